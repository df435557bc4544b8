// Stand-in for the sample-task SDK (not served). getTaskList answers on the main thread with the
// sample tasks that the run handed to `tasks`, or with an error while it has none; closeDisposable
// drops an answer not given yet.
package com.fendasz.moku.planet.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fendasz.moku.planet.entity.ApiDataCallBack
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData

class ApiDataHelper private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun getTaskList(context: Context, callBack: ApiDataCallBack<List<ClientSampleTaskData>>) {
        handler.post {
            val answer = tasks
            if (answer == null) callBack.error(-1, "no sample tasks") else callBack.success(0, answer)
        }
    }

    fun closeDisposable() = handler.removeCallbacksAndMessages(null)

    companion object {
        @JvmStatic
        var tasks: List<ClientSampleTaskData>? = null
        private var instance: ApiDataHelper? = null

        @JvmStatic
        fun getInstance(context: Context): ApiDataHelper = instance ?: ApiDataHelper().also { instance = it }
    }
}

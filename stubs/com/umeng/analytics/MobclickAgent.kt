// Stand-in for the analytics SDK (not served): keeps the last event sent instead of uploading it.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    /**
     * The analytics SDK has no such field; tests read it here.
     */
    var lastEvent: String? = null
        private set

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        lastEvent = eventId
    }
}

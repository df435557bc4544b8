/*
 * Every click goes through RouterHelper.navigate, which starts the screen from the application
 * context as a new task.
 */
package com.zaltavia.module_findyr.fragment

import android.view.View
import com.zaltavia.frame.common.router.RouterHelper

/**
 * Stateless, so one shared instance serves every fragment; opens the search-task screen by route path.
 */
internal class SearchClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        RouterHelper.navigate("/moduleCoreFindyr/SearchTask2Activity")
    }

    companion object {
        /**
         * The private constructor makes this the only instance.
         */
        val instance = SearchClickListener()
    }
}

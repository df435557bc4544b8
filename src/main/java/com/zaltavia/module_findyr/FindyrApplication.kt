/*
 * Hands Utils the application context before any activity or fragment runs.
 */
package com.zaltavia.module_findyr

import android.app.Application
import com.zaltavia.utils.Utils

class FindyrApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}

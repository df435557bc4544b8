/*
 * Callers may use getAppContext only after init; reading the lateinit before then throws
 * UninitializedPropertyAccessException.
 */
package com.zaltavia.utils

import android.app.Application
import android.content.Context

/** The application's context, set by the Application when it starts. */
object Utils {
    private lateinit var context: Context

    fun init(application: Application) {
        context = application
    }

    fun getAppContext(): Context = context
}

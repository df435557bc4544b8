/*
 * Keeps one factory for the process, made on the first getInstance call.
 */
package com.zaltavia.module_findyr.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/** The one factory that the task screens share; it makes view models that take the Application. */
class HomeModelFactory private constructor(application: Application) :
    ViewModelProvider.AndroidViewModelFactory(application) {
    companion object {
        private var instance: HomeModelFactory? = null

        @JvmStatic
        fun getInstance(application: Application): HomeModelFactory? {
            // Only the first caller's Application is kept; later arguments are ignored and the
            // same factory is returned.
            if (instance == null) instance = HomeModelFactory(application)
            return instance
        }
    }
}

/*
 * Sets the status bar colour and window flags for one activity.
 */
package com.zaltavia.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtils {
    /** Lays the screen under a transparent status bar, with dark status bar icons when dark is true. */
    fun transparencyBar(activity: Activity, dark: Boolean) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // The assignment replaces earlier flags: layout runs under the status bar with stable
        // insets, and the light-status-bar flag darkens its icons.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or (if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
    }
}

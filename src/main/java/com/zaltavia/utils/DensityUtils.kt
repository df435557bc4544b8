/*
 * Converts dp to whole pixels, rounded: at density 1.5, 3dp gives 5.
 */
package com.zaltavia.utils

object DensityUtils {
    fun dp2px(dp: Float): Int = (dp * Utils.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
}

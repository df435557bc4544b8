/*
 * Adds the same bottom gap in pixels under every item, the last one included; DensityUtils.dp2px
 * converts from dp.
 */
package com.zaltavia.module_findyr.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves spacePx below each item of a task list. */
class FindyrSearchItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacePx
    }
}

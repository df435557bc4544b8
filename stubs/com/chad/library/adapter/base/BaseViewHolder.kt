// Stand-in for the v3 quick adapter library's view holder (not served).
package com.chad.library.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Searches on each call, whereas the library's holder caches found views.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
}

// Stand-in for the v3 quick adapter library (not served): only what this app calls. Items come
// from `data`; header views stand before them, in one header row.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int, data: MutableList<T>?) :
    RecyclerView.Adapter<VH>() {
    var data: MutableList<T> = data ?: arrayListOf()
        private set
    private var headerLayout: LinearLayout? = null
    private val headerCount get() = if ((headerLayout?.childCount ?: 0) > 0) 1 else 0

    protected abstract fun convert(holder: VH, item: T)

    /** This stand-in has no empty view, so there is nothing to switch off. */
    fun setUseEmpty(useEmpty: Boolean) {}

    fun addHeaderView(view: View) {
        val header = headerLayout ?: LinearLayout(view.context).also {
            it.orientation = LinearLayout.VERTICAL
            it.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            headerLayout = it
        }
        header.addView(view)
        if (header.childCount == 1) notifyItemInserted(0)
    }

    fun removeAllHeaderView() {
        if (headerCount == 0) return
        headerLayout!!.removeAllViews()
        notifyItemRemoved(0)
    }

    fun setList(list: Collection<T>?) {
        data = ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyItemRangeInserted(headerCount + data.size - newData.size, newData.size)
    }

    /**
     * Counts only the header row and data; the library adapter also counts empty-view, footer and
     * load-more rows, which are absent here.
     */
    override fun getItemCount() = headerCount + data.size

    override fun getItemViewType(position: Int) = if (position < headerCount) HEADER_VIEW else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = if (viewType == HEADER_VIEW) {
            headerLayout!!.also { (it.parent as? ViewGroup)?.removeView(it) }
        } else {
            LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        }
        return BaseViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= headerCount) convert(holder, data[position - headerCount])
    }

    companion object {
        const val HEADER_VIEW = 0x10000111
    }
}

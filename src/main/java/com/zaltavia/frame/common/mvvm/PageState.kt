/*
 * Reads the view model's page numbers both when the user scrolls and when an answer is shown, so
 * an answer must arrive while currentPage still names the page it belongs to.
 */
package com.zaltavia.frame.common.mvvm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Ties a screen's refresh layout to its view model's pages: pulling down loads page 1, loading more
 * asks for the next page until the last. Page 1 from the server replaces what the adapter holds,
 * its header too; later pages and the SDK's sample tasks are added after it.
 */
class PageState(
    private val layout: SmartRefreshLayout,
    private val viewModel: BaseRefreshViewModel,
    private val adapter: BaseQuickAdapter<Any, *>
) {
    init {
        layout.setOnRefreshListener { viewModel.loadTaskPage(1) }
        layout.setOnLoadMoreListener {
            // With totalPage 3, at page 2 this asks for page 3; at page 3 it only shows that no
            // more data exists.
            if (viewModel.currentPage < viewModel.totalPage) {
                viewModel.loadTaskPage(viewModel.currentPage + 1)
            } else {
                it.finishLoadMoreWithNoMoreData()
            }
        }
    }

    fun show(list: List<Any>, isServerPage: Boolean) {
        if (isServerPage && viewModel.currentPage == 1) {
            adapter.removeAllHeaderView()
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        finishLoading()
        // Sample tasks leave the flag alone; a page 1 of 1 marks the list finished at once.
        if (isServerPage) layout.setNoMoreData(viewModel.currentPage >= viewModel.totalPage)
    }

    /** Ends the refresh and load-more spinners. */
    fun finishLoading() {
        layout.finishRefresh()
        layout.finishLoadMore()
    }
}

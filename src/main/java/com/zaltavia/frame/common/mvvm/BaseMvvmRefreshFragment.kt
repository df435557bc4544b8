/*
 * Fills BaseFragment's load() for a paged list. The view model and adapter are made before
 * super.load() so initView can use them, and statusLayout after it, once the views exist. Answers
 * then reach the list through setData, which hands them to PageState.
 */
package com.zaltavia.frame.common.mvvm

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A fragment that lists its view model's pages in adapter, with pull to refresh and load more on
 * getRefreshLayout().
 */
abstract class BaseMvvmRefreshFragment<V : ViewDataBinding, VM : BaseRefreshViewModel> : BaseFragment() {
    lateinit var viewModel: VM
    lateinit var adapter: BaseQuickAdapter<Any, *>
    lateinit var statusLayout: PageState

    abstract fun onBindViewModelFactory(): ViewModelProvider.Factory

    abstract fun onBindViewModel(): Class<VM>

    abstract fun onBindVariableId(): Int

    abstract fun createAdapter(): BaseQuickAdapter<*, *>

    abstract fun getRefreshLayout(): SmartRefreshLayout

    abstract fun initListener()

    abstract fun initViewObservable()

    open fun initData(isShowLoading: Boolean?) {}

    @Suppress("UNCHECKED_CAST")
    override fun load() {
        viewModel = ViewModelProvider(this, onBindViewModelFactory()).get(onBindViewModel())
        adapter = createAdapter() as BaseQuickAdapter<Any, *>
        super.load()
        // Made after initView, so calling setData from initView would hit an uninitialized
        // statusLayout.
        statusLayout = PageState(getRefreshLayout(), viewModel, adapter)
        initListener()
        initViewObservable()
        // The first request goes out last, once listeners and observers are set, so its answer
        // cannot be missed.
        initData(true)
    }

    fun setData(list: List<Any>, isServerPage: Boolean) = statusLayout.show(list, isServerPage)
}

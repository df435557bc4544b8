/*
 * Builds a paged list screen in a fixed order in onCreate: the layout, then the view model from
 * the subclass's factory, then the adapter. Next comes a PageState joining refresh layout, view
 * model and adapter, and only then the subclass hooks. Answers reach the list through showTasks,
 * which hands them to PageState.
 */
package com.zaltavia.frame.common.mvvm

import android.content.Context
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

/**
 * An activity that lists its view model's pages in taskAdapter, with pull to refresh and load more
 * on getRefreshLayout(). It receives EventBus messages while it lives.
 */
abstract class BaseMvvmRefreshActivity<V : ViewDataBinding, VM : BaseRefreshViewModel> : FragmentActivity() {
    lateinit var viewModel: VM
    lateinit var taskAdapter: BaseQuickAdapter<Any, *>
    lateinit var pageState: PageState

    abstract fun getLayoutId(): Int

    abstract fun getViewModelFactory(): ViewModelProvider.Factory

    abstract fun getViewModelClass(): Class<VM>

    abstract fun getVariableId(): Int

    abstract fun enableToolbar(): Boolean

    abstract fun createAdapter(): BaseQuickAdapter<*, *>

    abstract fun getRefreshLayout(): SmartRefreshLayout

    abstract fun initView()

    abstract fun initListener()

    abstract fun initObservers()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // ViewModelProvider returns the same view model when this activity is recreated, so its
        // page numbers survive a rotation.
        viewModel = ViewModelProvider(this, getViewModelFactory()).get(getViewModelClass())
        taskAdapter = createAdapter() as BaseQuickAdapter<Any, *>
        // getRefreshLayout() must already find its view here, which setContentView above allows;
        // PageState installs the refresh listeners at once.
        pageState = PageState(getRefreshLayout(), viewModel, taskAdapter)
        initView()
        initListener()
        initObservers()
        initData()
        // Registered last, after initData, and unregistered in onDestroy before super.onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun getContext(): Context = this

    fun showTasks(list: List<Any>, isServerPage: Boolean) = pageState.show(list, isServerPage)
}

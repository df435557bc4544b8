/*
 * Shows search tasks whose data arrives through a chain of view-model events. Each onResume, retry
 * tap or EventBus code 6010 calls refreshTaskList, which loads user info. That result requests VIP
 * info, and the VIP result stores a flag and loads task page 1. Each page goes to showTasks, with
 * the item whose id equals the shared taskId pulled out and shown as a header; on the last page,
 * demo tasks are also fetched from ApiDataHelper. Whichever step finishes switches the loading
 * view, retry button and list, and retry appears only when the adapter holds no data.
 */
package com.zaltavia.module_findyr

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fendasz.moku.planet.entity.ApiDataCallBack
import com.fendasz.moku.planet.helper.ApiDataHelper
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData
import com.zaltavia.frame.api.bean.ZbTaskApplyStatusData
import com.zaltavia.frame.api.bean.ZbUserVipInfoData
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshActivity
import com.zaltavia.module_common.config.PlatformConfig
import com.zaltavia.module_findyr.adapter.SearchTask2Adapter
import com.zaltavia.module_findyr.decoration.FindyrSearchItemDecoration
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeZbASOViewModel
import com.zaltavia.module_findyr.widget.AuditStatusNewDialog
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.Utils
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import kotlinx.android.synthetic.main.activity_search_task2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
    搜索任务2主页面
 */
@Route(path = "/moduleCoreFindyr/SearchTask2Activity", name = "搜索任务2主页面")
class SearchTask2Activity : BaseMvvmRefreshActivity<ViewDataBinding, HomeZbASOViewModel>() {

    /**
     * Kept in the companion object, so both values are shared by every instance and outlive a
     * recreated activity. taskId is written when an apply-status result arrives and compared with
     * each loaded item's id.
     */
    companion object {
        var totalPage: Int = 1
        var taskId: String = ""
    }

    /**
     * 搜索任务列表实体类
     */
    var taskInfoList: ArrayList<ZbASOTaskInfoData> = ArrayList()

    /**
     * demo任务
     */
    var taskList: List<ClientSampleTaskData> = ArrayList()
    /**
     * Kept in a field so onDestroy can close the disposable of the request started in
     * loadTaskList.
     */
    var apiDataHelper: ApiDataHelper? = null

    override fun getRefreshLayout(): SmartRefreshLayout = refresh

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return SearchTask2Adapter(ArrayList())
    }

    override fun initData() {

    }

    override fun enableToolbar(): Boolean = false

    override fun getViewModelClass(): Class<HomeZbASOViewModel> {
        return HomeZbASOViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws a NullPointerException here if getInstance returns null.
        return HomeModelFactory.getInstance(application)!!
    }

    override fun getLayoutId(): Int = R.layout.activity_search_task2

    override fun getVariableId(): Int = 0

    override fun initView() {
        StatusBarUtils.transparencyBar(this, true)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecylerview.layoutManager = linearLayoutManager
        // 8 dp is converted to pixels for the current screen density before it is passed to the
        // decoration.
        mRecylerview.addItemDecoration(FindyrSearchItemDecoration(DensityUtils.dp2px(8f)))
        mRecylerview.adapter = taskAdapter
        // The adapter's own empty view is switched off; an empty result is shown instead by the
        // retry button in the load handlers below.
        taskAdapter.setUseEmpty(false)
        iv_back.setOnClickListener {
            finish()
        }
        tv_my_order.setOnClickListener {
            val auditStatusNewDialog = AuditStatusNewDialog()
            auditStatusNewDialog.show(this)
        }
        btn_retry.setOnClickListener {
            // Puts the screen back into its first-load state (spinner shown, retry and list
            // hidden) before the whole user info, VIP and page chain starts again.
            view_init_loading.visibility = View.VISIBLE
            btn_retry.visibility = View.GONE
            mRecylerview.visibility = View.GONE
            refreshTaskList()
        }
    }

    override fun initListener() {

    }

    override fun initObservers() {

        /**
         * 获取搜索任务列表
         */
        viewModel.taskInfoEvent.observe(this,
            Observer<ZbASOTaskInfoData> {
                view_init_loading.visibility = View.GONE
                // Saved in the shared companion field on every page result.
                totalPage = it.totalPage
                val list = it.data
                // currentPage below totalPage means more server pages remain. For example, with
                // totalPage 3, page 1 takes this branch and page 3 takes the else branch. The
                // branches differ only in the analytics event id and in the demo-task fetch at the
                // end of the else branch.
                if (it.currentPage < it.totalPage) {
                    btn_retry.visibility = View.GONE
                    mRecylerview.visibility = View.VISIBLE
                    var isHasTask = false
                    for (item in list) {
                        // The item matching the shared taskId is removed from the page list and
                        // shown as a header instead, so it is not listed twice.
                        if (item.id == SearchTask2Activity.taskId) {
                            isHasTask = true
                            // The loop breaks right after this removal, so iteration never
                            // continues over the changed list.
                            list.remove(item)
                            showTasks(list, true)
                            // Inflated with the RecyclerView as parent for its layout params but
                            // not attached; the adapter attaches it as a header below.
                            val headerView =layoutInflater.inflate(
                                R.layout.item_zb_task_list, mRecylerview, false
                            )
                            // The item's icon path is appended to a fixed host to form the image
                            // URL.
                            GlideEngine.createGlideEngine().loadImage(
                                getContext(), "http://static.assets.example" + item.icon,
                                headerView.findViewById<ImageView>(R.id.item_img_head)
                            )
                            headerView.findViewById<TextView>(R.id.tv_title).text =
                                item.title
                            headerView.findViewById<TextView>(R.id.item_type_name).text =
                                "搜索"
                            headerView.findViewById<TextView>(R.id.item_app_name).text =
                                item.market_name
                            headerView.findViewById<TextView>(R.id.item_balance_count).text =
                                item.balance_count
                            // For this header the tvTaskIng view is shown and both price rows are
                            // hidden.
                            headerView.findViewById<TextView>(R.id.tvTaskIng).visibility =
                                View.VISIBLE
                            headerView.findViewById<LinearLayout>(R.id.ll_price).visibility =
                                View.GONE
                            headerView.findViewById<LinearLayout>(R.id.ll_vip_price).visibility =
                                View.GONE
                            headerView.setOnClickListener {
                                MobclickAgent.onEvent(this, "ewsoushouye_sousuotaskico")
                                // Applying again sends a result to applyStatusEvent, which stores
                                // the task id and reloads the list.
                                viewModel.applyTask(false, "zb", item.id)
                            }
                            // Earlier headers are dropped first so at most one header is shown,
                            // then the list is redrawn with it.
                            taskAdapter.removeAllHeaderView()
                            taskAdapter.addHeaderView(headerView)
                            taskAdapter.notifyDataSetChanged()
                            break
                        }
                    }
                    // No item matched taskId, so the page is shown unchanged.
                    if (!isHasTask) {
                        showTasks(list, true)
                    }
                } else {
                    btn_retry.visibility = View.GONE
                    mRecylerview.visibility = View.VISIBLE
                    var isHasTask = false
                    for (item in list) {
                        if (item.id == SearchTask2Activity.taskId) {
                            isHasTask = true
                            list.remove(item)
                            showTasks(list, true)
                            val headerView =layoutInflater.inflate(
                                R.layout.item_zb_task_list, mRecylerview, false
                            )
                            GlideEngine.createGlideEngine().loadImage(
                                getContext(), "http://static.assets.example" + item.icon,
                                headerView.findViewById<ImageView>(R.id.item_img_head)
                            )
                            headerView.findViewById<TextView>(R.id.tv_title).text =
                                item.title
                            headerView.findViewById<TextView>(R.id.item_type_name).text =
                                "搜索"
                            headerView.findViewById<TextView>(R.id.item_app_name).text =
                                item.market_name
                            headerView.findViewById<TextView>(R.id.item_balance_count).text =
                                item.balance_count
                            headerView.findViewById<TextView>(R.id.tvTaskIng).visibility =
                                View.VISIBLE
                            headerView.findViewById<LinearLayout>(R.id.ll_price).visibility =
                                View.GONE
                            headerView.findViewById<LinearLayout>(R.id.ll_vip_price).visibility =
                                View.GONE
                            headerView.setOnClickListener {
                                // Same header logic as the branch above, logged under a different
                                // analytics event id.
                                MobclickAgent.onEvent(this, "esousuo_sousuotaskico")
                                viewModel.applyTask(false, "zb", item.id)
                            }
                            taskAdapter.removeAllHeaderView()
                            taskAdapter.addHeaderView(headerView)
                            taskAdapter.notifyDataSetChanged()
                            break
                        }
                    }
                    if (!isHasTask) {
                        showTasks(list, true)
                    }
                    // Demo tasks are requested only once the last server page has arrived.
                    loadTaskList()
                }
            })

        /**
         * 获取用户信息
         */
        viewModel.userInfoEvent.observe(this,
            Observer<UserBaseInfoRsp.BusData> {
                // The numeric user id is passed as a string together with the configured platform.
                requestVipInfo(it.id.toString(), PlatformConfig.getPlatform())
            })

        /**
         * 判断是否为VIP
         */
        viewModel.vipInfoEvent.observe(this,
            Observer<ZbUserVipInfoData> {
                // The VIP flag is written to preferences before page 1 is requested.
                SPUtils.getInstance().put("key_zb_is_vip", it.is_user_vip())
                viewModel.loadTaskPage(1)
            })
        /**
         * 判断是否能开始搜索任务
         */
        viewModel.applyStatusEvent.observe(this,
            Observer<ZbTaskApplyStatusData> {
                // The applied task's id becomes the one pulled to the header on the next load.
                SearchTask2Activity.taskId = it.task_id
                viewModel.currentPage = 1
                // This calls the view model's own refreshTaskList from page 1, not the activity's,
                // so user and VIP info are not requested again.
                viewModel.refreshTaskList()
            })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the chain reloads each time the screen
        // becomes visible.
        view_init_loading.visibility = View.VISIBLE
        btn_retry.visibility = View.GONE
        mRecylerview.visibility = View.GONE
        refreshTaskList()
    }


    fun refreshTaskList() {
        // Only starts the chain; the observers in initObservers carry it on to VIP info and task
        // page 1.
        viewModel.loadUserInfo()
    }

    /**
     * Asks whether the user is VIP; the answer loads the first page.
     */
    fun requestVipInfo(app_user_id: String, platform: Int) {
        viewModel.requestVipInfo(app_user_id, platform)

    }

    /**
     * 获取demo任务
     */
    @SuppressLint("CheckResult")
    fun loadTaskList() {
        // An exception while getting the helper or starting the request goes to the catch block,
        // which applies the same visibility rules as the error callback.
        try {
            apiDataHelper = ApiDataHelper.getInstance(Utils.getAppContext())
            // The application context is passed rather than the activity.
            apiDataHelper?.getTaskList(Utils.getAppContext(), object : ApiDataCallBack<List<ClientSampleTaskData>> {
                override fun success(code: Int, data: List<ClientSampleTaskData>) {
                    handleTaskList(code, data)
                }

                override fun error(code: Int, error: String?) {
                    // With no data in the adapter, only the retry button is shown. Otherwise the
                    // list stays visible and the failure is not shown.
                    pageState.finishLoading()
                    if (taskAdapter.data.size == 0) {
                        view_init_loading.visibility = View.GONE
                        btn_retry.visibility = View.VISIBLE
                        mRecylerview.visibility = View.GONE
                    } else {
                        view_init_loading.visibility = View.GONE
                        btn_retry.visibility = View.GONE
                        mRecylerview.visibility = View.VISIBLE
                    }
                }

                /**
                 * 展示demo任务列表
                 */
                fun handleTaskList(code: Int, list: List<ClientSampleTaskData>) {
                    // A non-empty result goes to showTasks with false, while server pages use
                    // true; an empty result is handled like an error.
                    if (list.isNotEmpty()) {
                        btn_retry.visibility = View.GONE
                        mRecylerview.visibility = View.VISIBLE
                        showTasks(list, false)
                    } else {
                        // Same visibility rule as the error callback: retry only if the adapter is
                        // still empty.
                        pageState.finishLoading()
                        if (taskAdapter.data.size == 0) {
                            view_init_loading.visibility = View.GONE
                            btn_retry.visibility = View.VISIBLE
                            mRecylerview.visibility = View.GONE
                        } else {
                            view_init_loading.visibility = View.GONE
                            btn_retry.visibility = View.GONE
                            mRecylerview.visibility = View.VISIBLE
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // Same fallback as the error callback, for failures thrown before any callback runs.
            pageState.finishLoading()
            if (taskAdapter.data.size == 0) {
                view_init_loading.visibility = View.GONE
                btn_retry.visibility = View.VISIBLE
                mRecylerview.visibility = View.GONE
            } else {
                view_init_loading.visibility = View.GONE
                btn_retry.visibility = View.GONE
                mRecylerview.visibility = View.VISIBLE
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The safe call does nothing if loadTaskList never ran.
        apiDataHelper?.closeDisposable()
    }

    /**
     * EventBus delivers on the main thread, so the reload starts there; only code 6010 is handled
     * and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any>) {
        when (event.code) {
            6010 -> {
                refreshTaskList()
            }
        }
    }
}

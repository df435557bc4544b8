/*
 * Shows a refreshable task list that is filled through a chain of view-model events. initData
 * hides the list and asks for user info. The user info starts a VIP lookup, and the VIP result is
 * saved to preferences before page 1 is loaded. Each page result fills the adapter, and on the
 * last page loadTaskList appends the SDK sample tasks. An apply-status event replaces taskId and
 * refreshes from page 1, so the new task is lifted into the header.
 */
package com.zaltavia.module_findyr.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fendasz.moku.planet.entity.ApiDataCallBack
import com.fendasz.moku.planet.helper.ApiDataHelper
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.zbsdk.module.zb.ZB_SearchActivity
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.frame.common.router.RouterHelper
import com.zaltavia.module_common.config.PlatformConfig
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.adapter.SearchTask2Adapter
import com.zaltavia.module_findyr.decoration.FindyrSearchItemDecoration
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeZbASOViewModel
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.Utils
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils

/**
 * Task list screen. The applied task (taskId) is taken out of the loaded page and shown as
 * a header, and SDK sample tasks are added after the last page.
 */
class ASOOnlyMainFragment : BaseMvvmRefreshFragment<ViewDataBinding, HomeZbASOViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): ASOOnlyMainFragment {
            return ASOOnlyMainFragment()
        }

        /**
         * The last response's totalPage. Because it sits in the companion, it and taskId are
         * shared by every instance.
         */
        var totalPage = 1

        // id of the applied task, shown as the list header
        var taskId = ""
    }

    var taskList = arrayListOf<ZbASOTaskInfoData>()
    /**
     * Wires four views: the search button opens the SDK search screen, and the order button and
     * the two icons use shared listener singletons.
     */
    override fun initListener() {
        requireView().findViewById<TextView>(R.id.btnSearch).setOnClickListener {

            RouterHelper.startActivity(requireContext(), ZB_SearchActivity::class.java)
        }

        requireView().findViewById<TextView>(R.id.btnMyOrder).setOnClickListener (
           MyOrderClickListener.instance
        )




        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener(
            SearchClickListener.instance
        )

        requireView().findViewById<ImageView>(R.id.iv_league).setOnClickListener(
            InvitationClickListener.instance
        )


    }

    /**
     * Sets up a vertical list with an 8 dp gap, which DensityUtils converts to pixels, and the
     * adapter from createAdapter.
     */
    override fun initView() {
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(FindyrSearchItemDecoration(DensityUtils.dp2px(8F)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // The adapter's empty view is turned off, so an empty result shows by hiding the
        // RecyclerView instead, as initData and loadTaskList do.
        adapter.setUseEmpty(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_only_aso_main
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws a NullPointerException if the factory getter returns null, so a missing
        // factory fails here, at view-model creation.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun onBindViewModel(): Class<HomeZbASOViewModel> {
        return HomeZbASOViewModel::class.java
    }

    override fun initViewObservable() {
        // A page whose currentPage is below totalPage is shown and the observer returns. Otherwise
        // it is the last page: it is shown the same way and then loadTaskList runs. Example: with
        // totalPage 3, pages 1 and 2 return early and page 3 reaches loadTaskList. With totalPage
        // 0 and currentPage 1, the result goes straight to the last-page path.
        viewModel.getTaskInfoEvent().observe(this, Observer {
            totalPage = it.totalPage

            val list = it.data
            if (it.currentPage < it.totalPage) {
                // Made visible here because initData hides the list until the first result
                // arrives.
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
                var isExist = false
                // The applied task moves from the list to the header so it is not shown twice. If
                // no item matches, the list is set as it is and an earlier header stays, unless
                // this is page 1.
                for (itemData in list) {
                    if (itemData.id == taskId) {
                        isExist = true
                        // Removing from the list being iterated is safe to do once only: the break
                        // below leaves the loop before the iterator advances over the changed
                        // list.
                        list.remove(itemData)
                        // The page is set without the applied item before the header is built from
                        // it.
                        setData(list, true)
                        // Inflated with the RecyclerView as parent for layout params but not
                        // attached (false); the adapter attaches it as a header.
                        val headerItem = layoutInflater.inflate(
                            R.layout.item_zb_task_list,
                            requireView().findViewById<RecyclerView>(R.id.mRecyclerView),
                            false
                        )
                        GlideEngine.createGlideEngine().loadImage(
                            requireContext(),
                            "http://resource.example" + itemData.icon,
                            headerItem.findViewById<ImageView>(R.id.item_img_head)
                        )
                        headerItem.findViewById<TextView>(R.id.tv_title).text = itemData.title
                        headerItem.findViewById<TextView>(R.id.item_type_name).text = "搜索"
                        headerItem.findViewById<TextView>(R.id.item_app_name).text =
                            itemData.market_name
                        headerItem.findViewById<TextView>(R.id.item_balance_count).text =
                            itemData.balance_count

                        // Marks the header as the running task: the in-progress text is shown and
                        // both price rows are hidden.
                        headerItem.findViewById<TextView>(R.id.tvTaskIng).visibility =
                            View.VISIBLE
                        headerItem.findViewById<LinearLayout>(R.id.ll_price).visibility =
                            View.GONE
                        headerItem.findViewById<LinearLayout>(R.id.ll_vip_price).visibility =
                            View.GONE
                        headerItem.setOnClickListener(HeaderClickListener(itemData))
                        // Old headers are cleared first, so repeated page results or a new taskId
                        // never stack a second header.
                        adapter.removeAllHeaderView()
                        adapter.addHeaderView(headerItem)
                        // Rebinds every row after the header change.
                        adapter.notifyDataSetChanged()


                    }
                    if (isExist) {
                        break
                    }
                }
                if (!isExist) {
                    setData(list, true)
                }
                // Returning here keeps the SDK sample tasks from being requested before the last
                // page.
                return@Observer
            }

            // Last page (currentPage >= totalPage): the same header extraction as above, followed
            // by the SDK list.
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
            var isExist = false
            for (itemData in list) {
                if (itemData.id == taskId) {
                    isExist = true
                    list.remove(itemData)
                    setData(list, true)
                    val headerItem = layoutInflater.inflate(
                        R.layout.item_zb_task_list,
                        requireView().findViewById<RecyclerView>(R.id.mRecyclerView),
                        false
                    )
                    GlideEngine.createGlideEngine().loadImage(
                        requireContext(),
                        "http://resource.example" + itemData.icon,
                        headerItem.findViewById<ImageView>(R.id.item_img_head)
                    )
                    headerItem.findViewById<TextView>(R.id.tv_title).text = itemData.title
                    headerItem.findViewById<TextView>(R.id.item_type_name).text = "搜索"
                    headerItem.findViewById<TextView>(R.id.item_app_name).text =
                        itemData.market_name
                    headerItem.findViewById<TextView>(R.id.item_balance_count).text =
                        itemData.balance_count

                    headerItem.findViewById<TextView>(R.id.tvTaskIng).visibility =
                        View.VISIBLE
                    headerItem.findViewById<LinearLayout>(R.id.ll_price).visibility =
                        View.GONE
                    headerItem.findViewById<LinearLayout>(R.id.ll_vip_price).visibility =
                        View.GONE
                    headerItem.setOnClickListener(HeaderClickListener(itemData))
                    adapter.removeAllHeaderView()
                    adapter.addHeaderView(headerItem)
                    adapter.notifyDataSetChanged()


                }
                if (isExist) {
                    break
                }
            }
            if (!isExist) {
                setData(list, true)
            }
            // Called after setData so the SDK rows come after the page rows. It runs on every
            // last-page result, including a refresh where page 1 is also the last page.
            loadTaskList()
        })


        // Second step of the chain: the user id becomes a VIP lookup for the current platform.
        viewModel.getUserInfoEvent().observe(this, Observer {
            requestVipInfo(it.id.toString(), PlatformConfig.getPlatform())
        })

        viewModel.getVipInfoEvent().observe(this, Observer {
            // The VIP flag is saved to shared preferences under key_zb_is_vip before page 1 is
            // requested; the chain reaches the task list only after this step.
            SPUtils.getInstance().put("key_zb_is_vip", it.is_user_vip())
            viewModel.loadTaskPage(1)
        })

        // The new task_id replaces taskId before the refresh, so the next page result pulls that
        // task into the header.
        viewModel.getApplyStatusEvent().observe(this, Observer {
            taskId = it.task_id
            // Reset so the refresh starts again from page 1 with the new taskId.
            viewModel.currentPage = 1
            viewModel.refreshTaskList()
        })

    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return requireView().findViewById(R.id.refresh)
    }

    /**
     * Starts empty; rows arrive only through setData.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *> = SearchTask2Adapter(arrayListOf())

    /**
     * Hides the list until a page or SDK result makes it visible, then starts the user, VIP and
     * page chain.
     */
    override fun initData(isShowLoading: Boolean?) {
        super.initData(isShowLoading)

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
        refreshData()

    }

    override fun onBindVariableId(): Int = 0

    /**
     * Restarts the whole chain from the user-info request.
     */
    fun refreshData() {
        viewModel.loadUserInfo()
    }

    fun requestVipInfo(
        app_user_id: String,
        platform: Int
    ) {
        viewModel.requestVipInfo(
            app_user_id,
            platform
        )
    }


    /**
     * Kept so onDestroy can close its disposable; stays null if loadTaskList never ran or
     * getInstance throws.
     */
    var apiDataHelper: ApiDataHelper? = null

    /**
     * Fetches the SDK sample tasks and appends them with setData(data, false), where the page rows
     * use true. An empty or failed result only ends the loading state and keeps the list visible
     * when the adapter already has rows. The callbacks use view?. because they can arrive after
     * the view is gone. The catch branch runs synchronously and uses requireView.
     */
    @SuppressLint("CheckResult")
    fun loadTaskList() {
        try {
            apiDataHelper = ApiDataHelper.getInstance(Utils.getAppContext())
            apiDataHelper?.getTaskList(Utils.getAppContext(), object : ApiDataCallBack<List<ClientSampleTaskData>> {
                override fun success(type: Int, data: List<ClientSampleTaskData>) {
                    if (data.isNotEmpty()) {
                        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.visibility = View.VISIBLE
                        setData(data, false)
                    } else {
                        // Nothing is appended. The list hides only if the adapter holds no rows at
                        // all: size 0 hides it, and size 5 keeps it visible.
                        statusLayout.finishLoading()
                        if (adapter.data.size == 0) {
                            view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.visibility = View.GONE
                        } else {
                            view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.visibility = View.VISIBLE
                        }
                    }
                }

                // A failed request is handled like an empty one; the error text is not shown.
                override fun error(type: Int, data: String?) {
                    statusLayout.finishLoading()
                    if (adapter.data.size == 0) {
                        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.visibility = View.GONE
                    } else {
                        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.visibility = View.VISIBLE
                    }
                }
            })

        } catch (e: Exception) {
            // Any exception from getting the helper or starting the request gets the same handling
            // as error.
            statusLayout.finishLoading()
            if (adapter.data.size == 0) {
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the SDK request's disposable when the fragment is destroyed; this does nothing if
        // apiDataHelper is still null.
        apiDataHelper?.closeDisposable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Opens the details screen for the header task, passing its id, title and icon as TASK_ID,
     * TASK_NAME and TASK_ICON extras. It holds the item itself, so a click uses the data of the
     * page that built the header.
     */
    private class HeaderClickListener(val itemData: ZbASOTaskInfoData.Data) : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent(v.context, ASOOnlyDetailsActivity::class.java)
            intent.putExtra("TASK_ID", itemData.id)
            intent.putExtra("TASK_NAME", itemData.title)
            intent.putExtra("TASK_ICON", itemData.icon)
            v.context.startActivity(intent)
        }
    }
}

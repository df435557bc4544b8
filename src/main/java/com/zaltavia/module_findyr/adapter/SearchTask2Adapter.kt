/*
 * Turns both item kinds into the same seven values and binds them through show, so one row layout
 * serves both lists. Each bind reads the VIP flag afresh, so rows rebound after the flag changes
 * switch price rows.
 */
package com.zaltavia.module_findyr.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData
import com.zaltavia.module_findyr.R
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils

/**
 * Rows of the task lists, for the platform's tasks and the SDK's sample tasks alike. A VIP (the saved
 * key_zb_is_vip) sees the VIP price row, everyone else the plain one.
 */
class SearchTask2Adapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_zb_task_list, data) {

    /**
     * Items of any other type bind nothing and keep what the recycled row showed before.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is ZbASOTaskInfoData.Data) {
            // Platform icons are paths, so the resource host goes in front; the type label is
            // fixed.
            show(holder, "http://resource.example" + item.icon, item.title, "搜索", item.market_name,
                item.balance_count, item.price, item.vip_price)
        } else if (item is ClientSampleTaskData) {
            // Sample task icons are used as given, and their one price fills both price rows.
            show(holder, item.icon, item.title, item.typeName, item.appName, item.balanceCount, item.price, item.price)
        }
    }

    private fun show(holder: BaseViewHolder, icon: String, title: String, type: String, app: String,
                     balance: String, price: String, vipPrice: String) {
        GlideEngine.createGlideEngine().loadImage(holder.itemView.context, icon, holder.getView(R.id.item_img_head))
        holder.getView<TextView>(R.id.tv_title).text = title
        holder.getView<TextView>(R.id.item_type_name).text = type
        holder.getView<TextView>(R.id.item_app_name).text = app
        holder.getView<TextView>(R.id.item_balance_count).text = balance
        holder.getView<TextView>(R.id.tv_price).text = price
        holder.getView<TextView>(R.id.tv_vip_price).text = vipPrice
        // An unset key reads as false, so until the flag is saved everyone sees the plain price.
        val vip = SPUtils.getInstance().getBoolean("key_zb_is_vip")
        holder.getView<View>(R.id.ll_price).visibility = if (vip) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.ll_vip_price).visibility = if (vip) View.VISIBLE else View.GONE
    }
}

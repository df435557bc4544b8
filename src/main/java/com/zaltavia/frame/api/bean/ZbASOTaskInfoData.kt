package com.zaltavia.frame.api.bean

/** A page of the task platform's tasks. */
data class ZbASOTaskInfoData(val currentPage: Int, val totalPage: Int, val data: MutableList<Data>) {
    /** One task; icon is a path on the resource host. */
    data class Data(
        val id: String,
        val icon: String,
        val title: String,
        val market_name: String,
        val balance_count: String,
        val price: String,
        val vip_price: String
    )
}

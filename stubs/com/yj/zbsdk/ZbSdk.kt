// Stand-in for the crowd-task SDK (not served): openMyOrder records the order-list tab it was asked
// to open.
package com.yj.zbsdk

class ZbSdk private constructor() {
    var openedOrderTab: Int? = null
        private set

    fun openMyOrder(tab: Int) {
        openedOrderTab = tab
    }

    companion object {
        private val instance = ZbSdk()

        @JvmStatic
        fun getInstance(): ZbSdk = instance
    }
}

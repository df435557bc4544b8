/*
 * Click listener that opens the SDK's order list with argument 0; a single shared instance serves
 * every click.
 */
package com.zaltavia.module_findyr.fragment

import android.view.View
import com.yj.zbsdk.ZbSdk

internal class MyOrderClickListener private constructor(): View.OnClickListener {
    override fun onClick(v: View) {
        ZbSdk.getInstance().openMyOrder(0)
    }


    companion object {
        val instance = MyOrderClickListener()
    }
}

/*
 * Click listener that routes to the invitation screen by its router path; one shared instance
 * serves every view that uses it.
 */
package com.zaltavia.module_findyr.fragment

import android.view.View
import com.zaltavia.frame.common.router.RouterHelper

internal class InvitationClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {

        RouterHelper.navigate(
            "/moduleInvitation/InvitationNewActivity"
        )
    }

    companion object {
        val instance = InvitationClickListener()
    }
}

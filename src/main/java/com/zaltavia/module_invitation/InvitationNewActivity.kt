/*
 * Hosts the invitation fragment full screen, added only on first creation, since a recreated
 * activity gets it back from the fragment manager.
 */
package com.zaltavia.module_invitation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_invitation.fragment.InvitationNewFragment

/**
 * RouterHelper's table must hold this exact path.
 */
@Route(path = "/moduleInvitation/InvitationNewActivity")
class InvitationNewActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, InvitationNewFragment.newInstance()).commit()
        }
    }
}

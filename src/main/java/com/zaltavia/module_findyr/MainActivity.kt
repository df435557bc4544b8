/*
 * Adds the task home fragment full screen on first creation.
 */
package com.zaltavia.module_findyr

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zaltavia.module_findyr.fragment.ASOOnlyMainFragment

/** The launcher: hosts the task home. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, ASOOnlyMainFragment.newInstance()).commit()
        }
    }
}

/*
 * Maps each route path to its activity class and starts that class with an explicit intent;
 * navigate always uses the application context.
 */
package com.zaltavia.frame.common.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zaltavia.module_findyr.SearchTask2Activity
import com.zaltavia.module_invitation.InvitationNewActivity
import com.zaltavia.utils.Utils

/**
 * Opens screens by the path of their @Route. ARouter's runtime finds routes by scanning the
 * installed app's dex files, so this table holds the same paths instead.
 */
object RouterHelper {
    private val routes = mapOf(
        "/moduleCoreFindyr/SearchTask2Activity" to SearchTask2Activity::class.java,
        "/moduleInvitation/InvitationNewActivity" to InvitationNewActivity::class.java
    )

    /**
     * getValue throws NoSuchElementException for a path missing from routes.
     */
    fun navigate(path: String) = startActivity(Utils.getAppContext(), routes.getValue(path))

    fun startActivity(context: Context, clazz: Class<*>) {
        val intent = Intent(context, clazz)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

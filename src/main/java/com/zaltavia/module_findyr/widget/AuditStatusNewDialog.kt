/*
 * Shows audit_status as a list; the tapped position goes to the SDK unchanged as the tab number,
 * so the array's order decides which tab opens.
 */
package com.zaltavia.module_findyr.widget

import android.app.Activity
import android.app.AlertDialog
import com.yj.zbsdk.ZbSdk
import com.zaltavia.module_findyr.R

/** Lists the order states; each opens the crowd-task SDK's order list at its tab and closes the list. */
class AuditStatusNewDialog {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setItems(R.array.audit_status) { _, tab -> ZbSdk.getInstance().openMyOrder(tab) }
            .show()
    }
}

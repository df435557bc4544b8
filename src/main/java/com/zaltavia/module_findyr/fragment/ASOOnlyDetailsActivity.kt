/*
 * Shows one task's title and icon from the extras of the intent that opened it, read once in
 * onCreate. The icon loads through Glide with this activity as context, so the request follows its
 * lifecycle.
 */
package com.zaltavia.module_findyr.fragment

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.zaltavia.module_findyr.R
import com.zaltavia.utils.picture.GlideEngine

/** A task's details: its name and icon, from the TASK_NAME and TASK_ICON extras of the task TASK_ID. */
class ASOOnlyDetailsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aso_only_details)
        // A missing extra gives null, which TextView shows as an empty title.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("TASK_NAME")
        // TASK_ICON is a bare path on the host that the task home's header uses.
        GlideEngine.createGlideEngine().loadImage(
            this, "http://resource.example" + intent.getStringExtra("TASK_ICON"), findViewById(R.id.item_img_head)
        )
    }
}

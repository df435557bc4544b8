/*
 * One shared instance loads a URL into an ImageView; Glide.with ties each request to the given
 * context's lifecycle.
 */
package com.zaltavia.utils.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures with Glide. */
class GlideEngine private constructor() {
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance = GlideEngine()

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}

/*
 * JavaScript is switched on in init, so every instance has it, including ones inflated from
 * layouts.
 */
package com.zaltavia.view.webview

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/** The app's web view: TBS's WebView with JavaScript on, which the pages' bridges need. */
class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
    }
}

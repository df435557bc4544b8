/*
 * Parses the page's JSON on the calling thread, then does all Android work inside webView.post.
 * The code goes to the clipboard first, then the share intent starts from the activity, so no
 * new-task flag is needed.
 */
package com.zaltavia.module_invitation.bridge

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.zaltavia.module_invitation.data.InvitationContentData
import com.zaltavia.view.webview.X5WebView

/**
 * The invite page's way into the app. The page hands over its invitation as JSON in the shape of
 * InvitationContentData: the invite code is copied, and the share chooser opens with its text.
 */
class InviteJsBridge(private val activity: Activity, private val webView: X5WebView) {
    /**
     * Without this annotation the method is not visible to the page's JavaScript.
     */
    @JavascriptInterface
    fun shareInvitation(json: String) {
        val invitation = Gson().fromJson(json, InvitationContentData::class.java).busData
        // The page calls in on a thread of its own; the clipboard and the chooser want the UI thread.
        webView.post {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("my_code", invitation.my_code))
            val content = invitation.invitation_content
            // Content A with link L gives A, a line break, then L; without a link only A is sent.
            val text = if (content.download_link == null) content.content else content.content + "\n" + content.download_link
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.title)
                .putExtra(Intent.EXTRA_TEXT, text)
            // The invitation's title also heads the chooser.
            activity.startActivity(Intent.createChooser(send, content.title))
        }
    }
}

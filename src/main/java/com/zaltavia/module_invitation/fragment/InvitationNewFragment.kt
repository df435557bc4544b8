/*
 * Shows the invitation page in a web view. initView finds the view; initWebView then sets
 * app-private storage paths, exposes a bridge to page scripts and loads the page, and does nothing
 * if initView has not run, since every call is null-safe. onResume counts its calls so it can
 * rerun the page's initInvite script on each return.
 */
package com.zaltavia.module_invitation.fragment

import android.content.Context
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_invitation.R
import com.zaltavia.module_invitation.bridge.InviteJsBridge
import com.zaltavia.view.webview.X5WebView

/**
 * 描述 : 邀请
 */
class InvitationNewFragment : BaseFragment() {


    private var webView: X5WebView? = null

    /**
     * Stays 0 until the first onResume finishes, so only later resumes trigger a refresh.
     */
    private var resumeCount = 0

    private var url: String? = null

    override fun getLayoutId(): Int = R.layout.activity_invitation

    override fun initView() {
        webView = view?.findViewById(R.id.webView)
    }

    override fun initWebView() {
        webView?.apply {
            // Cache, database and geolocation stores live in app-private directories.
            settings?.apply {
                //设置应用缓存路径
                setAppCachePath(requireActivity().getDir("appcache",
                    Context.MODE_PRIVATE).path)
                //设置数据库路径
                val dir =
                    requireActivity().getDir("databases", Context.MODE_PRIVATE)
                setDatabasePath(dir.path)
                //设置定位数据库路径
                setGeolocationDatabasePath(requireActivity().getDir("geolocation",
                    Context.MODE_PRIVATE).path)
            }
            // Scripts on the page reach this bridge by the given name; it receives the activity
            // and this web view.
            addJavascriptInterface(InviteJsBridge(
                requireActivity(),
                this),
                "jrcpsecret")
            loadUrl("https://user.invite-host.example/invite")
        }
    }

    override fun onResume() {
        super.onResume()
        //首次显示之后再次回到页面时刷新邀请信息
        if (resumeCount != 0) {
            webView?.loadUrl("javascript:initInvite()")
        }
        resumeCount++
    }

    override fun isLazyLoadEnabled(): Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): InvitationNewFragment = InvitationNewFragment()
    }

}

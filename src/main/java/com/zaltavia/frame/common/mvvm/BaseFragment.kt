/*
 * Runs a fragment's screen setup once per created view: onCreateView inflates the layout, then
 * load() calls initView and initWebView. The loaded flag is reset with every new view. It lets
 * onViewCreated (lazy loading off) or the first onResume run load(), and keeps later resumes from
 * repeating it.
 */
package com.zaltavia.frame.common.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates getLayoutId() and sets the screen up once its view exists: at once when lazy loading is
 * off, else on its first display.
 */
abstract class BaseFragment : Fragment() {
    private var loaded = false

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initWebView() {}

    open fun isLazyLoadEnabled(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        loaded = false
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isLazyLoadEnabled()) load()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) load()
    }

    /**
     * Overrides must call super, since only this sets loaded; without it every resume runs setup
     * again.
     */
    protected open fun load() {
        loaded = true
        initView()
        initWebView()
    }
}

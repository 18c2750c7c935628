/*
 * Serves screens that set their own content view. Because getLayoutId returns 0, BaseActivity
 * skips setContentView, and the init hooks do nothing. initTitleBar and initRootLayout push a view
 * down by the status bar height unless a subclass overrides isFeatureEnabled to return false.
 */
package com.torteren.secondmoveliveproject.base

import android.view.View
import com.torteren.secondmoveliveproject.R

/** Base of the Kotlin screens, which set their own layout: fits the root below the status bar. */
abstract class BaseActivityNew : BaseActivity() {
    override fun getLayoutId() = 0

    override fun initView() {}

    override fun initData() {}

    /** Whether the screen's root is fitted below the status bar; a screen may turn it off. */
    open fun isFeatureEnabled(): Boolean = true

    /** Fits the title bar below the status bar; its back button (iv_back) closes the screen. */
    fun initTitleBar(titleBar: View) {
        initRootLayout(titleBar)
        titleBar.findViewById<View>(R.id.iv_back)?.setOnClickListener { finish() }
    }

    /** Pads the top of the screen's root view by the height of the status bar. */
    fun initRootLayout(root: View) {
        if (!isFeatureEnabled()) return
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // The height comes from the platform's status_bar_height dimen. When that dimen is not
        // found, 0 is added and the padding stays as it was.
        val statusBar = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // The height is added to the padding already there, so calling this twice on one view pads
        // it twice. For example, 16px of padding and a 72px status bar give 88px.
        root.setPadding(root.paddingLeft, root.paddingTop + statusBar, root.paddingRight, root.paddingBottom)
    }

}

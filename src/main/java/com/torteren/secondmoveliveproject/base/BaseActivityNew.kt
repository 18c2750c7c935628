package com.torteren.secondmoveliveproject.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** Base of the Kotlin screens: fits the root below the status bar and shows a loading dialog. */
abstract class BaseActivityNew : AppCompatActivity() {
    private var loadingDialog: LoadingDialog? = null

    /** Whether the screen's root is fitted below the status bar; a screen may turn it off. */
    open fun isFeatureEnabled(): Boolean = true

    /** Pads the top of the screen's root view by the height of the status bar. */
    fun initRootLayout(root: View) {
        if (!isFeatureEnabled()) return
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBar = if (id > 0) resources.getDimensionPixelSize(id) else 0
        root.setPadding(root.paddingLeft, root.paddingTop + statusBar, root.paddingRight, root.paddingBottom)
    }

    fun showLoading() {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        loadingDialog!!.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}

package com.torteren.secondmoveliveproject.utils

import android.app.Activity

/** The status bar's height, for pages that draw under it. */
object StatusBarUtil {
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}

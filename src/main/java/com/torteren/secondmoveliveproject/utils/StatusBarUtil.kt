/*
 * Sets the status bar colour and reads the bar's height from the platform's dimension resource.
 */
package com.torteren.secondmoveliveproject.utils

import android.app.Activity
import androidx.core.content.ContextCompat

/** The status bar: its height, for pages that draw under it, and its colour. */
object StatusBarUtil {
    fun setStatusBarColor(activity: Activity, color: Int) {
        // color is a resource id, which is resolved here to a colour value.
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A missing resource gives id 0, and then the height is 0.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}

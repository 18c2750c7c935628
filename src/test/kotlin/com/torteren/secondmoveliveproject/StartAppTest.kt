package com.torteren.secondmoveliveproject

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torteren.secondmoveliveproject.base.BaseAppLication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app as a launcher does and prints what its first screen shows (the README's start command). */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    @Test
    fun launcherStartsMainActivityWithItsTabBar() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseAppLication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(getMainLooper()).idle()
        val bar = activity.findViewById<LinearLayout>(R.id.main_tab_bar)
        assertEquals(activity.getString(R.string.tab_mine), (bar.getChildAt(bar.childCount - 1) as TextView).text)
        println("${activity.javaClass.simpleName} shows:")
        printTexts(activity.window.decorView, "  ")
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}

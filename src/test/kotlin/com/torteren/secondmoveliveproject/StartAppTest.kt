/*
 * Starts the app under Robolectric against a local backend, which is started before each test and
 * stopped after it. The first test checks that the launcher's start, with no user stored, is sent
 * on to the login screen. It then logs in, checks the stored user and the tab bar's last tab, and
 * prints every visible text. The second test checks that an empty phone number is refused with a
 * toast and that no user is stored.
 */
package com.torteren.secondmoveliveproject

import android.widget.LinearLayout
import android.widget.TextView
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer

/** Starts the app as a launcher does, logs in, and prints what the main screen shows (the README's start command). */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // A fresh backend for each test; startBackend also resets the static click guards and the
        // IM state, and points the base URL at the new port.
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun launcherLogsInThenShowsTheTabBar() {
        val app = TestApp.app()
        assertTrue(app is BaseAppLication)
        // The launch intent comes from the manifest's launcher entry, which must be MainActivity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        // setup() runs the activity through create, start and resume, so any redirect has already
        // been started when it returns.
        val first = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // With no user stored, MainActivity starts the login screen.
        assertEquals(QuickLoginActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        // Built from the intent that the login screen started, as the app itself would open it.
        val main = Robolectric.buildActivity(MainActivity::class.java, TestApp.login("13800000002")).setup().get()
        // The stored user must be the one just logged in, which has id 2 in the backend's data.
        assertEquals(2, UserInfoHelper.getUserInfo(main).data.id)
        val bar = main.findViewById<LinearLayout>(R.id.main_tab_bar)
        // The tab bar's last child is the Mine tab.
        assertEquals(main.getString(R.string.tab_mine), (bar.getChildAt(bar.childCount - 1) as TextView).text)
        println("${main.javaClass.simpleName} shows:")
        // Every visible text under the window, in layout order, for the reader of the test output.
        TestApp.texts(main.window.decorView).forEach { println("  $it") }
    }

    @Test
    fun emptyPhoneNumberIsRefused() {
        val login = Robolectric.buildActivity(QuickLoginActivity::class.java).setup().get()
        // The phone field is left empty before the tap.
        login.findViewById<TextView>(R.id.tv_login).performClick()
        assertEquals(login.getString(R.string.login_phone_hint), ShadowToast.getTextOfLatestToast())
        // Refusing leaves no user stored.
        assertNull(UserInfoHelper.getUserInfo(login))
    }
}

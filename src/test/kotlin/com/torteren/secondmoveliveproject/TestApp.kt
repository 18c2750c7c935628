package com.torteren.secondmoveliveproject

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import server.BackendServer

/** Test helper: the backend stand-in on a free port, waiting on the main looper, and logging in. */
object TestApp {

    fun startBackend(): BackendServer {
        // a new process: ButterKnife's click debouncing starts enabled
        ReflectionHelpers.setStaticField(DebouncingOnClickListener::class.java, "enabled", true)
        val server = BackendServer.start(0)
        System.setProperty("app.baseUrl", "http://127.0.0.1:${server.port()}/")
        return server
    }

    /** Runs the main looper until done() holds (replies arrive from OkHttp's threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Logs in through the login screen; returns the Intent it opens the main screen with. */
    fun login(mobile: String = "13800000001"): Intent {
        val activity = Robolectric.buildActivity(QuickLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_phone).setText(mobile)
        activity.findViewById<View>(R.id.tv_login).performClick()
        waitFor("login") { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return next
    }

    fun app() = RuntimeEnvironment.getApplication()

    /** The texts of the visible TextViews under view, in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) return if (view.text.isEmpty()) emptyList() else listOf(view.text.toString())
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }
}

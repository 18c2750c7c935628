/*
 * Shared helpers for the Robolectric tests. They start a backend on a free port with the app
 * pointed at it and the process-wide state reset, and they log in through the real login screen.
 * They also wait on the main looper for replies that arrive on other threads, and find or click
 * views by their text. The row helpers lay a RecyclerView out at a fixed size before reading it,
 * because a list without a parent has no children until it is laid out.
 */
package com.torteren.secondmoveliveproject

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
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
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.util.ReflectionHelpers
import server.BackendServer

/** Test helper: the backend stand-in on a free port, waiting on the main looper, and logging in. */
object TestApp {

    /**
     * Must run before each test builds an activity, since static state lives on across tests in
     * one process.
     */
    fun startBackend(): BackendServer {
        // a new process: ButterKnife's click debouncing starts enabled
        ReflectionHelpers.setStaticField(DebouncingOnClickListener::class.java, "enabled", true)
        // and the picker's and the HTTP library's double-tap guards have seen no tap
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils::class.java, "lastClickTime", 0L)
        ReflectionHelpers.setStaticField(com.tencent.RxRetrofitHttp.utils.DoubleUtils::class.java, "lastTap", -800L)
        // and the IM stand-in holds nothing of earlier tests: messages, profiles, group attributes, listeners
        val im = com.tencent.imsdk.v2.V2TIMManager.getInstance()
        // The IM manager is a process-wide singleton, so its messages and the fields below are
        // cleared by reflection; the field names must match those in the IM classes.
        im.messages.clear()
        ReflectionHelpers.getField<MutableMap<*, *>>(im, "profiles").clear()
        ReflectionHelpers.getField<MutableMap<*, *>>(com.tencent.imsdk.v2.V2TIMManager.getGroupManager(), "attributes").clear()
        ReflectionHelpers.getField<MutableList<*>>(im, "groupListeners").clear()
        ReflectionHelpers.getField<MutableList<*>>(com.tencent.imsdk.v2.V2TIMManager.getMessageManager(), "listeners").clear()
        // Port 0 lets the system pick a free port, read back through port().
        val server = BackendServer.start(0)
        // Points the app's base URL at this server before any activity is built.
        System.setProperty("app.baseUrl", "http://127.0.0.1:${server.port()}/")
        return server
    }

    /** Runs the main looper until done() holds (replies arrive from OkHttp's threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        // A 10 second limit; once it passes, the wait fails with the name of what it waited for.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling 10 ms at a time runs what is posted to the main looper and advances its
            // clock; the sleep gives the network threads real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10))
            // done is checked after each pass, so a condition that already holds returns after one
            // pass.
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Opens the Mine tab's entry named label, the app started with start (by default logging in): what it opens. */
    fun mineEntry(label: Int, start: Intent? = login()): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        withText(main.findViewById(R.id.main_tab_bar), main.getString(R.string.tab_mine))!!.performClick()
        // The entries exist only once the Mine fragment's view is made.
        waitFor("mine") { main.findViewById<View>(R.id.mine_entries) != null }
        withText(main.findViewById(R.id.mine_entries), main.getString(label))!!.performClick()
        // The entry's start is recorded on the main activity's shadow.
        return shadowOf(main).nextStartedActivity
    }

    /** Logs in through the login screen; returns the Intent it opens the main screen with. */
    fun login(mobile: String = "13800000001"): Intent {
        val activity = Robolectric.buildActivity(QuickLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_phone).setText(mobile)
        activity.findViewById<View>(R.id.tv_login).performClick()
        // The login screen finishes once the reply is handled; its last start must then be the
        // main screen.
        waitFor("login") { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return next
    }

    fun app() = RuntimeEnvironment.getApplication()

    /** The view under root that shows exactly this text. */
    fun withText(root: View, text: String): View? {
        // Depth first in child order, returning the first match; null when nothing under root
        // shows exactly this text.
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Waits for an open dialog that shows this text (the latest first), then clicks the text. */
    fun clickInDialog(text: String) {
        // Newest dialogs first, and only those still showing.
        fun find() = ShadowDialog.getShownDialogs().reversed().filter { it.isShowing }
            .firstNotNullOfOrNull { d -> d.window?.decorView?.let { withText(it, text) } }
        waitFor("dialog with $text") { find() != null }
        // Looked up again after the wait, since the view found during it is not kept.
        find()!!.performClick()
    }

    /** Lays a list out and reads the texts of each row. */
    fun rows(list: RecyclerView): List<String> {
        // A list without a parent has no size, so it is measured at exactly 1000 by 8000 and laid
        // out; only the rows that fit in that height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 8000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    /** A small picture file (a solid PNG) in the app's cache. */
    fun picture(name: String): File = File(app().cacheDir, name).apply {
        // 120 by 120 pixels filled with one colour and written as a PNG at full quality.
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 120, 40))
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** What the picture picker hands back when these files are chosen. */
    fun pick(vararg files: File) =
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(files.map { LocalMedia().apply { realPath = it.path } }))

    /** The row at index of a list, laid out. */
    fun row(list: RecyclerView, index: Int): View {
        // Laid out first so the child at index exists; index counts laid-out children, not adapter
        // positions.
        rows(list)
        return list.getChildAt(index)
    }

    /** The texts of the visible TextViews under view, in layout order. */
    fun texts(view: View): List<String> {
        // A hidden or gone view hides its whole subtree.
        if (view.visibility != View.VISIBLE) return emptyList()
        // Empty TextViews are left out, so blank labels add no entries; an EditText counts as a
        // TextView.
        if (view is TextView) return if (view.text.isEmpty()) emptyList() else listOf(view.text.toString())
        // Children in index order, which is the order in which rows and dumps read them.
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }
}

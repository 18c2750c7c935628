/*
 * Drives the zone screen end to end under Robolectric against a backend started before each test
 * and stopped after it. Each test logs in first, then zone() opens a chat, clicks its zone entry
 * and builds the activity that click started, waiting until the score text and the dynamic list
 * have both loaded. Between openings the tests write into the backend's zone record, so every
 * fresh zone() shows the values as they stand after the change; that store is the state the tests
 * share with the screens.
 */
package com.torteren.secondmoveliveproject.activity.zone

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZoneTest {
    /**
     * A fresh backend per test; its store holds the zone data the screens load and the tests edit.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** The zone with Yue, opened from the chat with her. */
    private fun zone(): ZbSMZoneActivity {
        // setup() runs the full create, start and resume path, so the zone entry exists and can be
        // clicked at once.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent(TestApp.app(), ChatActivity::class.java)
            .putExtra("chatType", 1).putExtra("chatId", "im2").putExtra("chatName", "Yue")).setup().get()
        chat.findViewById<View>(R.id.tv_zone).performClick()
        // The zone activity is started asynchronously, so the test polls for the started intent;
        // nextStartedActivity on the next line then takes it off the queue.
        waitFor("zone") { shadowOf(chat).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(ZbSMZoneActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        // Both conditions are needed because the score text and the list arrive separately, and
        // asserting after only one of them could race the other.
        waitFor("zone info") { text(page, R.id.tv_integral).isNotEmpty() && page.findViewById<RecyclerView>(R.id.rv_dynamic).adapter!!.itemCount > 0 }
        return page
    }

    private fun text(page: ZbSMZoneActivity, id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * Looks the zone record up again on each call; the tests assign keys into it and then reopen
     * the zone to see the effect.
     */
    private fun zoneRecord() = server.store.find("zones", "id", 1)

    @Test
    fun theZoneShowsProgressAwardAndClockInsClaimsTheAwardAndKeepsTheContactLocked() {
        TestApp.login()
        val page = zone()
        assertEquals(listOf("陪伴值: 60", "连续打卡天数：3天", "小熊"), listOf(R.id.tv_integral, R.id.tv_clock_in, R.id.tv_prize).map { text(page, it) })
        assertTrue(text(page, R.id.tv_content).contains("还差0点陪伴值"))
        // The bar's maximum of 80 and progress of 60 match the 60 points shown in the score text
        // above.
        assertEquals(listOf(80, 60), page.findViewById<ProgressBar>(R.id.progress_bar).let { listOf(it.max, it.progress) })
        assertEquals(listOf("Yue Morning walk together"), rows(page.findViewById(R.id.rv_dynamic)))
        // Runs the main-thread tasks due within the next second before the claim click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.tv_get).performClick()
        waitFor("claimed") { ShadowToast.getTextOfLatestToast() == "领取成功：纪念徽章" }

        // The contact line is gated twice: first by intimacy, with a threshold of 50, then by
        // score, with a threshold of 100. Raising each value in the store and reopening moves the
        // toast from the first gate to the second and finally reaches the copy dialog.
        page.findViewById<View>(R.id.ll_zone_line).performClick()
        assertEquals("需要亲密度达到50可解锁", ShadowToast.getTextOfLatestToast())
        // 60 passes the intimacy gate of 50, but the score is still 60, below the 100 that the
        // next toast asks for.
        zoneRecord()["intimacy"] = 60L
        val closer = zone()
        closer.findViewById<View>(R.id.ll_zone_line).performClick()
        assertEquals("需要陪伴值达到100可解锁", ShadowToast.getTextOfLatestToast())
        zoneRecord()["integral"] = 120L
        val revealed = zone()
        revealed.findViewById<View>(R.id.ll_zone_line).performClick()
        TestApp.clickInDialog("复制")
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aClockInWithTextAndPhotoShowsInTheZoneAndAnEmptyOneIsRefused() {
        TestApp.login()
        val page = zone()
        page.findViewById<View>(R.id.ll_sign).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_content).setText("Coffee date")
        // The counter shows the typed length over a limit of 200: "Coffee date" has 11 characters,
        // so it reads 11/200.
        assertEquals("11/200", dialog.findViewById<TextView>(R.id.tv_total).text.toString())
        // without the camera, the explanation's confirm asks for it with the storage
        dialog.findViewById<View>(R.id.iv_image).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            shadowOf(page).lastRequestedPermission.requestedPermissions.toList())
        // Once both permissions are granted, the second image click goes straight to the picker
        // without the explanation.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<View>(R.id.iv_image).performClick()
        TestApp.pick(TestApp.picture("zone.png"))
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        waitFor("signed") { !dialog.isShowing }
        // The clock-in raised the score from 60 to 70 and the streak from 3 to 4 days.
        assertEquals(listOf(70, 4), listOf(zoneRecord()["integral"], zoneRecord()["clockInDay"]).map { it.toString().toInt() })
        // waitFor repeats the call until autoRefresh returns true, that is, until the layout
        // accepts the refresh.
        waitFor("refresh") { page.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh() }
        waitFor("listed") { page.findViewById<RecyclerView>(R.id.rv_dynamic).adapter!!.itemCount == 2 }
        // The new clock-in comes first, its row reading author name then content.
        assertEquals("Lin Coffee date", rows(page.findViewById(R.id.rv_dynamic))[0])
    }
}

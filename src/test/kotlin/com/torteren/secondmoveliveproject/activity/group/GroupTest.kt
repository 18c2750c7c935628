/*
 * Covers previewing, joining, paying for, quitting and editing chat groups, which the backend
 * keeps in the same circles and circleMembers tables as circles. join opens the join page for a
 * group's shown ID. fromChat opens the group's chat, taps its settings button and builds whichever
 * screen that tap started, after asserting its class. Tests log in themselves, some as a group's
 * owner, and check results both on screen and in the store.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.io.File
import java.io.FileOutputStream
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class GroupTest {
    private lateinit var server: BackendServer

    /**
     * There is no login here: each test logs in itself, as the default user or, for owner screens,
     * with the owner's phone number.
     */
    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Takes the shown ID as a String under the circle_id extra, e.g. "100006" for group 6 and
     * "100011" for group 11 in these tests.
     */
    private fun join(shortId: String): GroupJoinActivity {
        val intent = Intent(TestApp.app(), GroupJoinActivity::class.java).putExtra("circle_id", shortId)
        return Robolectric.buildActivity(GroupJoinActivity::class.java, intent).setup().get()
    }

    private fun text(page: android.app.Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * userId is compared through toString, so a stored Long or Int id both match the Int argument.
     */
    private fun member(group: Int, user: Int) = server.store.where("circleMembers", "groupId", group).any { it["userId"].toString() == "$user" }

    /** Opens the group's chat and taps its settings button, which is to start a page of this class. */
    private fun <T : android.app.Activity> fromChat(group: Int, page: Class<T>): T {
        // chatType 2 with the group id as a String chatId opens the group's chat.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent(TestApp.app(), ChatActivity::class.java)
            .putExtra("chatType", 2).putExtra("chatId", "$group")).setup().get()
        chat.findViewById<View>(R.id.tv_group_setting).performClick()
        // The settings tap starts its screen asynchronously, so the queue is peeked without
        // consuming until an intent appears, and only then taken.
        waitFor("settings opened") { shadowOf(TestApp.app()).peekNextStartedActivity() != null }
        val intent = shadowOf(TestApp.app()).nextStartedActivity
        assertEquals(page.name, intent.component!!.className)
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    /** The owner's settings, from the chat's settings button. */
    private fun settings(group: Int) = fromChat(group, GroupSettingActivity::class.java)

    /**
     * Group 6's preview lists its name, intro, price 20, task and prize pool. It also shows one
     * online user, one sign-in and a diamond value of 80.0, which the progress bar mirrors as 80.
     */
    @Test
    fun thePreviewShowsTheGroupPriceMembersTaskAndPrizePool() {
        TestApp.login()
        val page = join("100006")
        waitFor("preview") { text(page, R.id.tv_task).isNotEmpty() }
        assertEquals("Qiao's music chat", text(page, R.id.tv_title))
        assertEquals("Qiao's music chat intro", text(page, R.id.tv_intro))
        assertEquals("20", text(page, R.id.tv_price))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_price_hint).visibility)
        assertEquals("发布语音帖子", text(page, R.id.tv_task))
        assertEquals("45", text(page, R.id.tv_prize_pool))
        assertEquals(listOf("1", "1", "80.0"), listOf(text(page, R.id.tv_onlien_num), text(page, R.id.tv_sign_in_num), text(page, R.id.tv_diamond)))
        assertEquals(80, page.findViewById<ProgressBar>(R.id.pb_diamond).progress)
        assertEquals(listOf("Yue"), rows(page.findViewById(R.id.rv_user)))
        assertEquals(listOf("Qiao 2026-02-04"), rows(page.findViewById(R.id.rv_sign)))
    }

    @Test
    fun joinAFreeGroupThenItsChatOpens() {
        TestApp.login()
        val page = join("100011")
        waitFor("preview") { text(page, R.id.tv_title) == "Tea chat" }
        // Group 11 is free, so no price is shown and tv_save joins without payment.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_price).visibility)
        page.findViewById<View>(R.id.tv_save).performClick()
        waitFor("joined") { page.isFinishing }
        assertTrue(member(11, 1))
        // Opening the join page again, now as a member, starts the group chat with chatId "11"
        // instead of leaving the preview up.
        join("100011")
        waitFor("chat opened") { shadowOf(TestApp.app()).peekNextStartedActivity() != null }
        val chat = shadowOf(TestApp.app()).nextStartedActivity
        assertEquals("com.torteren.secondmoveliveproject.GroupChatActivity", chat.component!!.className)
        assertEquals("11", chat.getStringExtra("chatId"))
    }

    @Test
    fun aPaidJoinNeedsAPaymentMethodAndStaysUnpaid() {
        TestApp.login()
        val page = join("100006")
        waitFor("preview") { text(page, R.id.tv_price) == "20" }
        // Deselecting WeChat leaves no payment method chosen, so tv_save only shows 请选择支付方式.
        page.findViewById<View>(R.id.iv_wchat).isSelected = false
        page.findViewById<View>(R.id.tv_save).performClick()
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast())
        page.findViewById<View>(R.id.ll_zfb).performClick()
        page.findViewById<View>(R.id.tv_save).performClick()
        // After Alipay is chosen the payment is refused. This leaves exactly one order of kind
        // group for 20 in state unpaid, and no membership.
        waitFor("payment refused") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        val order = server.store.table("orders").single()
        assertEquals(listOf("group", "20", "unpaid"), listOf(order["kind"], order["amount"], order["state"]))
        assertTrue(!member(6, 1))
    }

    @Test
    fun quitAGroup() {
        TestApp.login()
        // For a plain member of group 5, the chat's settings button starts GroupJoinActivity,
        // where the quit row appears once the group has loaded.
        val page = fromChat(5, GroupJoinActivity::class.java)
        waitFor("quit offered") { page.findViewById<View>(R.id.ll_quit).visibility == View.VISIBLE }
        page.findViewById<View>(R.id.ll_quit).performClick()
        waitFor("quit") { page.isFinishing }
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast())
        assertTrue(!member(5, 1))
    }

    @Test
    fun theOwnerChangesNameIntroAndPrices() {
        // Logs in as group 6's owner, whose settings button starts GroupSettingActivity. The male
        // and female price fields map to nanMoney and nvMoney.
        TestApp.login("13800000003")
        val page = settings(6)
        assertEquals("Qiao's music chat", page.findViewById<EditText>(R.id.et_title).text.toString())
        page.findViewById<EditText>(R.id.et_title).setText("Qiao's jazz chat")
        page.findViewById<EditText>(R.id.et_content).setText("Jazz every night")
        page.findViewById<EditText>(R.id.et_male_total).setText("30")
        page.findViewById<EditText>(R.id.et_female_total).setText("15")
        page.findViewById<View>(R.id.tv_release).performClick()
        waitFor("saved") { page.isFinishing }
        val group = server.store.find("circles", "id", 6)
        assertEquals("[Qiao's jazz chat, Jazz every night, 30, 15]", listOf(group["minGroupName"], group["content"], group["nanMoney"], group["nvMoney"]).toString())
        // Reopening settings shows the saved values, so the page reads them back from the server
        // rather than keeping the edited fields.
        val again = settings(6)
        assertEquals("Qiao's jazz chat", again.findViewById<EditText>(R.id.et_title).text.toString())
        assertEquals("15", again.findViewById<EditText>(R.id.et_female_total).text.toString())
    }

    @Test
    fun theOwnerPicksAnAvatarThatIsCompressedUploadedAndSaved() {
        TestApp.login("13800000003")
        val page = settings(6)
        val picture = File(TestApp.app().cacheDir, "avatar.jpg")
        // A 400×400 JPEG of random pixels at quality 100 compresses poorly, so an upload smaller
        // than the file shows that compression ran. Random(7) makes the picture the same on every
        // run.
        val random = Random(7)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 400) bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)))
        FileOutputStream(picture).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // the picker ignores taps within its double-tap time of the clock's start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        page.findViewById<View>(R.id.iv_avatar).performClick()
        TestApp.pick(picture)
        waitFor("uploaded") { page.avatarUrl.isNotEmpty() }
        // avatarUrl is set only after the upload and points at this backend's files/image path on
        // its own port. The server holds exactly one uploaded file.
        assertTrue(page.avatarUrl.startsWith("http://127.0.0.1:${server.port()}/files/image/"))
        val uploaded = server.files.values.single()
        assertTrue("compressed ${uploaded.size} of ${picture.length()}", uploaded.size < picture.length())
        page.findViewById<View>(R.id.tv_release).performClick()
        waitFor("saved") { page.isFinishing }
        // Saving writes that URL to the group's groupHeads.
        assertEquals(page.avatarUrl, server.store.find("circles", "id", 6)["groupHeads"])
    }

    /**
     * Group settings show six statistics rows, against ten for circle settings: a count of paying
     * users, 2, and amounts in 0.0 form ending with the past seven days' income.
     */
    @Test
    fun statisticsShowForTheOwner() {
        TestApp.login("13800000003")
        val page = settings(6)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_statistics).visibility)
        val stats = page.findViewById<RecyclerView>(R.id.rv_statistics)
        waitFor("statistics") { stats.adapter!!.itemCount == 6 }
        assertEquals(listOf("0 全部付费用户", "2", "0.0", "0", "0", "0.0 过去七日收益"), rows(stats))
    }
}

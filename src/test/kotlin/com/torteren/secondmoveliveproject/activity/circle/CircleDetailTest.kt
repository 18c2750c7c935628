/*
 * Drives the circle detail screen, the post editor and the post detail screen under Robolectric
 * against a BackendServer whose store the assertions read back. setUp gives every test its own
 * backend and a logged-in session. open builds the page, pulls its private binding by reflection
 * and blocks until posts are listed. Each test then clicks views or dialog entries and uses
 * waitFor until the rendered rows or the server's tables change, because replies arrive
 * asynchronously. Started screens are read through started, which takes the next recorded intent
 * off the shadow application's queue, so each read matches one earlier click.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.alipay.sdk.app.PayTask
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.clickInDialog
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicChangeEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.CircleDetailBinding
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.util.ReflectionHelpers
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class CircleDetailTest {
    private lateinit var server: BackendServer

    /**
     * Starts this test's backend before logging in. tearDown stops it, so store counts such as
     * orders[0] or a single notice read refer only to what this test wrote.
     */
    @Before
    fun setUp() {
        server = TestApp.startBackend()
        TestApp.login()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * setup() creates, starts and resumes the activity before the field named binding is read by
     * reflection, so renaming that field breaks every caller. The page is returned only once the
     * adapter has at least one item, so a circle without posts would never satisfy the wait.
     */
    private fun open(intent: Intent): Pair<CircleDetailActivity, CircleDetailBinding> {
        val page = Robolectric.buildActivity(CircleDetailActivity::class.java, intent).setup().get()
        val binding = ReflectionHelpers.getField<CircleDetailBinding>(page, "binding")
        waitFor("posts") { binding.rvCircle.adapter!!.itemCount > 0 }
        return page to binding
    }

    /**
     * The circle id travels as a String extra, so open(3) puts "3", not an Int.
     */
    private fun open(id: Int) = open(Intent(TestApp.app(), CircleDetailActivity::class.java).putExtra("circle_id", id.toString()))

    /**
     * nextStartedActivity removes the intent it returns. Calling this twice after one click yields
     * that click's intent and then whatever was started next, or null.
     */
    private fun started() = shadowOf(TestApp.app()).nextStartedActivity

    /**
     * Circle 3 shows its name, its shown ID 100003 and a post count. It first pops a notice dialog
     * whose confirmation the server records once. The list then shows ten posts newest first,
     * grows to 12 after loading more, and narrows to two posts under the second label tab.
     */
    @Test
    fun aCircleShowsItsNameNoticeAndPostsByLabelAndPage() {
        val (page, b) = open(3)
        assertEquals("Yue's kitchen", b.tvTitle.text.toString())
        assertEquals("ID: 100003", b.tvCircleId.text.toString())
        assertEquals("16条帖子", b.tvCircleDynamic.text.toString())
        clickInDialog("Share one recipe a week.")
        clickInDialog("确定")
        // The notice is dismissed by clicking its text and then 确定. The read is checked in the
        // server table, not in the UI.
        waitFor("notice read") { server.store.table("circleNoticeReads").size == 1 }
        assertEquals(listOf("分享", "问答", "签到"), rows(b.rvTab))
        assertEquals(10, b.rvCircle.adapter!!.itemCount)
        // A row's texts joined read author, any tags, content, then the like count, which is why
        // other checks match suffixes such as " 1".
        assertTrue(rows(b.rvCircle)[0].startsWith("Yue Recipe 14"))
        b.refreshLayout.autoLoadMore()
        // The first page holds 10 rows; autoLoadMore asks for the next page, and 12 means it added
        // two rows.
        waitFor("page 2") { b.rvCircle.adapter!!.itemCount == 12 }
        // Child 1 of the tab strip is 问答, the second of the three labels asserted above, and
        // clicking it reloads the list with only that label's posts.
        b.rvTab.getChildAt(1).performClick()
        waitFor("label 问答") { rows(b.rvCircle) == listOf("Yue Recipe 12 1", "Yue Recipe 6 0") }
        page.finish()
    }

    /**
     * Likes the first row, post 14, twice. The row's trailing count goes 0 → 1 → 0, and the lauds
     * table gains and then loses the matching row.
     */
    @Test
    fun likeAndTakeBackALike() {
        val (_, b) = open(3)
        // The rows are read before any getChildAt lookup, because getChildAt returns only child
        // views already attached to the list.
        rows(b.rvCircle)
        b.rvCircle.getChildAt(0).findViewById<View>(R.id.tv_laud).performClick()
        waitFor("liked") { rows(b.rvCircle)[0].endsWith(" 1") }
        assertEquals(1, server.store.where("lauds", "dynamicId", 14).size)
        b.rvCircle.getChildAt(0).findViewById<View>(R.id.tv_laud).performClick()
        waitFor("like taken back") { rows(b.rvCircle)[0].endsWith(" 0") }
        assertEquals(0, server.store.where("lauds", "dynamicId", 14).size)
    }

    /**
     * Circle 1 belongs to the logged-in user, so each row's more menu offers 置顶, 精华 and 删除.
     * Pinning the second post moves it to the top with the 置顶 tag, which is why the later clicks
     * target child 0.
     */
    @Test
    fun theOwnerPinsMarksAndDeletesAPost() {
        val (_, b) = open(1)
        assertEquals(listOf("Lin Welcome to the club 0", "Yue Chapter one thoughts 0"), rows(b.rvCircle))
        b.rvCircle.getChildAt(1).findViewById<View>(R.id.iv_more).performClick()
        clickInDialog("置顶")
        waitFor("pinned") { rows(b.rvCircle)[0] == "Yue 置顶 Chapter one thoughts 0" }
        b.rvCircle.getChildAt(0).findViewById<View>(R.id.iv_more).performClick()
        clickInDialog("精华")
        waitFor("essence") { rows(b.rvCircle)[0] == "Yue 置顶 精华 Chapter one thoughts 0" }
        b.rvCircle.getChildAt(0).findViewById<View>(R.id.iv_more).performClick()
        clickInDialog("删除")
        // Deletion is checked in the store, because the shown list keeps the row until autoRefresh
        // reloads it.
        waitFor("deleted") { server.store.find("dynamics", "id", 15) == null }
        b.refreshLayout.autoRefresh()
        waitFor("list without it") { rows(b.rvCircle) == listOf("Lin Welcome to the club 0") }
    }

    @Test
    fun anUnpaidPurchaseLeavesThePostAndTheNumberLocked() {
        val (_, b) = open(3)
        rows(b.rvCircle)
        // Row 2 is a paid post: locked, with an unlock button and the price ¥6, and no content
        // shown.
        val paid = b.rvCircle.getChildAt(2)
        assertEquals("Yue 付费内容 解锁 ¥6 0", TestApp.texts(paid).joinToString(" "))
        paid.findViewById<View>(R.id.tv_unlock).performClick()
        clickInDialog("支付宝")
        // With the pay task's status at "6001" the payment is refused: a 支付失败 toast, the row still
        // locked, and the order left in state unpaid.
        waitFor("payment refused") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals("Yue 付费内容 解锁 ¥6 0", rows(b.rvCircle)[2])
        assertEquals("unpaid", server.store.table("orders")[0]["state"])

        // The WeChat row asks for 9.9 to unlock. After 确定 and 支付宝, a second order of kind wechat
        // is written and refused too, so two toasts have been shown in total.
        b.llWx.performClick()
        waitFor("unlock price") { TestApp.withText(ShadowDialog.getLatestDialog().window!!.decorView, "查看微信需要9.9元，立刻解锁") != null }
        clickInDialog("确定")
        clickInDialog("支付宝")
        waitFor("unlock refused") { server.store.table("orders").size == 2 && ShadowToast.shownToastCount() == 2 }
        assertEquals("wechat", server.store.table("orders")[1]["kind"])

        // Under status "9000" the same unlock goes through and the row shows the post's content.
        // The finally block puts "6001" back even when the wait fails, so later tests still get
        // refused payments.
        PayTask.setResultStatusForTest("9000")
        try {
            b.rvCircle.getChildAt(2).findViewById<View>(R.id.tv_unlock).performClick()
            clickInDialog("支付宝")
            waitFor("post open") { rows(b.rvCircle)[2] == "Yue Secret sauce 0" }
        } finally {
            PayTask.setResultStatusForTest("6001")
        }
    }

    /**
     * Circle 3 prompts for a sign-in on opening. Accepting writes one circleSignIns row keyed by
     * today's ISO date from LocalDate.now(), and the online strip then shows two users in server
     * order.
     */
    @Test
    fun signInFromThePromptAndSeeWhoIsOnline() {
        val (_, b) = open(3)
        clickInDialog("签到")
        waitFor("signed in") { ShadowToast.getTextOfLatestToast() == "签到成功" }
        assertEquals(1, server.store.where("circleSignIns", "day", java.time.LocalDate.now().toString()).size)
        waitFor("online users") { rows(b.rlOnlineUser).size == 2 }
        assertEquals(View.VISIBLE, b.rlOnlineUser.visibility)
        assertEquals(listOf("Yue", "Lin"), rows(b.rlOnlineUser))
    }

    /**
     * Each button must be visible and must start its screen with the whole CircleBean serialized
     * under data; the name check proves it is circle 1's bean. started() is read inside the loop,
     * so every click's intent is consumed before the next click.
     */
    @Test
    fun theButtonsOpenTheirScreensWithTheCircle() {
        val (_, b) = open(1)
        val expected = listOf(b.ivSet to CircleDetailSettingActivity::class.java, b.ivFootprint to LookAtMeActivity::class.java,
            b.ivSend to CircleReleaseDynamicActivity::class.java, b.llGuard to CircleGuardListActivity::class.java,
            b.tvUpgradeCircle to CircleUpdateActivity::class.java)
        for ((button, screen) in expected) {
            assertEquals(View.VISIBLE, button.visibility)
            button.performClick()
            val intent = started()
            assertEquals(screen.name, intent.component!!.className)
            assertEquals("Lin's reading club", (intent.getSerializableExtra("data") as CircleBean).minGroupName)
        }
    }

    @Test
    fun writeAPaidPost() {
        // trendsLabel is a comma-separated list. With no label chosen in the editor, the post is
        // stored under the first one, 分享.
        val circle = CircleBean().apply { id = 3; trendsLabel = "分享,问答" }
        val page = Robolectric.buildActivity(CircleReleaseDynamicActivity::class.java,
            Intent(TestApp.app(), CircleReleaseDynamicActivity::class.java).putExtra("data", circle)).setup().get()
        page.findViewById<EditText>(R.id.et_content).setText("Dumpling class")
        page.findViewById<View>(R.id.tv_pay_setting).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.iv_open_pay).performClick()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming with the pay switch on but no price only shows a toast and leaves the dialog
        // open, so the same dialog object is used below.
        assertEquals("未设置付费金额", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_price).setText("5")
        dialog.findViewById<View>(R.id.ll_image).performClick()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(!dialog.isShowing)
        page.findViewById<View>(R.id.tv_release).performClick()
        waitFor("posted") { page.isFinishing }
        val post = server.store.find("dynamics", "content", "Dumpling class")
        // The store keeps isMoney as a Long and the other fields as Strings, so the expected list
        // mixes 1L with "5".
        assertEquals(listOf(1L, "5", "0", "分享"), listOf(post["isMoney"], post["moneyNum"], post["isMoneyimageNum"], post["trendsLabel"]))
    }

    /**
     * Opens post 12 directly through its dongtaiId extra, a String, and waits until its existing
     * comment is rendered.
     */
    @Test
    fun commentOnAPost() {
        val page = Robolectric.buildActivity(DynamicDetailsActivity::class.java,
            Intent(TestApp.app(), DynamicDetailsActivity::class.java).putExtra("dongtaiId", "12")).setup().get()
        waitFor("post") { TestApp.texts(page.window.decorView).contains("Yue: Tasty!") }
        page.findViewById<View>(R.id.tv_comment).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_reply_content).setText("Yum")
        // The counter shows typed length over 100: "Yum" has 3 characters, so it reads 3/100.
        assertEquals("3/100", (dialog.findViewById<android.widget.TextView>(R.id.tv_count)).text.toString())
        dialog.findViewById<View>(R.id.tv_send).performClick()
        waitFor("comment shown") { TestApp.texts(page.window.decorView).contains("Lin: Yum") }
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun circleChangesPostedOnTheBusUpdateThePage() {
        val (page, b) = open(1)
        val renamed = CircleBean().apply { id = 1; userId = 1; minGroupName = "Lin's book club" }
        EventBus.getDefault().post(CircleInfoChangeEvent(renamed))
        // This is asserted right after post, with no wait, so the page must apply the new title
        // synchronously while the event is being posted on this thread.
        assertEquals("Lin's book club", b.tvTitle.text.toString())
        rows(b.rvCircle)
        val adapter = b.rvCircle.adapter as com.torteren.secondmoveliveproject.adapter.circle.CircleSignInAdapter
        // apply mutates the adapter's own element in place, so the list already holds the new
        // content. The wait below checks that the row is re-rendered with it.
        val edited = adapter.list[1].apply { content = "Chapter two thoughts" }
        EventBus.getDefault().post(CircleDynamicChangeEvent(0, edited))
        waitFor("row replaced") { rows(b.rvCircle)[1] == "Yue Chapter two thoughts 0" }
        // CircleQuitEvent for circle 1 must finish the page synchronously, since isFinishing is
        // checked without waiting.
        EventBus.getDefault().post(CircleQuitEvent(1, true))
        assertTrue(page.isFinishing)
    }
}

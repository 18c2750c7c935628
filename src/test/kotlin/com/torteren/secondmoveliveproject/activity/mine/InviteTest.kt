/*
 * Exercises the invite screen against a fresh backend per test. It covers the income totals, the
 * invited-user list with its gender filter and a paged search, copying the invite code, the rule
 * and share dialogs, binding an invitee, and binding an email before exporting records. invite()
 * opens the screen from the Mine tab and returns only once the total income is shown. Dialogs are
 * reached through ShadowDialog's shown list, taking its last entry. tap() lets the double-tap
 * guard lapse, and settle() waits for running HTTP calls to finish before a test reads state that
 * depends on their replies.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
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
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class InviteTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the invite screen from the Mine tab, once its first page is shown. */
    private fun invite(): NewInviteActivity {
        val opened = TestApp.mineEntry(R.string.invite)
        val page = Robolectric.buildActivity(NewInviteActivity::class.java, opened).setup().get()
        // The total income is the field waited on, so every test starts only after the first load
        // has filled the screen.
        waitFor("invites") { text(page, R.id.tv_total_income).isNotEmpty() }
        return page
    }

    private fun text(page: android.app.Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    private fun list(page: NewInviteActivity) = rows(page.findViewById(R.id.recycler_view))

    /** Taps past the double-tap guard. */
    private fun tap(view: View) {
        // Idles one second of main-looper time so the guard set by the previous click has lapsed
        // before this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** Lets the requests under way answer. */
    private fun settle() {
        // Zero running calls on EasyHttp's shared OkHttp client means every reply has come in;
        // idling the main looper afterwards delivers the callbacks they posted.
        waitFor("replies") { com.tencent.RxRetrofitHttp.EasyHttp.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The last entry in the shown-dialogs list is the dialog shown most recently, which the dialog
     * steps in these tests act on.
     */
    private fun latest() = ShadowDialog.getShownDialogs().last()

    private fun dialogView(id: Int): View = latest().findViewById(id)

    @Test
    fun theInvitedUsersShowByGenderWithIncomeAndASearchKeepsItsKeywordOnLoadMore() {
        // Adds an income for today, which shows up as today's 5.0. The total of 45.5 equals the
        // three per-user incomes the lists show: 20.0 + 17.5 + 8.0.
        server.store.table("inviteIncomes").add(mutableMapOf<String, Any>("userId" to 1, "fromId" to 3, "money" to 5, "date" to LocalDate.now().toString()))
        val page = invite()
        assertEquals(listOf("5.0", "45.5"), listOf(text(page, R.id.tv_today_income), text(page, R.id.tv_total_income)))
        assertEquals(listOf("Lan（ID 880005）收益 20.0"), list(page))
        // rl_right switches the gender filter, which replaces the single row with the other
        // gender's two users.
        page.findViewById<View>(R.id.rl_right).performClick()
        waitFor("women") { list(page) == listOf("Qiao（ID 880003）收益 17.5", "Mei（ID 880004）收益 8.0") }

        // 25 matching users are more than one page: the search shows 20, and load-more can add the
        // other 5 only if the keyword is sent again with page two.
        for (i in 0 until 25) server.store.table("users").add(mutableMapOf<String, Any>("id" to 100 + i, "nick" to "Fan$i", "sex" to 2, "inviterId" to 1, "usercode" to "77$i"))
        page.findViewById<EditText>(R.id.et_search).setText("Fan")
        page.findViewById<View>(R.id.tv_search).performClick()
        waitFor("found") { list(page).size == 20 && list(page).all { it.startsWith("Fan") } }
        // autoLoadMore starts the refresh layout's load-more, as a user's pull-up would.
        page.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.sr_view).autoLoadMore()
        waitFor("more") { list(page).size == 25 }
        // Every row still matches the keyword, so the second page was filtered too.
        assertTrue(list(page).all { it.startsWith("Fan") })
    }

    @Test
    fun theInviteCodeIsCopied() {
        val page = invite()
        assertEquals("点击复制邀请码：880001", text(page, R.id.tv_invite_code))
        tap(page.findViewById(R.id.tv_invite_code))
        // The clipboard gets only the code, without the label text shown around it in the view.
        assertEquals("880001", (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text.toString())
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRuleShowsAndEachShareTabOffersItsLink() {
        val page = invite()
        tap(page.findViewById(R.id.tv_rule))
        assertEquals("邀请好友注册，好友每次消费你都能获得收益。", (dialogView(R.id.tv_content) as TextView).text.toString())
        tap(page.findViewById(R.id.tv_share))
        val share = latest()
        // rl_left and rl_right choose which link the code option shows; the two links differ only
        // in the sex parameter, 2 for the left tab and 1 for the right.
        share.findViewById<View>(R.id.rl_left).performClick()
        share.findViewById<View>(R.id.ll_code).performClick()
        assertTrue(TestApp.withText(latest().window!!.decorView, "http://127.0.0.1:${server.port()}/html/share.html?code=880001&sex=2") != null)
        // Sharing the link when no app on the device can take it gives the share_none toast.
        TestApp.clickInDialog(page.getString(R.string.share))
        assertEquals(page.getString(R.string.share_none), ShadowToast.getTextOfLatestToast())
        share.findViewById<View>(R.id.rl_right).performClick()
        share.findViewById<View>(R.id.ll_code).performClick()
        assertTrue(TestApp.withText(latest().window!!.decorView, "http://127.0.0.1:${server.port()}/html/share.html?code=880001&sex=1") != null)
    }

    @Test
    fun aUserIsBoundByCodeAndTheLastFourDigitsOfThePhone() {
        val page = invite()
        tap(page.findViewById(R.id.tv_bind))
        (dialogView(R.id.et_id) as EditText).setText("880006")
        (dialogView(R.id.et_phone) as EditText).setText("00006")
        // A five-digit phone fragment is refused with the same prompt as empty input, so exactly
        // four digits are needed.
        dialogView(R.id.tv_confirm).performClick()
        assertEquals("请输入用户ID和手机号后4位", ShadowToast.getTextOfLatestToast())
        (dialogView(R.id.et_phone) as EditText).setText("0006")
        dialogView(R.id.tv_confirm).performClick()
        waitFor("bound") { ShadowToast.getTextOfLatestToast() == "绑定成功" }
        // Binding sets user 6's inviterId to the current user's id, 1.
        assertEquals("1", server.store.find("users", "id", 6)["inviterId"].toString())
        // Waits for the pending replies before switching the filter, so the list being waited on
        // comes from a request made after the bind.
        settle()
        page.findViewById<View>(R.id.rl_right).performClick()
        waitFor("reloaded") { list(page).contains("Hua（ID 880006）收益 0.0") }
    }

    @Test
    fun anEmailIsBoundThenTheRecordsBetweenTwoDatesAreExported() {
        val page = invite()
        tap(page.findViewById(R.id.tv_record))
        (dialogView(R.id.et_email) as EditText).setText("lin.example.com")
        // An address without an @ is refused with the email prompt.
        dialogView(R.id.tv_confirm).performClick()
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast())
        (dialogView(R.id.et_email) as EditText).setText("lin@example.com")
        dialogView(R.id.tv_confirm).performClick()
        waitFor("email bound") { ShadowToast.getTextOfLatestToast() == "绑定成功" }
        settle()

        // Once an email is bound, tv_record opens the export dialog instead of the email form, so
        // the test waits for a dialog that holds the start-date row.
        tap(page.findViewById(R.id.tv_record))
        waitFor("export dialog") { latest().findViewById<View>(R.id.ll_start_time) != null }
        val export = latest()
        export.findViewById<View>(R.id.ll_start_time).performClick()
        // Confirming the date picker without turning it keeps the default of today's date.
        TestApp.clickInDialog(page.getString(R.string.confirm))
        val today = LocalDate.now().toString()
        assertEquals(today, export.findViewById<TextView>(R.id.tv_start_time).text.toString())
        export.findViewById<View>(R.id.tv_confirm).performClick()
        // Submitting with only a start date is refused with the end-date prompt.
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast())
        export.findViewById<View>(R.id.ll_end_time).performClick()
        TestApp.clickInDialog(page.getString(R.string.confirm))
        export.findViewById<View>(R.id.tv_confirm).performClick()
        // The export row must hold the bound email and both dates, which are today here.
        waitFor("exported") { server.store.table("inviteExports").isNotEmpty() }
        assertEquals(listOf("lin@example.com", today, today), server.store.table("inviteExports").single().let { listOf(it["email"], it["startDate"], it["endDate"]) })
    }
}

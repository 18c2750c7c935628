/*
 * Exercises the screens reached from a circle's settings: the settings page itself, quitting and
 * disbanding, invitations, management switches, guard prices, posting permissions, circle search
 * and the sign-in list. Screens are chained the way a user reaches them. detail opens the circle
 * page and waits for its title. settings clicks its settings icon and builds the activity from the
 * intent that click recorded. opened does the same for later screens after checking that the
 * intent names the expected class. Refusals are tested by building a screen directly with a bean
 * for circle 3 with role 1, then checking for the 无权限 toast and that the shown state ends where it
 * began.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.clickInDialog
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.databinding.CircleDetailBinding
import com.torteren.secondmoveliveproject.fragment.circle.CircleHomeFragment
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
class CircleSettingsTest {
    private lateinit var server: BackendServer

    /**
     * Each test gets a fresh backend and a logged-in session, and tearDown stops the backend.
     */
    @Before
    fun setUp() {
        server = TestApp.startBackend()
        TestApp.login()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The declared Intent return type pins the platform type. Each intent leaves the queue when
     * read, so a click's screen can be read only once.
     */
    private fun started(): Intent = shadowOf(TestApp.app()).nextStartedActivity

    /** Opens the circle's page, then the screen that its settings button (or view) starts. */
    private fun detail(id: Int): CircleDetailActivity {
        // The circle id is passed as a String extra.
        val page = Robolectric.buildActivity(CircleDetailActivity::class.java,
            Intent(TestApp.app(), CircleDetailActivity::class.java).putExtra("circle_id", id.toString())).setup().get()
        val b = ReflectionHelpers.getField<CircleDetailBinding>(page, "binding")
        // The wait is for a non-empty title rather than for posts, so circles are opened whatever
        // their post list holds.
        waitFor("circle $id") { b.tvTitle.text.isNotEmpty() }
        return page
    }

    /**
     * The settings screen is rebuilt from the exact intent the icon click recorded, so it receives
     * whatever extras the circle page put there.
     */
    private fun settings(id: Int): CircleDetailSettingActivity {
        detail(id).findViewById<View>(R.id.iv_set).performClick()
        return Robolectric.buildActivity(CircleDetailSettingActivity::class.java, started()).setup().get()
    }

    /**
     * Fails at once if the last click started a different screen, before building anything from
     * the intent.
     */
    private fun <T : android.app.Activity> opened(screen: Class<T>): T =
        Robolectric.buildActivity(screen, started().also { assertEquals(screen.name, it.component!!.className) }).setup().get()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Circle 1's owner sees the creation line and ten statistics rows, the first a zero count of
     * paying users. Circle 4's settings, seen by a paying member, show how they joined and the
     * expiry, and hide the member, manager, edit and statistics controls.
     */
    @Test
    fun settingsShowTheCircleTheRowsOfTheRoleAndTheStatistics() {
        val owner = settings(1)
        val root = owner.window.decorView
        assertEquals("Lin's reading club", text(root, R.id.tv_title))
        assertEquals("2026-01-02创建此圈子", text(root, R.id.tv_add_time))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_statistics).visibility)
        val stats = root.findViewById<RecyclerView>(R.id.rv_statistics)
        // Statistics load asynchronously after the page is set up, hence the wait for all ten
        // items.
        waitFor("statistics") { stats.adapter!!.itemCount == 10 }
        assertEquals("0 全部付费用户", rows(stats)[0])

        val member = settings(4).window.decorView
        assertEquals("付费加入圈子", text(member, R.id.tv_add_time))
        assertEquals("2026-02-01-一个月", text(member, R.id.tv_expiration))
        for (id in listOf(R.id.ll_member, R.id.ll_manager, R.id.iv_modify_info, R.id.ll_statistics)) {
            assertEquals(View.GONE, member.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun quittingClosesThePageAndRefreshesTheJoinedList() {
        // MainActivity is started with the intent TestApp.login returns. The joined-circles
        // fragment is shown first so that its list of four can later be seen dropping to three.
        val main = Robolectric.buildActivity(MainActivity::class.java, TestApp.login()).setup().get()
        main.showPage(com.torteren.secondmoveliveproject.fragment.circle.MyJoinCircleFragment())
        waitFor("joined list") { main.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount == 4 }
        val page = detail(3)
        page.findViewById<View>(R.id.iv_set).performClick()
        val settings = Robolectric.buildActivity(CircleDetailSettingActivity::class.java, started()).setup().get()
        settings.findViewById<View>(R.id.iv_more).performClick()
        clickInDialog("退出该圈子")
        waitFor("quit") { settings.isFinishing }
        // The circle page opened before settings must finish as well. It is asserted without
        // waiting, because the settings page's finish has already been awaited.
        assertTrue(page.isFinishing)
        // userId is compared with 1L because the store keeps ids as Long, and an Int 1 would never
        // equal it.
        assertEquals(null, server.store.where("circleMembers", "groupId", 3).firstOrNull { it["userId"] == 1L })
        waitFor("list refreshed") { main.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount == 3 }
    }

    /**
     * Disbanding needs an SMS code. The circle row is gone from the store only after the code the
     * backend issued is entered.
     */
    @Test
    fun theOwnerDisbandsWithTheSmsCode() {
        val settings = settings(1)
        settings.findViewById<View>(R.id.iv_more).performClick()
        clickInDialog("解散该圈子")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        // Confirming before any code is typed only shows 请输入验证码, and the dialog stays open for the
        // following steps.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        dialog.findViewById<View>(R.id.tv_get).performClick()
        waitFor("code sent") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // The code is read from the first smsCodes row the backend wrote after tv_get, so the test
        // never needs to know it in advance.
        dialog.findViewById<EditText>(R.id.code_input).setText(server.store.table("smsCodes")[0]["code"] as String)
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        waitFor("disbanded") { settings.isFinishing }
        assertEquals(null, server.store.find("circles", "id", 1))
    }

    /**
     * Clicks the intro text shown in the share dialog, then 复制邀请. The clipboard then holds the
     * inviter's name with 邀请你加入圈子, a line break, and the circle name with its shown ID.
     */
    @Test
    fun inviteCopiesTheInvitation() {
        val settings = settings(1)
        settings.findViewById<View>(R.id.tv_share).performClick()
        clickInDialog("Lin's reading club intro")
        clickInDialog("复制邀请")
        val clip = (settings.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("Lin邀请你加入圈子\nLin's reading club ID: 100001", clip.getItemAt(0).text.toString())
    }

    @Test
    fun switchesAreSavedAndUndoneWhenRefused() {
        settings(1).findViewById<View>(R.id.ll_manager).performClick()
        val manage = opened(CircleManageActivity::class.java)
        manage.findViewById<View>(R.id.iv_share_dynamic).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // Tapping the share switch sets circle 1's isShare to 2 and shows mine_switch_close.
        // toString keeps the check independent of whether the store holds a number or a String.
        assertEquals("2", server.store.find("circles", "id", 1)["isShare"].toString())
        assertEquals(R.drawable.mine_switch_close, shadowOf(manage.findViewById<ImageView>(R.id.iv_share_dynamic).drawable).createdFromResId)

        // Built directly, outside the settings chain, from a bean for circle 3 with role 1 and
        // isShare 1. The server answers 无权限, and the icon ends at mine_switch_open, matching
        // isShare 1.
        val refused = Robolectric.buildActivity(CircleManageActivity::class.java, Intent(TestApp.app(), CircleManageActivity::class.java)
            .putExtra("data", com.torteren.secondmoveliveproject.bean.circle.CircleBean().apply { id = 3; role = 1; isShare = 1 })).setup().get()
        refused.findViewById<View>(R.id.iv_share_dynamic).performClick()
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "无权限" }
        assertEquals(R.drawable.mine_switch_open, shadowOf(refused.findViewById<ImageView>(R.id.iv_share_dynamic).drawable).createdFromResId)
    }

    @Test
    fun guardSwitchAndPricesAreSaved() {
        settings(1).findViewById<View>(R.id.ll_manager).performClick()
        // The guard editor is reached only through the management screen's ll_guard row, and
        // opened checks both hops.
        opened(CircleManageActivity::class.java).findViewById<View>(R.id.ll_guard).performClick()
        val guard = opened(CircleGuardModifyActivity::class.java)
        guard.findViewById<View>(R.id.iv_guard).performClick()
        guard.findViewById<EditText>(R.id.et_price_month).setText("30")
        guard.findViewById<EditText>(R.id.et_price_year).setText("300")
        guard.findViewById<EditText>(R.id.et_price_forever).setText("999")
        guard.findViewById<View>(R.id.tv_save).performClick()
        waitFor("saved") { guard.isFinishing }
        val circle = server.store.find("circles", "id", 1)
        // The list's string form accepts numbers and Strings alike. guardState becomes 2 after the
        // tap, and the three prices are stored as typed.
        assertEquals("[2, 30, 300, 999]", listOf(circle["guardState"], circle["vipMonth"], circle["vipYear"], circle["vipEternity"]).toString())
    }

    @Test
    fun postingPermissionsAreSaved() {
        settings(1).findViewById<View>(R.id.ll_manager).performClick()
        opened(CircleManageActivity::class.java).findViewById<View>(R.id.ll_permission).performClick()
        val permissions = opened(CircleReleasePermissionsActivity::class.java)
        assertEquals("所有人", text(permissions.window.decorView, R.id.tv_free_per))
        permissions.findViewById<View>(R.id.ll_free_per).performClick()
        clickInDialog("仅圈主")
        // The label changes only after the server accepts the choice, and 仅圈主 is stored as
        // trendsFreeLimits 2.
        waitFor("saved") { text(permissions.window.decorView, R.id.tv_free_per) == "仅圈主" }
        assertEquals("2", server.store.find("circles", "id", 1)["trendsFreeLimits"].toString())

        val refused = Robolectric.buildActivity(CircleReleasePermissionsActivity::class.java, Intent(TestApp.app(), CircleReleasePermissionsActivity::class.java)
            .putExtra("data", com.torteren.secondmoveliveproject.bean.circle.CircleBean().apply { id = 3; role = 1; trendsFreeLimits = 1 })).setup().get()
        refused.findViewById<View>(R.id.ll_free_per).performClick()
        clickInDialog("仅圈主")
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "无权限" }
        // For circle 3 under role 1 the same choice is refused, and the label still reads 所有人.
        assertEquals("所有人", text(refused.window.decorView, R.id.tv_free_per))
    }

    @Test
    fun searchFindsACircleAndAUser() {
        val search = Robolectric.buildActivity(CircleSearchActivity::class.java).setup().get()
        val input = search.findViewById<EditText>(R.id.et_content)
        val list = search.findViewById<RecyclerView>(R.id.rv)
        // Before any query, the state layout is visible.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.state_layout).visibility)
        input.setText("kitchen")
        search.findViewById<View>(R.id.tv_search).performClick()
        waitFor("circle found") { rows(list) == listOf("Yue's kitchen") }
        // Clicking a circle result starts its detail page with the circle id as the String "3".
        list.getChildAt(0).performClick()
        started().let {
            assertEquals(CircleDetailActivity::class.java.name, it.component!!.className)
            assertEquals("3", it.getStringExtra("circle_id"))
        }
        input.setText("Qiao")
        search.findViewById<View>(R.id.tv_search).performClick()
        // A user query opens that user's profile without any click on the list, so the wait is for
        // a started activity rather than for rows.
        waitFor("user found") { shadowOf(TestApp.app()).peekNextStartedActivity() != null }
        started().let {
            assertEquals(PersonalDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("3", it.getStringExtra("userid"))
            assertEquals("other", it.getStringExtra("isSelfOrOther"))
        }
    }

    @Test
    fun theSignInListShowsTheSignInPostsAndInfo() {
        val page = detail(3)
        val b = ReflectionHelpers.getField<CircleDetailBinding>(page, "binding")
        rows(b.rvTab)
        // Child 2 of the tab strip is the third label. Instead of filtering the list, it starts
        // the sign-in list screen.
        b.rvTab.getChildAt(2).performClick()
        val signIns = opened(CircleSignInListActivity::class.java)
        val list = signIns.findViewById<RecyclerView>(R.id.rv_circle_sign_in)
        waitFor("sign-in posts") { rows(list) == listOf("Lin Signed in with tea 0", "Yue Signed in with pancakes 0") }
        // The summary line reports a one-day streak and no sign-in yet today.
        waitFor("sign-in info") { TestApp.texts(signIns.window.decorView).contains("已连续签到1天，今天还没签到") }
    }
}

/*
 * Tests the diamond recharge screen and the VIP screen against a fresh backend per test.
 * recharge() logs in and opens the recharge activity through a controller kept in a field, so a
 * test can pause and resume it. It then waits until the three packages have loaded. Payment is
 * judged by its effects: validation toasts with no order stored, an unpaid order after the Alipay
 * path reports failure, a browser intent to the server's pay page for WeChat, and the back button
 * returning to the room named by the identity extra.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.row
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity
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

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    private fun text(page: android.app.Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    /** Clicks and lets ButterKnife's click guard open again. */
    private fun click(view: View) {
        view.performClick()
        // ButterKnife's debounced click disables clicks and posts their re-enabling to the main
        // thread; idling runs that post, without which the next click would be ignored.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Holds the controller of the last recharge() call so a test can pause and resume that same
     * activity; it stays null until recharge() runs.
     */
    private var controller: org.robolectric.android.controller.ActivityController<RechargeActivityCSSJ>? = null

    private fun recharge(identity: String? = null): RechargeActivityCSSJ {
        TestApp.login()
        controller = Robolectric.buildActivity(RechargeActivityCSSJ::class.java,
            Intent(TestApp.app(), RechargeActivityCSSJ::class.java).putExtra("identity", identity)).setup()
        val page = controller!!.get()
        // Waits for the three fixture packages, so no test reads the list while it is still empty.
        waitFor("packages") { page.findViewById<RecyclerView>(R.id.recy_money_view).adapter!!.itemCount == 3 }
        return page
    }

    @Test
    fun rechargeListsThePackagesAndAPickOrAnAmountSetsTheTotal() {
        val page = recharge()
        // Before any pick the amount field holds the first package's price, 6, and the total reads
        // 60 + 0, its diamonds plus its bonus.
        assertEquals(listOf("120", "充值比例 1：10", "6", "60 + 0"),
            listOf(R.id.tv_zhuanshi, R.id.tv_chongzhiBL, R.id.et_money_shuru, R.id.tv_zhuanshiAll).map { text(page, it) })
        val list = page.findViewById<RecyclerView>(R.id.recy_money_view)
        assertEquals(listOf("60  送0钻石 ¥ 6", "300  送30钻石 ¥ 30", "980  送120钻石 ¥ 98"), rows(list))
        click(row(list, 1).findViewById(R.id.ll_money_item))
        // Called only to lay the list out again after the click; its result is not used.
        rows(list)
        // Package row 1 costs 30 and gives 300 diamonds plus a bonus of 30.
        assertEquals(listOf("30", "300 + 30"), listOf(R.id.et_money_shuru, R.id.tv_zhuanshiAll).map { text(page, it) })
        page.findViewById<EditText>(R.id.et_money_shuru).setText("12.5")
        // A typed amount uses the ratio 1:10 with no bonus part: 12.5 gives 125.
        assertEquals("125", text(page, R.id.tv_zhuanshiAll))
        // back from the agreement page: the list reloads and the typed amount, which is no package, stays
        controller!!.pause().resume()
        // Resuming reloads the packages, so this waits until both the main queue and the HTTP
        // client are idle; a reply arriving later could reset the field after the assertion.
        waitFor("reloaded") { TestApp.app().mainLooper.queue.isIdle && com.tencent.RxRetrofitHttp.EasyHttp.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12.5", text(page, R.id.et_money_shuru))
        // a lone decimal point is no amount yet, and an amount typed before the packages have come is taken
        page.findViewById<EditText>(R.id.et_money_shuru).setText(".")
        // A lone decimal point leaves the total at the last valid amount, 125.
        assertEquals("125", text(page, R.id.tv_zhuanshiAll))
        // A second activity, only created so its packages never load, must accept typing without
        // throwing; the test passes if no exception is thrown here.
        Robolectric.buildActivity(RechargeActivityCSSJ::class.java).create().get().findViewById<EditText>(R.id.et_money_shuru).setText("5")
    }

    @Test
    fun rechargeRefusesAnEmptyAmountNoPayMethodAndAnUntickedAgreement() {
        val page = recharge()
        val pay = page.findViewById<View>(R.id.tv_queding)
        page.findViewById<EditText>(R.id.et_money_shuru).setText("")
        click(pay)
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast())
        page.findViewById<EditText>(R.id.et_money_shuru).setText("30")
        // With payType set to 0 the pay click is refused for lacking a method; clicking
        // ll_zhifubao afterwards sets one.
        page.payType = 0
        click(pay)
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast())
        click(page.findViewById(R.id.ll_zhifubao))
        click(pay)
        assertEquals("请先勾选用户和隐私协议", ShadowToast.getTextOfLatestToast())
        // None of the three refusals stored an order.
        assertTrue(server.store.table("orders").isEmpty())
    }

    @Test
    fun rechargeWithAlipayOrdersOnTheServerAndStaysUnpaid() {
        val page = recharge()
        page.findViewById<CheckBox>(R.id.chckBox).isChecked = true
        click(page.findViewById(R.id.tv_queding))
        // The Alipay path ends with the failure toast here, yet the order is already stored on the
        // server.
        waitFor("payment refused") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        val order = server.store.table("orders").single()
        assertEquals(listOf("diamonds", "6.0", "unpaid"), listOf(order["kind"], order["amount"].toString(), order["state"]))
        // The balance stays at 120 because the order remains unpaid.
        assertEquals("120", server.store.find("users", "id", 1)["diamonds"].toString())
    }

    @Test
    fun rechargeWithWeChatOpensTheServersPayPage() {
        val page = recharge()
        page.findViewById<CheckBox>(R.id.chckBox).isChecked = true
        click(page.findViewById(R.id.ll_weixin))
        click(page.findViewById(R.id.tv_queding))
        waitFor("pay page") { shadowOf(TestApp.app()).peekNextStartedActivity() != null }
        val browser = shadowOf(TestApp.app()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // WeChat payment opens the server's pay page for the first order through a view intent.
        assertTrue(browser.dataString!!.endsWith("/pay/ORDER-1"))
    }

    @Test
    fun vipListsThePlansAndPaysThroughTheConfirmDialogUnlessInYouthMode() {
        TestApp.login()
        val page = Robolectric.buildActivity(VipNewActivityCSSJ::class.java).setup().get()
        val plans = page.findViewById<RecyclerView>(R.id.recyclerPrice)
        waitFor("plans") { plans.adapter!!.itemCount == 3 }
        assertEquals(listOf("月卡会员 ￥30 1个月 ￥30", "季卡会员 ￥78 3个月 ￥78", "永久会员 ￥298 永久 ￥298"), rows(plans))
        // Before any pick the header reads the first plan's price and period.
        assertEquals(listOf("您尚未开通VIP会员", "¥30", "1个月/"), listOf(R.id.tvVipStatus, R.id.text_price, R.id.text_month).map { text(page, it) })
        click(row(plans, 1))
        // Picking row 1 changes the price, the period and a benefit line to that plan's values.
        assertEquals(listOf("￥78", "3个月/", "牵一只80次"), listOf(R.id.text_price, R.id.text_month, R.id.tvVip4).map { text(page, it) })
        page.findViewById<CheckBox>(R.id.chckBox).isChecked = true
        click(page.findViewById(R.id.tvOpen))
        // tvOpen shows a dialog of payment methods, and choosing Alipay is what places the order.
        TestApp.clickInDialog(TestApp.app().getString(R.string.pay_alipay))
        waitFor("payment refused") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        val order = server.store.table("orders").single()
        // targetId 2 is the plan picked in row 1, and its amount of 78 matches the price shown.
        assertEquals(listOf("vip", "2", "78", "unpaid"), listOf(order["kind"], order["targetId"].toString(), order["amount"], order["state"]))

        // A second fixture account in youth mode is refused at tvOpen, before any payment dialog
        // appears.
        TestApp.login("13800000003")
        val young = Robolectric.buildActivity(VipNewActivityCSSJ::class.java).setup().get()
        waitFor("plans") { young.findViewById<RecyclerView>(R.id.recyclerPrice).adapter!!.itemCount == 3 }
        young.findViewById<CheckBox>(R.id.chckBox).isChecked = true
        click(young.findViewById(R.id.tvOpen))
        waitFor("youth mode") { ShadowToast.getTextOfLatestToast() == "青少年模式下无法充值" }
        // No dialog that is showing has an Alipay option, so the payment chooser never opened.
        assertEquals(0, ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<View>(R.id.tv_alipay) != null })
    }

    @Test
    fun backFromRechargeReturnsToTheRoomItWasOpenedFrom() {
        val page = recharge("audience")
        // rl_back comes from the com.xjaw.lkjs R class. With identity set to audience, it starts
        // VoiceRoomNewAudienceActivity and finishes the recharge screen.
        click(page.findViewById(com.xjaw.lkjs.R.id.rl_back))
        assertEquals(VoiceRoomNewAudienceActivity::class.java.name, shadowOf(TestApp.app()).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}

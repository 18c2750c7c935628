/*
 * Covers the one-key greeting flow: the dialog opened from the Home tab's second page, the screen
 * of saved combos, and the three-step combo builder. dialog() logs in with the given phone, moves
 * the main pager to page 1 and waits for the child fragment tagged f1. It then taps that
 * fragment's send button and returns the dialog once people to greet have loaded. open() consumes
 * the next intent the application started, so tests build the combo and step screens from real
 * intents. Results are checked on screen and in server.store's greetings and oneKeyGroups tables.
 */
package com.torteren.secondmoveliveproject.activity.onekeyHi

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.row
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.fragment.HomeFragment
import com.torteren.secondmoveliveproject.fragment.HomeListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class OneKeyHiTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** The one-key greeting dialog, opened from the Home tab's recommended page. */
    private fun dialog(mobile: String = "13800000001"): Dialog {
        val main = Robolectric.buildActivity(MainActivity::class.java, TestApp.login(mobile)).setup().get()
        // ViewPager2 tags its fragments "f" plus the item id, so the page-1 fragment is findable
        // as f1 only after the pager has created it.
        main.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        waitFor("recommended") { (home.childFragmentManager.findFragmentByTag("f1") as HomeListFragment?)?.view != null }
        home.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<View>(R.id.tv_send).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The people to greet load asynchronously, and a confirm tapped before they arrive would
        // find nobody to send to.
        waitFor("people to greet") { dialog.findViewById<RecyclerView>(R.id.rv_content).adapter!!.itemCount > 0 }
        return dialog
    }

    private fun open(): android.content.Intent {
        // peek leaves the intent queued, and nextStartedActivity then removes it, so each open()
        // consumes exactly one started screen.
        waitFor("next screen") { shadowOf(TestApp.app()).peekNextStartedActivity() != null }
        return shadowOf(TestApp.app()).nextStartedActivity
    }

    @Test
    fun theDialogSendsTheChosenComboToEveryoneListedAndSaysWhenThereIsNoCombo() {
        val dialog = dialog()
        // The combo list fills after the people; more than one row means the chosen combo is shown
        // next to the edit entry.
        waitFor("combo") { rows(dialog.findViewById(R.id.rv_user)).size > 1 }
        assertEquals(listOf("Yue", "Qiao", "Mei", "Hua", "Tao", "Ying", "Ning"), rows(dialog.findViewById(R.id.rv_content)))
        assertEquals(listOf("Hi there", "编辑"), rows(dialog.findViewById(R.id.rv_user)))
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // The dialog closes once the greetings are sent; seven are stored under groupsId 1, one
        // for each person listed.
        waitFor("sent") { !dialog.isShowing }
        assertEquals("已向7人打招呼", ShadowToast.getTextOfLatestToast())
        assertEquals(7, server.store.where("greetings", "userId", 1).count { it["groupsId"].toString() == "1" })

        // The second account has no saved combo, so confirm is refused and the dialog stays open.
        val none = dialog("13800000002")
        none.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请选择搭讪组合", ShadowToast.getTextOfLatestToast())
        assertTrue(none.isShowing)
    }

    @Test
    fun savedCombosAreListedChosenIntoTheDialogAndDeletedInEditMode() {
        val dialog = dialog()
        dialog.findViewById<View>(R.id.iv_more).performClick()
        val combos = Robolectric.buildActivity(OneKeyHiGroupActivity::class.java, open()).setup().get()
        val list = combos.findViewById<RecyclerView>(R.id.rv_group)
        waitFor("combos") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Hi there", "Nice to meet you + 语音"), rows(list))
        // Tapping a combo outside edit mode finishes the combos screen and hands the combo back to
        // the dialog, which lists its parts.
        row(list, 1).performClick()
        assertTrue(combos.isFinishing)
        assertEquals(listOf("Nice to meet you", "语音", "编辑"), rows(dialog.findViewById(R.id.rv_user)))

        dialog.findViewById<View>(R.id.iv_more).performClick()
        val editing = Robolectric.buildActivity(OneKeyHiGroupActivity::class.java, open()).setup().get()
        val rows = editing.findViewById<RecyclerView>(R.id.rv_group)
        waitFor("combos") { rows.adapter!!.itemCount == 2 }
        // tv_set enters edit mode, where confirm stays disabled until a row is selected.
        editing.findViewById<View>(R.id.tv_set).performClick()
        assertFalse(editing.findViewById<View>(R.id.tv_confirm).isEnabled)
        row(rows, 0).performClick()
        editing.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("deleted") { rows.adapter!!.itemCount == 1 }
        assertEquals(listOf("Nice to meet you + 语音"), rows(rows))
        // Only combo 2 remains on the server after deleting row 0.
        assertEquals(listOf("2"), server.store.where("oneKeyGroups", "userId", 1).map { it["id"].toString() })
    }

    @Test
    fun aComboIsBuiltInThreeStepsAndNextNeedsAChoice() {
        TestApp.login()
        val combos = Robolectric.buildActivity(OneKeyHiGroupActivity::class.java).setup().get()
        // Outside edit mode tv_confirm starts the step screen; its intent is reused below to build
        // two separate instances.
        combos.findViewById<View>(R.id.tv_confirm).performClick()
        val intent = open()
        // a step's reply that comes after the user went back a step stays out of the step shown
        val hasty = Robolectric.buildActivity(OneKeyHiGroupSetActivity::class.java, intent).setup().get()
        val voice = hasty.findViewById<RecyclerView>(R.id.rv_voice)
        waitFor("text step") { hasty.findViewById<RecyclerView>(R.id.rv_text).adapter!!.itemCount > 0 }
        // Two skips reach the image step, and tv_last goes back to the voice step while the image
        // request may still be running.
        hasty.findViewById<View>(R.id.tv_jump).performClick()
        waitFor("voice step") { voice.adapter!!.itemCount > 0 }
        hasty.findViewById<View>(R.id.tv_jump).performClick()
        hasty.findViewById<View>(R.id.tv_last).performClick()
        waitFor("reply") { com.tencent.RxRetrofitHttp.EasyHttp.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After the late reply the voice list must still hold only its own item.
        assertEquals(listOf("语音 3"), rows(voice))

        val steps = Robolectric.buildActivity(OneKeyHiGroupSetActivity::class.java, intent).setup().get()
        val next = steps.findViewById<TextView>(R.id.tv_next)
        // At each of the three steps, next without a choice is refused; choosing row 0 and tapping
        // next then moves on, and after the third step the combo is saved.
        for ((list, shown) in listOf(R.id.rv_text to listOf("Hi there", "Nice to meet you"), R.id.rv_voice to listOf("语音 3"), R.id.rv_image to listOf("图片 4"))) {
            val rv = steps.findViewById<RecyclerView>(list)
            waitFor("step items") { rv.adapter!!.itemCount > 0 }
            assertEquals(shown, rows(rv))
            next.performClick()
            assertEquals("请选择内容", ShadowToast.getTextOfLatestToast())
            row(rv, 0).performClick()
            next.performClick()
        }
        // The step screen finishes once the combo is saved.
        waitFor("saved") { steps.isFinishing }
        val saved = server.store.where("oneKeyGroups", "userId", 1).last()
        // Row 0 of each step gives the saved text, voice path and image path.
        assertEquals(listOf("Hi there", "voice/hi.amr", "image/hi.png"), listOf(saved["txt"], saved["voice"], saved["image"]))
    }
}

/*
 * Drives the profile editor under Robolectric against a backend that setUp starts fresh for each
 * test and tearDown stops, and checks that what the screen shows and what each picker, upload and
 * text field saves agree with the server's user row. Each test opens the editor through
 * TestApp.mineEntry, which logs in unless told not to. It then waits in loaded until the nickname
 * and all option lists have arrived before touching any view. Every save is checked in the same
 * order: act, wait for the success toast or the stored field, then read the row from server.store.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DbManager
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.row
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditDataTest {
    /**
     * Assigned in setUp before every test body, then read by user() and by the URL and file-count
     * checks.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reads user 1 straight from the server's store, so assertions compare against what was saved
     * rather than against what the screen shows.
     */
    private fun user() = server.store.find("users", "id", 1)

    /** Opens the editor from the Mine tab (logging in first unless told not to). */
    private fun editor(login: Boolean = true): EditDataActivity {
        // With login false, null goes to mineEntry instead of a new login, so a session stored
        // earlier is reused. The reopen in the region test and the tampered token in the
        // expired-session test both rely on this.
        val opened = TestApp.mineEntry(R.string.edit_data, if (login) TestApp.login() else null)
        // setup() runs the whole create, start and resume sequence, so the activity's first
        // requests are already under way when it is returned.
        return Robolectric.buildActivity(EditDataActivity::class.java, opened).setup().get()
    }

    private fun loaded(page: EditDataActivity): EditDataActivity {
        // The pickers read these lists, so a test must not click one until every list is
        // non-empty; the wait is split in two only to report which stage timed out.
        waitFor("profile") { page.findViewById<TextView>(R.id.tv_nick).text.isNotEmpty() && page.provinceList.isNotEmpty() && page.workList.isNotEmpty() }
        waitFor("options") { page.shenGaoList.isNotEmpty() && page.tizhongList.isNotEmpty() && page.nianShouRuList.isNotEmpty() }
        return page
    }

    private fun text(page: EditDataActivity, id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * Looks up the newest popup window on every call, because each tap in the region and job
     * pickers may redraw it; a held view could go stale.
     */
    private fun popup() = shadowOf(TestApp.app()).latestPopupWindow.contentView

    /**
     * The string is only the label passed to waitFor; the condition is always the same success
     * toast.
     */
    private fun saved(what: String) = waitFor(what) { ShadowToast.getTextOfLatestToast() == "修改成功" }

    @Test
    fun theEditorShowsTheProfileFromTheServer() {
        val page = loaded(editor())
        // Six display fields are compared as one list, so a failure shows every mismatch at once.
        assertEquals(listOf("Lin", "北京", "设计师", "1998-05-20", "178cm", "20-30万"),
            listOf(R.id.tv_nick, R.id.tv_address, R.id.tv_work, R.id.tv_birthday, R.id.tv_height, R.id.tv_income).map { text(page, it) })
        assertEquals("Hello", page.findViewById<EditText>(R.id.et_sign).text.toString())
        // kept on the device as the current user
        assertEquals(listOf("Lin", "880001"), DbManager.currentUser(page).let { listOf(it.nick, it.usercode) })
    }

    @Test
    fun aRegionPickedIsSavedAndShownOnReopening() {
        val page = loaded(editor())
        page.tv_address.performClick()
        // In the region popup the left list picks the province and the middle list the city, each
        // through the row's tv_sf_or_City view.
        row(popup().findViewById(R.id.rv_left), 0).findViewById<View>(R.id.tv_sf_or_City).performClick()
        row(popup().findViewById(R.id.rv_middle), 1).findViewById<View>(R.id.tv_sf_or_City).performClick()
        // another province starts again at its first city and area
        row(popup().findViewById(R.id.rv_left), 1).findViewById<View>(R.id.tv_sf_or_City).performClick()
        // Confirming after switching to province row 1 drops the city row 1 picked earlier: the
        // province resets to its first city and area, and that is the address saved below.
        popup().findViewById<View>(R.id.tv_confirm).performClick()
        saved("region")
        assertEquals("北京市东城区", user()["address"])
        // Reopening without a new login shows the address as read back from the server, not just
        // the text the picker wrote into the view.
        assertEquals("北京市东城区", text(loaded(editor(false)), R.id.tv_address))
    }

    @Test
    fun aJobBirthdayHeightWeightAndIncomeAreSaved() {
        val page = loaded(editor())
        page.tv_work.performClick()
        // The job picker reuses the region popup's layout: a left list, a middle list and
        // tv_confirm.
        row(popup().findViewById(R.id.rv_left), 0).findViewById<View>(R.id.tv_sf_or_City).performClick()
        row(popup().findViewById(R.id.rv_middle), 1).findViewById<View>(R.id.tv_sf_or_City).performClick()
        popup().findViewById<View>(R.id.tv_confirm).performClick()
        saved("job")
        assertEquals("产品经理", user()["zhiye"])

        page.tv_birthday.performClick()
        val pickers = ArrayList<NumberPicker>()
        // Walks the dialog's view tree depth-first and keeps every NumberPicker in the order it is
        // found; the first one found is treated as the year wheel.
        fun collect(v: View) { if (v is NumberPicker) pickers.add(v) else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        // Only the year changes, so the month and day stay as in the stored 1998-05-20 and the
        // saved birthday becomes 1999-05-20.
        pickers[0].value = 1999
        TestApp.clickInDialog(page.getString(R.string.confirm))
        waitFor("birthday") { user()["birthday"] == "1999-05-20" }

        // Each view opens a list dialog; picking item 0, 1 and 2 in turn writes the paired field
        // and yields the three values asserted after the loop.
        for ((view, field, index) in listOf(Triple(R.id.tv_height, "shengao", 0), Triple(R.id.tv_weight, "tizhong", 1), Triple(R.id.tv_income, "nianshouru", 2))) {
            // Every round ends with the same success text, so the toast is cleared first;
            // otherwise saved(field) would match the previous round's toast at once.
            ShadowToast.reset()
            page.findViewById<View>(view).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
            saved(field)
        }
        assertEquals(listOf("160cm", "60kg", "30万以上"), listOf(user()["shengao"], user()["tizhong"], user()["nianshouru"]))
    }

    @Test
    fun aNewAvatarIsCompressedUploadedAndSaved() {
        val page = loaded(editor())
        // Idles one second of main-looper time before the tap, so that delayed main-thread work is
        // done before the avatar click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.image_heard.performClick()
        // TestApp.pick answers the image chooser with the given picture, as a user's choice would.
        TestApp.pick(TestApp.picture("avatar.png"))
        waitFor("avatar") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // The stored pic must point under this test's backend at /files/image/. Exactly one entry
        // in server.files shows the picture was uploaded once.
        assertTrue(user()["pic"].toString().startsWith("http://127.0.0.1:${server.port()}/files/image/"))
        // The activity's own bean must hold the same URL as the server.
        assertEquals(user()["pic"], page.userDataBean.pic)
        assertEquals(1, server.files.size)
    }

    @Test
    fun twoPicturesAreAddedToTheAlbumAndOneIsDeleted() {
        val page = loaded(editor())
        val wall = page.findViewById<RecyclerView>(R.id.rv_album)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(wall, 0).performClick()
        TestApp.pick(TestApp.picture("one.png"), TestApp.picture("two.png"))
        // Adding two pictures leaves the album field with 2 comma-separated entries but the wall
        // with 3 items, so one item of the wall is not a picture; row 0, which was tapped to add,
        // is that item.
        waitFor("album") { wall.adapter!!.itemCount == 3 }
        assertEquals(2, user()["album"].toString().split(",").size)
        // Row 1 is the first picture; its delete icon removes it from the wall and from the
        // server's album field.
        row(wall, 1).findViewById<View>(R.id.iv_del).performClick()
        waitFor("deleted") { wall.adapter!!.itemCount == 2 }
        assertEquals(1, user()["album"].toString().split(",").size)
        // The bean's xingxiang must match the server's album string after the delete.
        assertEquals(user()["album"], page.userDataBean.xingxiang)
    }

    @Test
    fun theSignatureIsSavedAndAnEmptyOneRefused() {
        val page = loaded(editor())
        // A signature of spaces only counts as empty: the refusal toast shows and the stored
        // signature keeps its fixture value.
        page.findViewById<EditText>(R.id.et_sign).setText("  ")
        page.findViewById<View>(R.id.tv_save_sign).performClick()
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "请输入个性签名" }
        assertEquals("Hello", user()["qianming"])
        page.findViewById<EditText>(R.id.et_sign).setText("新的一天")
        page.findViewById<View>(R.id.tv_save_sign).performClick()
        saved("signature")
        assertEquals("新的一天", user()["qianming"])
    }

    @Test
    fun anExpiredSessionClearsTheUserAndOpensTheLogin() {
        TestApp.login()
        // The stored token is changed after login, so the editor opened next sends a token that no
        // longer matches the server's.
        user()["token"] = "expired"
        val page = editor(false)
        // Waits for any next screen, then requires that it is the quick login and that both the
        // database user and UserInfoHelper were cleared.
        waitFor("login") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(QuickLoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertNull(DbManager.currentUser(page).id)
        assertNull(UserInfoHelper.getUserInfo(page))
    }
}

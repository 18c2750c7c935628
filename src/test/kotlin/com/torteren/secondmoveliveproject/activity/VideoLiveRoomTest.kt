/*
 * Drives the host side of a video live room, VideoLiveRoomMasterActivity, under Robolectric
 * against a freshly started backend and the test IM manager. goLive() opens the room with the Mine
 * tab's intent and waits until the room details have loaded and the room is either created or the
 * page is finishing. Each test then acts through the message list, the viewer popup, the
 * expression picker or the top menu. Results are read from on-screen texts and message rows, the
 * backend store, sent IM messages and joined groups, and the intents the page started. Viewer chat
 * is simulated by briefly switching the IM login to im2 and back to im1.
 */
package com.torteren.secondmoveliveproject.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.row
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity
import com.torteren.secondmoveliveproject.activity.mine.RechargeActivityCSSJ
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean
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
class VideoLiveRoomTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** Goes live from the Mine tab as Lin (user 1); live unless the IM login is dropped first. */
    private fun goLive(imLoggedIn: Boolean = true): VideoLiveRoomMasterActivity {
        // The Mine-tab intent is built while the IM login still stands; dropping the login only
        // afterwards makes room creation fail, and the page then finishes, which the wait below
        // also accepts.
        val opened = TestApp.mineEntry(R.string.live_open)
        if (!imLoggedIn) V2TIMManager.getInstance().login("")
        val page = Robolectric.buildActivity(VideoLiveRoomMasterActivity::class.java, opened).setup().get()
        waitFor("details") { page.roomData != null && (page.isRoomCreated || page.isFinishing) }
        return page
    }

    /**
     * Reads a TextView's current text as a plain String for comparison.
     */
    private fun text(page: VideoLiveRoomMasterActivity, id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * Each message row reads as "name: text", such as "Lin: 🌹".
     */
    private fun messages(page: VideoLiveRoomMasterActivity) = rows(page.findViewById(R.id.rv_room_messages))

    /**
     * Clicks the view with exactly this text in the most recently shown popup window; the !! fails
     * the test when no such item exists.
     */
    private fun popupItem(text: String) = TestApp.withText(shadowOf(TestApp.app()).latestPopupWindow.contentView, text)!!.performClick()

    /**
     * Falls back to the texts inside the toast's own view when the toast was shown with a custom
     * view and carries no plain text.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.let { TestApp.texts(it).joinToString() }

    /** A viewer (user 2, IM im2) says something in the room. */
    private fun viewerSays(text: String) {
        // Sends as the viewer im2 to group "1", the room's group, then logs back in as the host
        // im1 and idles the main looper so the host page receives the message.
        V2TIMManager.getInstance().login("im2")
        V2TIMManager.getInstance().send(V2TIMMessage().apply {
            groupID = "1"
            customData = Gson().toJson(RoomMessageDataBean.MessageDataBean().apply { message = text; name = "Yue"; tXuserId = "2" }).toByteArray()
        }, null)
        V2TIMManager.getInstance().login("im1")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun goingLiveMakesTheRoomAndShowsItsDetailsOrEndsWhenTheRoomCannotBeMade() {
        val page = goLive()
        // The room name and id come from the room details loaded for Lin, and the only message is
        // the welcome line.
        assertEquals(listOf("Lin的房间", "ID：700001"), listOf(text(page, R.id.tv_room_Name), text(page, R.id.tv_RoomID)))
        assertEquals(listOf("Lin: 欢迎来到Lin的房间"), messages(page))
        // The backend records the room as live only later, so the test waits until the stored room
        // gets a live field.
        waitFor("live") { server.store.find("videoRooms", "userId", 1)?.get("live") != null }
        // The host's IM account must have joined the room's group "1".
        assertEquals(listOf("1"), V2TIMManager.getInstance().getJoinedGroups("im1"))
        assertTrue(!page.isFinishing)

        // Without an IM login the room cannot be made, so the page finishes itself.
        assertTrue(goLive(imLoggedIn = false).isFinishing)
    }

    @Test
    fun theOnlineCountComesFromTheServer() {
        // two viewers watch Lin's live room
        server.store.table("videoRooms").add(mutableMapOf<String, Any>("id" to 1, "userId" to 1, "roomname" to "Lin live", "roomcode" to "700001",
            "onlinenum" to 0, "viewers" to listOf(2, 3)))
        val page = goLive()
        waitFor("online") { text(page, R.id.tv_RoomPeopleNum) == "3" }
    }

    @Test
    fun aViewersPopupFollowsChatsShowsGivesMutesKicksAndReports() {
        val page = goLive()
        viewerSays("Hi")
        waitFor("message") { messages(page).last() == "Yue: Hi" }
        fun open() {
            // Row 1 is the viewer's message, right after the welcome at row 0; clicking it opens
            // the page's user popup.
            row(page.findViewById(R.id.rv_room_messages), 1).performClick()
            waitFor("popup") { page.userPopup?.isShowing == true }
        }
        open()
        // Lin follows Yue already: the item stops following
        popupItem(page.getString(R.string.room_unfollow))
        // After unfollowing, the same popup relabels its item to follow, and the follow row from
        // user 1 to user 2 must be gone from the store.
        waitFor("unfollowed") { TestApp.withText(page.userPopup!!.contentView, page.getString(R.string.room_follow)) != null }
        assertTrue(server.store.where("follows", "userId", 1).none { it["followId"].toString() == "2" })
        popupItem(page.getString(R.string.room_mute_user))
        // Muting either relabels the item to unmute or closes the popup; either way the last IM
        // message sent must be type 15.
        waitFor("muted") { TestApp.withText(page.userPopup!!.contentView, page.getString(R.string.room_unmute_user)) != null || !page.userPopup!!.isShowing }
        assertEquals(15, Gson().fromJson(String(V2TIMManager.getInstance().messages.last().customData), RoomMessageDataBean.MessageDataBean::class.java).messageType)
        open()
        popupItem(page.getString(R.string.room_gift))
        shadowOf(Looper.getMainLooper()).idle()
        // The recharge button in the gift sheet opens the recharge page, and the identity extra
        // tells it the host of a video room asked.
        page.giftFragment!!.dialog!!.findViewById<View>(R.id.tv_recharge).performClick()
        assertEquals(listOf(RechargeActivityCSSJ::class.java.name, "VideoMaster"), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("identity")) })
        page.giftFragment!!.dismiss()
        // The popup stays open behind the dismissed gift sheet, so reporting works without
        // reopening; it reports user 2.
        popupItem(page.getString(R.string.room_report))
        assertEquals(listOf(ReportActivity::class.java.name, "user", "2"), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("leixing"), it.getStringExtra("JubaoID")) })
        open()
        popupItem(page.getString(R.string.room_chat))
        assertEquals(listOf(ChatActivity::class.java.name, "im2"), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("chatId")) })
        open()
        popupItem(page.getString(R.string.room_profile))
        assertEquals(listOf(PersonalDetailsActivity::class.java.name, "2"), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("userid")) })
        open()
        popupItem(page.getString(R.string.room_kick))
        // A plain kick only shows a toast, which may use its own view, hence toast() here.
        waitFor("kicked") { toast() == "Yue已踢出房间！" }
        open()
        popupItem(page.getString(R.string.live_ban))
        // Banning stores a roomKicks row for user 2 and sends a type 7 IM message whose text is
        // the banned viewer's IM id.
        waitFor("banned") { ShadowToast.getTextOfLatestToast() == "Yue已被踢出房间" }
        assertEquals("2", server.store.table("roomKicks").single()["userId"].toString())
        val kick = Gson().fromJson(String(V2TIMManager.getInstance().messages.last().customData), RoomMessageDataBean.MessageDataBean::class.java)
        assertEquals(listOf(7, "im2"), listOf(kick.messageType, kick.message))
    }

    @Test
    fun anExpressionMessageShowsOrAFailedSendIsTold() {
        val page = goLive()
        page.findViewById<View>(R.id.tv_expression).performClick()
        popupItem("🌹")
        // The chosen emoji is sent as a room message and shown as Lin's row.
        waitFor("shown") { messages(page).last() == "Lin: 🌹" }
        // With an empty IM login the next send fails: the failure toast appears and the failed
        // emoji is not added to the list.
        V2TIMManager.getInstance().login("")
        page.findViewById<View>(R.id.tv_expression).performClick()
        popupItem("👏")
        waitFor("failed") { toast() == "表情发送失败!" }
        assertEquals("Lin: 🌹", messages(page).last())
    }

    @Test
    fun theTopMenuStopsThePreviewReportsOpensSettingsAndEnds() {
        val page = goLive()
        // Reopens the top menu for every item before clicking that item in the popup.
        fun menu(item: Int) {
            page.findViewById<View>(R.id.tv_menu).performClick()
            popupItem(page.getString(item))
        }
        menu(R.string.live_stop_preview)
        // Stopping the preview hides the preview view and shows a dialog saying it was closed.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_preview).visibility)
        assertTrue(TestApp.withText(ShadowDialog.getLatestDialog().window!!.decorView, page.getString(R.string.live_preview_closed)) != null)
        menu(R.string.room_report_room)
        // Reporting the room passes type "room" with room id 1.
        assertEquals(listOf(ReportActivity::class.java.name, "room", "1"), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("leixing"), it.getStringExtra("JubaoID")) })
        menu(R.string.room_settings)
        assertEquals(RoomSettingActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        menu(R.string.live_exit)
        // Ending finishes the page, and leaving the IM group happens afterwards, so it is waited
        // for.
        assertTrue(page.isFinishing)
        waitFor("left the group") { V2TIMManager.getInstance().getJoinedGroups("im1").isEmpty() }
    }
}

/*
 * Drives the host side of a voice chat room, VoiceRoomMasterActivity, under Robolectric against a
 * fresh backend and the test IM layer, in the group whose id is code. room() opens it from the
 * Mine tab and waits until the nine-seat list has the host on seat 0. Other members are played by
 * asMember(), which logs the IM in as them, runs an action such as writing a seat into the group
 * attributes or sending a seat request, then logs back in as im1 and idles the main looper so the
 * host page receives the change. Tests then click seats, popups, dialogs and menus and check
 * seatList, the seat grid, the message list, the IM messages and the started intents.
 */
package com.torteren.secondmoveliveproject.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatAttributes
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.util.SeatAttributeEncoder
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.row
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity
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
class VoiceRoomTest {
    private lateinit var server: BackendServer
    /**
     * The room code, also the IM group id whose attributes hold the seats.
     */
    private val code = "600001"

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the room from the Mine tab as Lin (im1), once the host sits on the host seat. */
    private fun room(): VoiceRoomMasterActivity {
        val opened = TestApp.mineEntry(R.string.room_voice_open)
        val page = Robolectric.buildActivity(VoiceRoomMasterActivity::class.java, opened).setup().get()
        // Seat 0 is the host seat; the page is used only once all nine seats are loaded and Lin
        // sits there.
        waitFor("host seat") { page.seatList.size == 9 && page.seatList[0].userName == "Lin" }
        return page
    }

    private fun settle() {
        // Waits until the HTTP client has no running calls, then drains the main looper so the
        // replies' callbacks have run on the page.
        waitFor("replies") { EasyHttp.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What another member (IM id im) does, logged in as them. */
    private fun asMember(im: String, nick: String, action: () -> Unit) {
        // The member must be logged in before setSelfProfile so the nickname is set on their
        // profile; logging back in as im1 and idling lets the host page see the result.
        V2TIMManager.getInstance().login(im)
        VoiceRoomManager().setSelfProfile(nick, "", "")
        action()
        V2TIMManager.getInstance().login("im1")
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun takeSeat(im: String, nick: String, index: Int) = asMember(im, nick) {
        // Writes seat index as taken (status 1) by im straight into the group attributes, encoded
        // as the room stores seats; the callback is ignored because tests wait on the page
        // instead.
        V2TIMManager.getGroupManager().setGroupAttributes(code,
            SeatAttributeEncoder.encode(index, SeatAttributes().apply { status = 1; user = im }), object : V2TIMCallback {
                override fun onSuccess() {}
                override fun onError(code: Int, desc: String?) {}
            })
    }

    /**
     * The seat view is the row at index in the seat grid, so index 0 is the host seat.
     */
    private fun seat(page: VoiceRoomMasterActivity, index: Int): View = row(page.findViewById(R.id.rv_seats), index)

    private fun popupItem(text: String) = TestApp.withText(shadowOf(TestApp.app()).latestPopupWindow.contentView, text)!!.performClick()

    /**
     * Clicks the view with this exact text in the latest dialog's window; the !! fails the test
     * when no such item exists.
     */
    private fun dialogItem(text: String) = TestApp.withText(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()

    /** The text of the latest toast, also when it shows its own view (the Blankj toasts). */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.let { TestApp.texts(it).joinToString() }

    private fun messages(page: VoiceRoomMasterActivity) = rows(page.findViewById(R.id.rv_room_messages))

    @Test
    fun theHostOpensTheRoomAndSitsOnTheHostSeat() {
        val page = room()
        // The online count is 1 because only the host is in the room.
        assertEquals(listOf("Lin的房间", "ID：$code", "1"), listOf(R.id.tv_room_Name, R.id.tv_RoomID, R.id.tv_RoomPeopleNum).map { page.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("Lin: 欢迎来到Lin的房间"), messages(page))
        // The host sits on a seat, so the mic button is enabled and selected.
        assertTrue(page.btn_mic.isEnabled && page.btn_mic.isSelected)
        // Seat 0 shows the host's name, while an empty seat shows its own seat label.
        assertEquals(listOf("Lin", "1号麦"), (0..1).map { seat(page, it).findViewById<TextView>(R.id.tv_seatName).text.toString() })
        assertEquals(20, page.seatState)
    }

    @Test
    fun theEmptySeatPopupLocksMutesAndTakesASeatButNotATakenOne() {
        val page = room()
        // Clicking an empty seat opens a popup; locking marks the seat closed, and its label
        // changes.
        seat(page, 2).performClick()
        popupItem(page.getString(R.string.room_lock_seat))
        waitFor("locked") { page.seatList[2].isClose }
        assertEquals("座位已锁定", seat(page, 2).findViewById<TextView>(R.id.tv_seatName).text.toString())
        seat(page, 3).performClick()
        popupItem(page.getString(R.string.room_mute_seat))
        waitFor("muted") { page.seatList[3].isMute }
        seat(page, 4).performClick()
        popupItem(page.getString(R.string.room_take_seat))
        // Taking another seat moves the host: seat 4 gets im1 and seat 0 becomes unused.
        waitFor("moved") { page.seatList[4].userId == "im1" && !page.seatList[0].isUsed }

        // The seat-5 popup opens while the seat is empty, then im2 takes it before the item is
        // chosen, so taking it must be refused with a toast and leave im2 seated.
        seat(page, 5).performClick()
        takeSeat("im2", "Yue", 5)
        waitFor("taken") { page.seatList[5].isUsed }
        popupItem(page.getString(R.string.room_take_seat))
        assertEquals("该麦位已被占用！", toast())
        assertEquals("im2", page.seatList[5].userId)
    }

    @Test
    fun anotherMembersSeatIsMutedClearedOrItsMemberShown() {
        val page = room()
        takeSeat("im2", "Yue", 5)
        waitFor("seated") { page.seatList[5].userName == "Yue" }
        seat(page, 5).performClick()
        // A taken seat opens the seat menu dialog instead of the empty-seat popup.
        waitFor("menu") { page.seatMenuDialog?.isShowing == true }
        dialogItem(page.getString(R.string.room_mute_seat))
        waitFor("muted") { page.seatList[5].isMute }
        seat(page, 5).performClick()
        waitFor("menu") { page.seatMenuDialog?.isShowing == true }
        dialogItem(page.getString(R.string.room_view_user))
        // Viewing the user opens a popup whose first child is the member's name.
        assertEquals("Yue", (shadowOf(TestApp.app()).latestPopupWindow.contentView as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })
        shadowOf(TestApp.app()).latestPopupWindow.dismiss()
        seat(page, 5).performClick()
        waitFor("menu") { page.seatMenuDialog?.isShowing == true }
        dialogItem(page.getString(R.string.room_clear_seat))
        // Clearing removes the member but keeps the mute set earlier on that seat.
        waitFor("cleared") { !page.seatList[5].isUsed && page.seatList[5].isMute }
    }

    /**
     * Seats the member, then opens their user popup through the seat menu; the test calls it again
     * before each item that leaves the page.
     */
    private fun userPopup(page: VoiceRoomMasterActivity, im: String, nick: String, index: Int) {
        takeSeat(im, nick, index)
        waitFor("seated") { page.seatList[index].userName == nick }
        seat(page, index).performClick()
        waitFor("menu") { page.seatMenuDialog?.isShowing == true }
        dialogItem(page.getString(R.string.room_view_user))
    }

    @Test
    fun theUserPopupFollowsChatsShowsGivesMutesKicksAndReports() {
        val page = room()
        userPopup(page, "im3", "Qiao", 6)
        popupItem(page.getString(R.string.room_kick))
        // A member whose level forbids it is not kicked; a toast says so instead.
        assertEquals("当前用户是大帝等级,不能踢出房间", ShadowToast.getTextOfLatestToast())
        shadowOf(TestApp.app()).latestPopupWindow.dismiss()

        userPopup(page, "im4", "Mei", 5)
        popupItem(page.getString(R.string.room_follow))
        // Following stores a follow row from user 1 to user 4, after which the popup relabels the
        // item to unfollow.
        waitFor("followed") { server.store.where("follows", "userId", 1).any { it["followId"].toString() == "4" } }
        waitFor("label") { TestApp.withText(shadowOf(TestApp.app()).latestPopupWindow.contentView, page.getString(R.string.room_unfollow)) != null }
        popupItem(page.getString(R.string.room_mute_user))
        waitFor("muted") { TestApp.withText(shadowOf(TestApp.app()).latestPopupWindow.contentView, page.getString(R.string.room_unmute_user)) != null }
        val mute = Gson().fromJson(String(V2TIMManager.getInstance().messages.last().customData), RoomMessageDataBean.MessageDataBean::class.java)
        // The mute is sent as a type 15 IM message with message "4" and maiId "2".
        assertEquals(listOf(15, "4", "2"), listOf(mute.messageType, mute.message, mute.maiId))
        popupItem(page.getString(R.string.room_gift))
        shadowOf(Looper.getMainLooper()).idle()
        // The gift item adds the gift sheet as a fragment on the page.
        assertTrue(page.giftFragment!!.isAdded)
        page.giftFragment!!.dismiss()
        popupItem(page.getString(R.string.room_report))
        assertEquals(listOf(ReportActivity::class.java.name, "user", "4"), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("leixing"), it.getStringExtra("JubaoID")) })

        userPopup(page, "im4", "Mei", 5)
        popupItem(page.getString(R.string.room_chat))
        // Chat opens with the member's IM id and identity "master".
        assertEquals(listOf(ChatActivity::class.java.name, "im4", "master"), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("chatId"), it.getStringExtra("identity")) })
        userPopup(page, "im4", "Mei", 5)
        popupItem(page.getString(R.string.room_profile))
        // The profile page opens for user 4 as someone other than the viewer.
        assertEquals(listOf(PersonalDetailsActivity::class.java.name, "4", "other"), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("userid"), it.getStringExtra("isSelfOrOther")) })
        userPopup(page, "im4", "Mei", 5)
        popupItem(page.getString(R.string.room_kick))
        // Kicking frees the seat and sends a type 7 IM message whose text is the kicked member's
        // IM id.
        waitFor("kicked") { !page.seatList[5].isUsed }
        val kick = Gson().fromJson(String(V2TIMManager.getInstance().messages.last().customData), RoomMessageDataBean.MessageDataBean::class.java)
        assertEquals(listOf(7, "im4"), listOf(kick.messageType, kick.message))
    }

    private fun askForSeat(im: String, nick: String, index: Int) = asMember(im, nick) {
        // A seat request is a type 9 room message carrying the wanted seat index in maiId and the
        // asker's IM id and name.
        val ask = RoomMessageDataBean.MessageDataBean().apply { messageType = 9; maiId = "$index"; tXuserId = im; name = nick; sex = "2" }
        // createRoom with the room code and nine seats is called first so this new manager has a
        // room to send to; both callbacks are ignored.
        VoiceRoomManager().apply { createRoom(code, 9) { _, _ -> } }.sendRoomMessage(Gson().toJson(ask)) { _, _ -> }
    }

    @Test
    fun aSeatRequestIsAcceptedOntoItsSeatOrRejected() {
        val page = room()
        askForSeat("im2", "Yue", 6)
        askForSeat("im3", "Qiao", 7)
        // The badge counts pending requests, so two requests must show 2.
        waitFor("requests") { page.tv_textPMNum.text.toString() == "2" }
        page.findViewById<View>(R.id.tv_apply).performClick()
        val list = shadowOf(TestApp.app()).latestPopupWindow.contentView as RecyclerView
        // Each row shows its position, nick, IM id and the accept and reject buttons.
        assertEquals(listOf("1 Yue ID:im2 同意 拒绝", "2 Qiao ID:im3 同意 拒绝"), rows(list))
        // Rejecting removes that row from the list at once.
        row(list, 1).findViewById<View>(R.id.tv_jujueShang).performClick()
        assertEquals(listOf("1 Yue ID:im2 同意 拒绝"), rows(list))
        // Accepting seats the asker on the seat they asked for, empties micApplyList and hides the
        // badge.
        row(list, 0).findViewById<View>(R.id.tv_consent).performClick()
        waitFor("seated") { page.seatList[6].userId == "im2" && page.seatList[6].userName == "Yue" }
        assertTrue(page.micApplyList.isEmpty())
        assertEquals(View.GONE, page.tv_textPMNum.visibility)
    }

    @Test
    fun theGridFollowsSeatsChangedByAnotherMember() {
        val page = room()
        takeSeat("im2", "Yue", 7)
        // The grid redraws from an attribute change made by another member, without any click on
        // the host page.
        waitFor("grid") { seat(page, 7).findViewById<TextView>(R.id.tv_seatName).text.toString() == "Yue" }
    }

    @Test
    fun anExpressionMessageShowsOrAFailedSendIsTold() {
        val page = room()
        page.findViewById<View>(R.id.tv_expression).performClick()
        // The expression picker here is a dialog, not a popup; the chosen emoji shows as Lin's
        // row.
        dialogItem("😀")
        waitFor("shown") { messages(page).last() == "Lin: 😀" }
        // With an empty IM login the next send fails: the failure toast appears and the failed
        // emoji is not added to the list.
        V2TIMManager.getInstance().login("")
        page.findViewById<View>(R.id.tv_expression).performClick()
        dialogItem("👏")
        waitFor("failed") { toast() == "表情发送失败!" }
        assertEquals("Lin: 😀", messages(page).last())
    }

    @Test
    fun theMoreMenuMinimizesReportsOpensSettingsAndExits() {
        val page = room()
        // Reopens the more menu for every item before clicking that item in the dialog.
        fun more(item: Int) {
            page.findViewById<View>(R.id.tv_more).performClick()
            dialogItem(page.getString(item))
        }
        more(R.string.room_minimize)
        // Minimizing starts MainActivity, leaving the room page in place.
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        more(R.string.room_report_room)
        // Reporting the room passes type "room" with the page's userRoomId.
        assertEquals(listOf(ReportActivity::class.java.name, "room", page.userRoomId), shadowOf(page).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("leixing"), it.getStringExtra("JubaoID")) })
        more(R.string.room_settings)
        assertEquals(RoomSettingActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        more(R.string.room_exit)
        assertTrue(page.isFinishing)
        // Reads the group manager's attributes field by reflection; after exit the host seat 0,
        // decoded from the nine stored seats, must return to status 0.
        val seats = org.robolectric.util.ReflectionHelpers.getField<Map<String, Map<String, String>>>(V2TIMManager.getGroupManager(), "attributes")
        waitFor("left the host seat") { SeatAttributeEncoder.decodeSeats(seats[code]!!, 9)[0].status == 0 }
    }
}

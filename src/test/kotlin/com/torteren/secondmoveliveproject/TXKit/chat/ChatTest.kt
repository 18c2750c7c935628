/*
 * Tests the chat screens end to end under Robolectric against a backend started for each test and
 * the IM manager's in-process messages. The tests cover the Messages tab's contact lists and text,
 * red pack, common word, gift, picture and video messages. Helpers open a ChatActivity for a chat
 * id and name and keep its controller, so it can be paused and resumed. They also read the message
 * rows, read a user's diamonds from the backend's store, and drive the red pack screen through to
 * the result it hands back. Replies arrive on OkHttp threads, so every step that waits on the
 * network goes through waitFor.
 */
package com.torteren.secondmoveliveproject.TXKit.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.by.im.ui.RedPackActivity
import com.by.im.ui.RedPackDetailActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.row
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.fragment.message.LinkmanChildFragment
import com.torteren.secondmoveliveproject.fragment.message.MessageFragment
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
class ChatTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Controllers keyed by their activity, so helpers that hold only the activity can pause and
     * resume it; entries stay for the whole test.
     */
    private val chats = HashMap<ChatActivity, org.robolectric.android.controller.ActivityController<ChatActivity>>()

    /**
     * The tests use type 1 for a one-to-one chat and 2 for a group, with the group id as chatId.
     */
    private fun chat(id: String, name: String, type: Int = 1): ChatActivity {
        val controller = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(TestApp.app(), ChatActivity::class.java).putExtra("chatType", type).putExtra("chatId", id).putExtra("chatName", name)).setup()
        chats[controller.get()] = controller
        return controller.get()
    }

    /**
     * Each row's visible texts joined by spaces, in order.
     */
    private fun messages(page: ChatActivity) = rows(page.findViewById(R.id.rv_messages))

    /**
     * The diamonds column of the user row with this id, as text, so it compares directly with
     * strings such as 100.
     */
    private fun diamonds(user: Int) = server.store.find("users", "id", user)["diamonds"].toString()

    /**
     * True only when the latest dialog shows the blocked alert's text; false when there is no
     * dialog at all.
     */
    private fun alert() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { TestApp.withText(it, TestApp.app().getString(R.string.alert_blocked)) } != null

    /** Makes a red pack from the chat's red pack button: its screen gets the diamonds (and count), and the chat gets the result. */
    private fun redPack(page: ChatActivity, diamonds: String, count: String? = null): RedPackActivity {
        // The red pack button starts RedPackActivity for a result; the test then builds that
        // screen itself from the recorded intent.
        page.findViewById<View>(R.id.tv_red_pack).performClick()
        val request = shadowOf(page).nextStartedActivityForResult
        // Consumed as well, so this start does not stay queued and confuse later
        // nextStartedActivity checks.
        shadowOf(page).nextStartedActivity // the same start, in the list of all starts
        // The chat is paused while the red pack screen is in front, as a real start would do.
        chats[page]!!.pause()
        val pack = Robolectric.buildActivity(RedPackActivity::class.java, request.intent).setup().get()
        pack.findViewById<EditText>(R.id.et_rp_diamond).setText(diamonds)
        count?.let { pack.findViewById<EditText>(R.id.et_rp_count).setText(it) }
        // The toast count before release lets the wait tell a new toast from an older one.
        val toasts = ShadowToast.shownToastCount()
        pack.findViewById<View>(R.id.tv_release).performClick()
        // The wait ends on success (the screen finishes), on a refusal toast, or on the blocked
        // alert.
        waitFor("red pack made") { pack.isFinishing || ShadowToast.shownToastCount() > toasts || alert() }
        // Only a finished screen hands back a result; a refused one leaves the chat without one.
        if (pack.isFinishing) shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pack).resultIntent)
        // Resuming lets the chat handle the result it just received.
        chats[page]!!.resume()
        return pack
    }

    @Test
    fun theMessagesTabListsFollowingAndFollowersAndAContactOpensTheChat() {
        // Logs in as the default user and opens the Messages tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, TestApp.login()).setup().get()
        TestApp.withText(main.findViewById(R.id.main_tab_bar), main.getString(R.string.tab_messages))!!.performClick()
        val messages = { main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().single() }
        // The two pages are found by the tags f0 and f1 in the Messages fragment's child manager;
        // the lookup is null until a page exists.
        val page = { i: Int -> messages().childFragmentManager.findFragmentByTag("f$i") as LinkmanChildFragment? }
        // The default user follows two people in the backend's data.
        waitFor("following") { page(0)?.view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount == 2 }
        assertEquals(listOf("Yue", "Qiao"), rows(page(0)!!.requireView().findViewById(R.id.rv_list)))
        // tv_2 switches to the second page, the followers.
        main.findViewById<View>(R.id.tv_2).performClick()
        waitFor("followers") { page(1)?.view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount == 1 }
        val followers = page(1)!!.requireView().findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(listOf("Yue"), rows(followers))
        // Tapping a follower opens the chat with that contact.
        row(followers, 0).performClick()
        val chat = shadowOf(TestApp.app()).nextStartedActivity
        // The chat gets the contact's IM id as chatId.
        assertEquals(listOf(ChatActivity::class.java.name, "im2"), listOf(chat.component!!.className, chat.getStringExtra("chatId")))
        // the lists go with the tab: none is left once another tab shows, and the tab shown again lists anew
        TestApp.withText(main.findViewById(R.id.main_tab_bar), main.getString(R.string.tab_home))!!.performClick()
        // Runs the tab switch's fragment transactions before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Leaving the tab removes the Messages fragment and its pages, not only hides them.
        assertTrue(main.supportFragmentManager.fragments.none { it is LinkmanChildFragment || it is MessageFragment })
        TestApp.withText(main.findViewById(R.id.main_tab_bar), main.getString(R.string.tab_messages))!!.performClick()
        // Coming back builds the pages again and loads the list anew.
        waitFor("following again") { page(0)?.view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount == 2 }
        // its view made again for the same tab
        val tab = messages()
        // Detach and attach rebuild only the tab's view; the count afterwards shows that the pages
        // are not added a second time.
        main.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        main.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        waitFor("following once more") { page(0)?.view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount == 2 }
        assertEquals(2, messages().childFragmentManager.fragments.size)
    }

    @Test
    fun aTextMessageShowsInTheChatAndReachesTheOtherUsersConversation() {
        TestApp.login()
        // A one-to-one chat with the second user, whose IM id is im2.
        val page = chat("im2", "Yue")
        page.findViewById<EditText>(R.id.et_input).setText("Hi Yue")
        page.findViewById<View>(R.id.tv_send).performClick()
        // Own messages show at once, with the fixed self label before the colon.
        assertEquals(listOf("我: Hi Yue"), messages(page))
        // Switching the IM login to im2 reads that side of the conversation with im1, the default
        // user's IM id.
        V2TIMManager.getInstance().login("im2")
        assertEquals(listOf("Hi Yue"), V2TIMManager.getInstance().conversation("im1", false).map { it.text })
    }

    @Test
    fun redPacksAreMadeForAUserAndForAGroupOrRefused() {
        TestApp.login()
        val page = chat("im2", "Yue")
        // An empty amount is refused with a toast, and no result comes back to the chat.
        val empty = redPack(page, "")
        assertEquals("请设置钻石数", ShadowToast.getTextOfLatestToast())
        // The refused screen stays open, so the test finishes it.
        empty.finish()
        redPack(page, "20")
        // 20 diamonds leave the default user with 100, so the balance was 120 in the backend's
        // data.
        assertEquals("100", diamonds(1))
        // Runs the chat's handling of the red pack result before reading the rows.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("我: [红包] 恭喜发财"), messages(page))

        val group = chat("5", "Night owls chat", 2)
        // A group red pack also takes a count, which is stored as num on the newest redPacks row.
        redPack(group, "30", "3")
        // 100 less the 30 just spent gives 70.
        assertEquals("70", diamonds(1))
        assertEquals(3, server.store.table("redPacks").last()["num"].toString().toInt())
        assertEquals(listOf("我: [红包] 恭喜发财"), messages(group))

        // two other members write in the group: Yue, whose profile the editor has put in her IM profile, and im3, who has none
        TestApp.login("13800000002")
        // Opening the profile editor as the second user puts that user's nickname into the IM
        // profile; the wait below is for that.
        Robolectric.buildActivity(com.torteren.secondmoveliveproject.activity.mine.EditDataActivity::class.java).setup()
        waitFor("profile") { V2TIMManager.getInstance().selfInfo.nickname == "Yue" }
        // Each member logs in and sends from a fresh chat screen for group 5.
        for ((mobile, text) in listOf("13800000002" to "Hi all", "13800000003" to "Hello")) {
            TestApp.login(mobile)
            val page = chat("5", "Night owls chat", 2)
            page.findViewById<EditText>(R.id.et_input).setText(text)
            page.findViewById<View>(R.id.tv_send).performClick()
        }
        TestApp.login()
        val rows = chat("5", "Night owls chat", 2)
        // Names can show after the rows themselves, so the wait covers the second row's name and
        // not only the count.
        waitFor("names") { messages(rows).size == 3 && messages(rows)[1].startsWith("Yue") }
        // A member with no IM profile shows by IM id.
        assertEquals(listOf("我: [红包] 恭喜发财", "Yue: Hi all", "im3: Hello"), messages(rows))

        // The fourth user sends to the default user's IM id and gets the blocked alert, and no
        // redPacks row is added, so two remain.
        TestApp.login("13800000004")
        redPack(chat("im1", "Lin"), "20")
        assertTrue(alert())
        assertEquals(2, server.store.table("redPacks").size)

        // a red pack whose chat message cannot be sent is told
        TestApp.login()
        val offline = chat("im2", "Yue")
        // After this, the chat's message send fails while the red pack request itself goes
        // through.
        V2TIMManager.getInstance().login("")
        redPack(offline, "10")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The failure is told as a toast with the IM's error text.
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anOpenedRedPackShowsWhoTookHowMuch() {
        TestApp.login()
        // The default user sends 20 diamonds to the second user.
        redPack(chat("im2", "Yue"), "20")
        TestApp.login("13800000002")
        // The second user sees the red pack from the sender, whose IM id is im1.
        val page = chat("im1", "Lin")
        assertEquals(listOf("Lin: [红包] 恭喜发财"), messages(page))
        row(page.findViewById(R.id.rv_messages), 0).performClick()
        // The detail screen starts asynchronously after the tap, so the test waits for the start.
        waitFor("detail") { shadowOf(page).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(RedPackDetailActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitFor("shares") { detail.findViewById<RecyclerView>(R.id.rv_user).adapter!!.itemCount == 1 }
        assertEquals("Lin发出的红包", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        // The totals line shows shares taken over the count and diamonds taken over the price: 1
        // of 1 and 20 of 20 here.
        assertEquals("已领取1/1,共20/20钻", detail.findViewById<TextView>(R.id.tv_total).text.toString())
        assertEquals(listOf("Yue 领取了 20 钻"), rows(detail.findViewById(R.id.rv_user)))

        // opened with the red pack itself: it shows at once, then refreshes that red pack without doubling its rows
        val known = com.torteren.secondmoveliveproject.bean.RedPackInfoBean().apply {
            id = "1"; nick = "Lin"; num = 1; price = 20
            redPacketsDetails.add(com.torteren.secondmoveliveproject.bean.RedPackInfoBean.Detail().apply { nick = "Yue"; price = 20 })
        }
        // The detail screen is opened with a bean passed as the data extra, holding the same id,
        // count, price and the one share.
        val again = Robolectric.buildActivity(RedPackDetailActivity::class.java,
            Intent(TestApp.app(), RedPackDetailActivity::class.java).putExtra("data", known)).setup().get()
        // The passed bean's totals show right away.
        waitFor("refreshed") { again.findViewById<TextView>(R.id.tv_total).text.toString() == "已领取1/1,共20/20钻" }
        // Waits for the refresh request to finish and then drains the looper, so the rows are
        // checked after the reply, which must replace the known share rather than add to it.
        waitFor("reply") { com.tencent.RxRetrofitHttp.EasyHttp.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("Yue 领取了 20 钻"), rows(again.findViewById(R.id.rv_user)))
    }

    @Test
    fun commonWordsAreSentAddedAndDeleted() {
        TestApp.login()
        val controller = Robolectric.buildActivity(ChatActivity::class.java, Intent(TestApp.app(), ChatActivity::class.java)
            .putExtra("chatType", 1).putExtra("chatId", "im2").putExtra("chatName", "Yue")).setup()
        val page = controller.get()
        val words = page.findViewById<RecyclerView>(R.id.rv_common_words)
        // Three default words and the add entry.
        waitFor("common words") { words.adapter!!.itemCount == 4 }
        page.findViewById<View>(R.id.tv_common_words).performClick()
        assertEquals(listOf("你好呀", "在忙什么呢？", "周末一起去爬山吧", "+ 添加常用语"), rows(words))
        // Tapping a word sends it as a message at once.
        row(words, 0).performClick()
        assertEquals(listOf("我: 你好呀"), messages(page))

        page.findViewById<View>(R.id.tv_common_words).performClick()
        // Index 3 is the add entry, which starts AddCommonWordsActivity.
        row(words, 3).performClick()
        val add = Robolectric.buildActivity(com.by.im.ui.AddCommonWordsActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        add.findViewById<EditText>(R.id.et_content).setText("晚安")
        add.findViewById<View>(R.id.tv_save).performClick()
        waitFor("added") { add.isFinishing }
        // Pausing and resuming the chat reloads the words, now five with the added one.
        controller.pause().resume()
        waitFor("reloaded") { words.adapter!!.itemCount == 5 }

        // A default word refuses deletion with a toast on long press.
        row(words, 0).performLongClick()
        assertEquals("不可以删除默认句子奥", ShadowToast.getTextOfLatestToast())
        // Index 3 is now the added word, deleted after the confirm dialog.
        row(words, 3).performLongClick()
        TestApp.clickInDialog(TestApp.app().getString(R.string.confirm))
        waitFor("deleted") { ShadowToast.getTextOfLatestToast() == "删除成功" }
        // The reload after deletion brings the list back to the default words and the add entry.
        waitFor("reloaded") { words.adapter!!.itemCount == 4 }
        assertEquals(listOf("你好呀", "在忙什么呢？", "周末一起去爬山吧", "+ 添加常用语"), rows(words))
    }

    @Test
    fun aGiftAskedForIsRecordedAndGivenAndAGiftIsSentFromTheSheet() {
        // Opens a gift sheet from a chat button. It waits for the dialog fragment tagged gift
        // under ChatFragment and for its two gifts.
        fun sheet(page: ChatActivity, button: Int): android.app.Dialog {
            page.findViewById<View>(button).performClick()
            val fragment = page.supportFragmentManager.fragments.filterIsInstance<com.by.im.ui.ChatFragment>().single()
            waitFor("sheet") { (fragment.childFragmentManager.findFragmentByTag("gift") as? androidx.fragment.app.DialogFragment)?.dialog != null }
            val dialog = (fragment.childFragmentManager.findFragmentByTag("gift") as androidx.fragment.app.DialogFragment).dialog!!
            waitFor("gifts") { dialog.findViewById<RecyclerView>(R.id.rv_gifts).adapter?.itemCount == 2 }
            return dialog
        }
        TestApp.login("13800000002")
        // The second user asks the default user for gift 0 with a note, which makes one IM message
        // and one wantGifts row.
        val ask = sheet(chat("im1", "Lin"), R.id.tv_adventure)
        ask.findViewById<EditText>(R.id.et_content).setText("送我玫瑰")
        row(ask.findViewById(R.id.rv_gifts), 0).performClick()
        waitFor("asked") { V2TIMManager.getInstance().messages.size == 1 }
        assertEquals("送我玫瑰", server.store.table("wantGifts").single()["content"])

        TestApp.login()
        val page = chat("im2", "Yue")
        // The ask shows in the default user's chat with the gift's name and the note.
        assertEquals(listOf("Yue: [想要礼物] 玫瑰：送我玫瑰"), messages(page))
        // Gift 1 is refused with a toast and nothing is sent.
        row(sheet(page, R.id.tv_gift).findViewById(R.id.rv_gifts), 1).performClick()
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "钻石不足" }
        // Gift 0 goes through as a second message row.
        row(sheet(page, R.id.tv_gift).findViewById(R.id.rv_gifts), 0).performClick()
        waitFor("gift sent") { messages(page).size == 2 }
        assertEquals("我: [礼物] 玫瑰×1", messages(page)[1])
        // Tapping the ask row gives the asked gift, and the ask message's cloud data is marked
        // with state 1.
        row(page.findViewById(R.id.rv_messages), 0).performClick()
        waitFor("given") { V2TIMManager.getInstance().messages.first().cloudCustomData?.contains("\"state\":1") == true }
        // Pausing and resuming reloads the rows: the ask is now marked as given, and there are two
        // gift messages.
        chats[page]!!.pause().resume()
        assertEquals(listOf("Yue: [想要礼物] 玫瑰：送我玫瑰（已送出）", "我: [礼物] 玫瑰×1", "我: [礼物] 玫瑰×1"), messages(page))
        assertEquals("100", diamonds(1))
        // Both gifts from user 1 are recorded as userGifts rows.
        assertEquals(2, server.store.where("userGifts", "fromId", 1).size)
    }

    @Test
    fun aPictureAndAVideoAreUploadedAndSentAndTheVideoPlays() {
        TestApp.login()
        val page = chat("im2", "Yue")
        // Grants the permissions the picker needs, then lets a second of looper time pass before
        // the tap.
        shadowOf(TestApp.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        page.findViewById<View>(R.id.tv_image).performClick()
        // pick calls the picker's result listener directly, as if the file had been chosen.
        TestApp.pick(TestApp.picture("chat.png"))
        waitFor("picture sent") { messages(page) == listOf("我: [图片]") }

        // A 256-byte file serves as the clip; the picker result below supplies its 3000 ms
        // duration, which the row shows as 3s.
        val clip = java.io.File(TestApp.app().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        page.findViewById<View>(R.id.tv_video).performClick()
        com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(com.luck.picture.lib.entity.LocalMedia().apply { realPath = clip.path; duration = 3000 }))
        waitFor("video sent") { messages(page) == listOf("我: [图片]", "我: [视频] 3s") }
        // Both the picture and the clip reached the backend as uploads.
        assertEquals(2, server.files.size)
        row(page.findViewById(R.id.rv_messages), 1).performClick()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<com.by.im.ui.ChatFragment>().single()
        // Tapping the video row plays it in ChatFragment's player, which must reach completed.
        waitFor("played") { fragment.player.state == "completed" }
    }

    @Test
    fun theWantGiftDialogPicksAPhotoAndSharesIt() {
        TestApp.login()
        val page = chat("im2", "Yue")
        page.findViewById<View>(R.id.tv_want_gift).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val toasts = ShadowToast.shownToastCount()
        // Sharing with no photo chosen shows one toast, and the dialog stays open.
        dialog.findViewById<View>(R.id.tv_share).performClick()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.iv_image).performClick()
        // Confirming the prompt requests storage and then camera permission, in that order.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA),
            shadowOf(page).lastRequestedPermission.requestedPermissions.toList())
        // With both granted, the next photo tap goes on to the picker.
        shadowOf(TestApp.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        dialog.findViewById<View>(R.id.iv_image).performClick()
        TestApp.pick(TestApp.picture("gift.png"))
        dialog.findViewById<EditText>(R.id.et_content).setText("A rose, please")
        // The chosen photo is loaded into iv_image asynchronously, hence the wait.
        waitFor("photo shown") { dialog.findViewById<android.widget.ImageView>(R.id.iv_image).drawable != null }
        dialog.findViewById<View>(R.id.tv_share).performClick()
        // With a photo and a text, sharing closes the dialog.
        assertTrue(!dialog.isShowing)
    }
}

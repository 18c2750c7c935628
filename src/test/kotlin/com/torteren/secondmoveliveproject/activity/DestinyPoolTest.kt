/*
 * Drives DestinyPoolActivity under Robolectric against a backend that each test starts fresh and
 * stops afterwards, and checks results both on screen and in the backend's "pool" table. Each test
 * logs in by mobile number through pool(), clicks views, and then waits for dialogs, toasts or
 * stored rows, because replies arrive asynchronously. The tests cover releasing text, picture and
 * voice posts, catching a post with its locks, and a paid reply that ends in an IM message and a
 * chat. Permissions are granted on the shadow application before the flows that need them, and
 * pictures are handed back through TestApp.pick.
 */
package com.torteren.secondmoveliveproject.activity

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.activity.mine.VipNewActivityCSSJ
import com.torteren.secondmoveliveproject.fragment.VoiceRecordFragment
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

@RunWith(RobolectricTestRunner::class)
class DestinyPoolTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Logs in before building, because setup() creates, starts and resumes the activity at once,
     * so it sees whoever is logged in at that moment.
     */
    private fun pool(mobile: String = "13800000001"): DestinyPoolActivity {
        TestApp.login(mobile)
        return Robolectric.buildActivity(DestinyPoolActivity::class.java).setup().get()
    }

    /**
     * Returns whichever dialog Robolectric recorded last, so it must be called right after the
     * click that opens the wanted dialog; any later dialog would be returned instead.
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog()

    private fun pick(name: String) = TestApp.pick(TestApp.picture(name))

    /**
     * Stored posts with userId 1; assertions index them as first and second post in the order the
     * store returns them.
     */
    private fun posts() = server.store.where("pool", "userId", 1)

    @Test
    fun aTextPostAndAPicturePostIntoACircleAreReleasedAndAnEmptyOneIsRefused() {
        val page = pool()
        page.findViewById<View>(R.id.tv_release).performClick()
        val dialog = shown()
        // The circle row appears only after the dialog has loaded its data, so the test waits for
        // it before saving.
        waitFor("circles") { dialog.findViewById<View>(R.id.ll_circle).visibility == View.VISIBLE }
        dialog.findViewById<View>(R.id.tv_save).performClick()
        // Saving with no content must be refused with a toast and must leave the dialog open.
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_content).setText("Hello pool")
        // The counter shows typed length over the limit: "Hello pool" is 10 characters, so it
        // reads 10/100.
        assertEquals("10/100", dialog.findViewById<TextView>(R.id.tv_count).text.toString())
        dialog.findViewById<View>(R.id.tv_save).performClick()
        waitFor("released") { !dialog.isShowing }
        // A text-only post is stored with type 0; toString keeps the check independent of how the
        // store holds the number.
        assertEquals(listOf("Hello pool" to "0"), posts().map { it["message"] to it["type"].toString() })

        page.findViewById<View>(R.id.tv_release).performClick()
        val second = shown()
        // Clicking the image before the permissions are granted opens the explanation dialog
        // instead of the picker.
        second.findViewById<View>(R.id.iv_image).performClick()
        second.findViewById<EditText>(R.id.et_content).setText("With a picture")
        // without the permissions the explanation comes first, and its button asks Android for them
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            shadowOf(page).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Lets the main looper run for a second so the permission result is handled before the
        // image is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        second.findViewById<View>(R.id.iv_image).performClick()
        pick("pool.png")
        // The upload preview becomes visible as soon as the picked picture comes back.
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.iv_image_upload).visibility)
        waitFor("circles") { second.findViewById<View>(R.id.ll_circle).visibility == View.VISIBLE }
        second.findViewById<View>(R.id.ll_circle).performClick()
        // The circle list opens as a dialog, and the chosen circle's name must then show in the
        // release dialog.
        TestApp.clickInDialog("Yue's kitchen")
        assertEquals("Yue's kitchen", second.findViewById<TextView>(R.id.tv_circle_name).text.toString())
        second.findViewById<View>(R.id.tv_save).performClick()
        waitFor("released") { posts().size == 2 }
        val post = posts()[1]
        // A picture post is stored with type 1 and with groupId 3, the id of the chosen circle.
        assertEquals(listOf("1", "3"), listOf(post["type"].toString(), post["groupId"].toString()))
        // The stored image is a path under the backend's /files/image/, so the picture was
        // uploaded before the post was saved.
        assertTrue(post["image"].toString().contains("/files/image/"))
    }

    @Test
    fun aVoicePostIsRecordedAndReleased() {
        val page = pool()
        // RECORD_AUDIO is granted before the flow so that the record click is not held up by a
        // permission request.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        page.findViewById<View>(R.id.tv_release).performClick()
        val dialog = shown()
        dialog.findViewById<View>(R.id.iv_record).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The recorder is a fragment attached to the activity, not part of the dialog; single()
        // fails if none or more than one is attached.
        val recorder = page.supportFragmentManager.fragments.filterIsInstance<VoiceRecordFragment>().single()
        // Two clicks on the record button make one recording, after which the dialog must show its
        // voice row.
        recorder.requireView().findViewById<View>(R.id.tv_record).performClick()
        recorder.requireView().findViewById<View>(R.id.tv_record).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_voice).visibility)
        dialog.findViewById<EditText>(R.id.et_content).setText("Listen")
        dialog.findViewById<View>(R.id.tv_save).performClick()
        waitFor("released") { posts().isNotEmpty() }
        // A voice post is stored with type 2, and the uploaded audio path, ending in .mp3, goes in
        // the image field.
        assertEquals("2", posts()[0]["type"].toString())
        assertTrue(posts()[0]["image"].toString().endsWith(".mp3"))
    }

    @Test
    fun aCaughtPostShowsItsAuthorAndTextWithTheImageLockedAndTheAvatarAsksANonVipToPay() {
        val page = pool()
        page.findViewById<View>(R.id.tv_catch).performClick()
        // The caught-post dialog is recognised by its tv_total view, since another dialog may
        // still be the latest while the catch request runs.
        waitFor("caught") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_total) != null }
        val dialog = shown()
        assertEquals("Yue", dialog.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Anyone up for a hike?", dialog.findViewById<EditText>(R.id.et_content).text.toString())
        dialog.findViewById<View>(R.id.iv_image).performClick()
        // The image stays locked until the catcher replies, so tapping it only shows a toast.
        assertEquals("需要回复才能查看", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.iv_avatar).performClick()
        // A non-VIP tapping the author's avatar is sent to the VIP page; nextStartedActivity also
        // takes that intent off the queue.
        assertEquals(VipNewActivityCSSJ::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    /** Catches a post on page and replies to it with text and the picture name, which the picker hands back. */
    private fun catchAndReply(page: DestinyPoolActivity, text: String, picture: String) {
        page.findViewById<View>(R.id.tv_catch).performClick()
        waitFor("caught") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_total) != null }
        page.findViewById<View>(R.id.tv_reply).performClick()
        val reply = shown()
        reply.findViewById<EditText>(R.id.et_content).setText(text)
        // Lets a second of main-looper time pass so work delayed after the reply dialog opened has
        // run before OK is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first OK opens the picker; pick() supplies its result, the picker intent is taken
        // off the queue so the caller's next check sees the chat, and the second OK sends the
        // reply.
        reply.findViewById<View>(R.id.tv_ok).performClick()
        pick(picture)
        shadowOf(page).nextStartedActivity // the picker
        reply.findViewById<View>(R.id.tv_ok).performClick()
    }

    @Test
    fun aReplyPaysItsFeeGoesToTheAuthorAsAnImMessageAndOpensTheChatOrSaysTheDiamondsAreShort() {
        val page = pool()
        // Both permissions are granted up front so the reply's picture picker opens without a
        // request.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        catchAndReply(page, "Count me in", "reply.png")
        waitFor("chat") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(ChatActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // The reply fee is taken from user 1's stored diamonds, which must then read 110.
        assertEquals("110", server.store.find("users", "id", 1)["diamonds"].toString())
        // The reply reaches the author's IM id im2 as a custom message whose JSON data carries the
        // reply text.
        val message = V2TIMManager.getInstance().messages.last()
        assertEquals("im2", message.userID)
        assertTrue(String(message.customData).contains("\"replyText\":\"Count me in\""))

        // This second account has too few diamonds for the fee, so its reply must end in the
        // blocked alert instead of a chat.
        catchAndReply(pool("13800000004"), "Me too", "reply2.png")
        waitFor("too few diamonds") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { TestApp.withText(it, TestApp.app().getString(R.string.alert_blocked)) } != null }

        // a paid reply whose IM message cannot be sent is told
        catchAndReply(pool(), "Still in", "reply3.png")
        // The empty login comes after the reply is submitted, so only the IM send that follows the
        // payment fails, and its error text becomes the toast.
        V2TIMManager.getInstance().login("")
        waitFor("told") { ShadowToast.getTextOfLatestToast() == "not logged in" }
    }
}

/*
 * Hosts a conversation in ChatFragment, choosing which one from the intent: the chatType and
 * chatId extras build a ChatPresenter that replaces the one held in the companion. For a group
 * chat, the settings button loads the group by id through GroupSettingViewModel, and the answer
 * opens one of two screens depending on the caller's role. startChat is the entry point for
 * one-to-one chats.
 */
package com.torteren.secondmoveliveproject.TXKit.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.by.im.ui.ChatFragment
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity
import com.torteren.secondmoveliveproject.activity.group.GroupSettingActivity
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.GroupSettingViewModel

/**
 * The chat screen ("GroupChatActivity" to the IM UI kit), its page ChatFragment: chatType 2 is a group's chat
 * ("chatId" the group's id, "chatName" its name), whose settings button opens the group's settings for its owner
 * and its page (with quit) for a member; chatType 1
 * the chat with the user of IM id chatId.
 */
class ChatActivity : BaseActivityNew() {
    /**
     * Created with the activity rather than through a ViewModelProvider, so it does not outlive a
     * configuration change. Its LiveData is observed with this activity as the owner.
     */
    private val groupViewModel = GroupSettingViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // startChat may pass a null nick, so the title can be null.
        title = intent.getStringExtra("chatName")
        val settings = findViewById<TextView>(R.id.tv_group_setting)
        // A missing chatType defaults to 1, so only an intent that asks for 2 shows the settings
        // button.
        settings.visibility = if (intent.getIntExtra("chatType", 1) == 2) View.VISIBLE else View.GONE
        // A non-zero code shows the server's message. Role 2 opens GroupSettingActivity with the
        // whole group, and any other role opens GroupJoinActivity by the group's shortId, with
        // circle_from true and the role passed along.
        groupViewModel.groupInfoData.observe(this) {
            if (it.code != 0) ToastUtils.showToast(it.msg)
            else if (it.data.role == 2) startActivity(Intent(this, GroupSettingActivity::class.java).putExtra("data", it.data))
            else startActivity(Intent(this, GroupJoinActivity::class.java).putExtra("circle_id", it.data.shortId)
                .putExtra("circle_from", true).putExtra("circle_role", it.data.role))
        }
        settings.setOnClickListener { groupViewModel.loadGroupById(intent.getStringExtra("chatId") ?: "") }
        // Set on every create, recreation included, because the companion field is shared by all
        // ChatActivity instances. The second argument is true only for group chats.
        presenter = ChatPresenter(intent.getStringExtra("chatId") ?: "", intent.getIntExtra("chatType", 1) == 2)
        // Runs only on a fresh start: after recreation the fragment manager restores the existing
        // ChatFragment, and replacing it here would build a second one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.chat_container, ChatFragment()).commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this screen instead of navigating to a parent activity.
        finish()
        return true
    }

    companion object {
        /** Sends the messages of the chat shown last. */
        lateinit var presenter: ChatPresenter

        /** Opens the one-to-one chat with the user of this IM id; identity says who opens it (a room's "master"). */
        @JvmStatic
        @JvmOverloads
        fun startChat(context: Context, txId: String, nick: String?, identity: String? = null) {
            // chatType 1 marks the chat as one-to-one, so the settings button stays hidden. Thanks
            // to JvmOverloads, Java callers may leave out identity.
            context.startActivity(Intent(context, ChatActivity::class.java)
                .putExtra("chatType", 1).putExtra("chatId", txId).putExtra("chatName", nick).putExtra("identity", identity))
        }
    }
}

package com.by.im.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.by.im.message.ImRedPackMessage
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.viewmodel.RedPackViewModel

/**
 * The chat page of ChatActivity ("chatId", a group's when "chatType" is 2): the conversation's messages, a
 * text input with send, and the red pack action; a red pack message opens its detail once the user's share
 * is taken.
 */
class ChatFragment : Fragment() {
    private val redPackViewModel = RedPackViewModel()
    private val redPackLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RedPackResultListener(this))
    private val messages = ArrayList<V2TIMMessage>()
    private lateinit var list: RecyclerView
    private var openingRedPack = ""

    private val chatId get() = requireActivity().intent.getStringExtra("chatId") ?: ""
    private val group get() = requireActivity().intent.getIntExtra("chatType", 1) == 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        list = view.findViewById(R.id.rv_messages)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = MessageAdapter(this)
        val input = view.findViewById<EditText>(R.id.et_input)
        view.findViewById<View>(R.id.tv_send).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            ChatActivity.presenter.sendMessage(ChatMessageBuilder.buildTextMessage(text), false, SilentUIKitCallback(this))
            input.setText("")
            refresh()
        }
        view.findViewById<View>(R.id.tv_red_pack).setOnClickListener { openRedPack() }
        redPackViewModel.grabResult.observe(viewLifecycleOwner) {
            startActivity(Intent(requireActivity(), RedPackDetailActivity::class.java).putExtra("redId", openingRedPack))
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun refresh() {
        messages.clear()
        messages.addAll(V2TIMManager.getInstance().conversation(chatId, group))
        list.adapter!!.notifyDataSetChanged()
    }

    /** A red pack for the group, shared by luck (3), or for the other user alone (2). */
    private fun openRedPack() {
        val intent = Intent(requireActivity(), RedPackActivity::class.java)
        if (group) {
            intent.putExtra("red_type", 3).putExtra("group_id", chatId)
        } else {
            intent.putExtra("red_type", 2).putExtra("receiver_id", chatId).putExtra("receiver_chat_id", chatId)
                .putExtra("receiver_nickname", requireActivity().intent.getStringExtra("chatName"))
        }
        redPackLauncher.launch(intent)
    }

    private fun redPack(message: V2TIMMessage) = Gson().fromJson(String(message.customData), ImRedPackMessage::class.java)

    private class MessageAdapter(private val fragment: ChatFragment) : RecyclerView.Adapter<MessageAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = fragment.messages[position]
            val who = if (message.sender == V2TIMManager.getInstance().loginUser) fragment.getString(R.string.chat_me)
            else fragment.requireActivity().intent.getStringExtra("chatName") ?: message.sender
            if (message.description == "red_pack") {
                val pack = fragment.redPack(message)
                holder.text.text = "$who: " + fragment.getString(R.string.red_pack_message, pack.content)
                holder.text.setOnClickListener {
                    fragment.openingRedPack = pack.rid
                    fragment.redPackViewModel.grab(pack.rid)
                }
            } else {
                holder.text.text = "$who: ${message.text ?: ""}"
                holder.text.setOnClickListener(null)
            }
        }

        override fun getItemCount() = fragment.messages.size

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}

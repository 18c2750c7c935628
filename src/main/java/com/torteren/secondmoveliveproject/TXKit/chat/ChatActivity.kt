package com.torteren.secondmoveliveproject.TXKit.chat

import com.torteren.secondmoveliveproject.base.PlainActivity

/** The chat screen, one-to-one or a group's (the IM UI kit opens it as "GroupChatActivity"). */
class ChatActivity : PlainActivity()

/*
 * Opens a chat with a feed row's author when its chat button is tapped, passing the author's
 * tengxuncode (turned into a string) and nickname to ChatActivity.startChat.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.view.View;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

final class ChatClickListener implements View.OnClickListener {
    private final DynamicListAdapter adapter;
    private final int position;

    ChatClickListener(DynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String tengxuncode = "" + adapter.dataList.get(position).getTengxuncode();
        // 跳转到聊天页面
        ChatActivity.startChat(adapter.context, tengxuncode, adapter.dataList.get(position).getNick());
    }
}

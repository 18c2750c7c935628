/*
 * Opens a one-to-one chat with the user shown in the activity's user info popup, passing that
 * user's tengxuncode and nick with the identity "master".
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

final class VoiceRoomChatUserClickListener implements android.view.View.OnClickListener {
    VoiceRoomChatUserClickListener(VoiceRoomMasterActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(android.view.View view) {
        // The popup closes first. Chat is opened by the user's tengxuncode, not their numeric id.
        this.activity.userInfoPopupWindow.dismiss();
        // If the tengxuncode is null, the "" + prefix passes the text "null" as the chat id.
        ChatActivity.startChat(this.activity, "" + this.activity.userInfoBean.getData().getTengxuncode(), this.activity.userInfoBean.getData().getNick(), "master");
    }

    final VoiceRoomMasterActivity activity;
}

package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

final class VoiceRoomMasterActivity$22 implements android.view.View.OnClickListener {
    VoiceRoomMasterActivity$22(VoiceRoomMasterActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(android.view.View view) {
        // The popup closes first. Chat is opened by the user's tengxuncode, not their numeric id.
        this.activity.userInfoPopupWindow.dismiss();
        ChatActivity.startChat(this.activity, "" + this.activity.userInfoBean.getData().getTengxuncode(), this.activity.userInfoBean.getData().getNick(), "master");
    }

    final VoiceRoomMasterActivity activity;
}

package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

final class VideoLiveRoomMasterActivity$35 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$35(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        // The popup closes first; the chat opens with the user's Tengxuncode as a string plus
        // their nick.
        this.activity.userPopup.dismiss();
        ChatActivity.startChat(this.activity, this.activity.userInfo.getData().getTengxuncode() + "", this.activity.userInfo.getData().getNick());
    }
}

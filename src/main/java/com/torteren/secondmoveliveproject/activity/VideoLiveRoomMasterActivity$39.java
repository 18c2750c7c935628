package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Toggles the selected user's mute by sending a type 15 room message whose text is that user's id.
 */
final class VideoLiveRoomMasterActivity$39 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$39(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage(this.activity.userInfo.getData().getId() + "");
        messageDataBean.setPic(this.activity.userDataBean.pic + "");
        messageDataBean.setUserid(this.activity.userDataBean.userId + "");
        messageDataBean.setMessageType(15);
        messageDataBean.setName(this.activity.userDataBean.nick + "");
        messageDataBean.setTXuserId(this.activity.txUserId + "");
        // Isjinyan 1 sends MaiId "2" and 2 sends "1"; for any other value MaiId is left unset.
        if (this.activity.userInfo.getData().getIsjinyan() == 1) {
            messageDataBean.setMaiId("2");
        } else if (this.activity.userInfo.getData().getIsjinyan() == 2) {
            messageDataBean.setMaiId("1");
        }
        this.activity.roomImSender.sendMessage(new Gson().toJson(messageDataBean), new RoomImSender.SendCallback() {
            @Override
            public final void onResult(final int i, final String s) {
                // Local state changes only after the send succeeds: access$17300 gets the opposite
                // of the current Isjinyan, then the popup closes. On failure the popup stays open
                // and the failure is logged.
                if (i == 0) {
                    if (VideoLiveRoomMasterActivity$39.this.activity.userInfo.getData().getIsjinyan() == 1) {
                        VideoLiveRoomMasterActivity.access$17300(VideoLiveRoomMasterActivity$39.this.activity, 2);
                    } else if (VideoLiveRoomMasterActivity$39.this.activity.userInfo.getData().getIsjinyan() == 2) {
                        VideoLiveRoomMasterActivity.access$17300(VideoLiveRoomMasterActivity$39.this.activity, 1);
                    }
                    VideoLiveRoomMasterActivity$39.this.activity.userPopup.dismiss();
                } else {
                    Log.e("==发送消息失败==", i + "====" + s);
                    ToastUtils.showShort("禁言失败!");
                }
            }
        });
    }
}

package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;


import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

final class VideoLiveRoomMasterActivity$40 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$40(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        // KickOut 0 blocks the kick with a notice; any other value goes ahead.
        if(this.activity.userInfo.getData().getKickOut()==0){
            ToastUtils.showToast("当前用户是大帝等级,不能踢出房间");
        }else{
            final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
            // A type 7 message carries the target's Tengxuncode as its text, with an empty MaiId.
            messageDataBean.setMessage(this.activity.userInfo.getData().getTengxuncode() + "");
            messageDataBean.setPic(this.activity.userDataBean.pic + "");
            messageDataBean.setUserid(this.activity.userDataBean.userId + "");
            messageDataBean.setMessageType(7);
            messageDataBean.setName(this.activity.userDataBean.nick + "");
            messageDataBean.setTXuserId(this.activity.txUserId + "");
            messageDataBean.setMaiId("");
            this.activity.roomImSender.sendMessage(new Gson().toJson(messageDataBean), new RoomImSender.SendCallback() {
                @Override
                public final void onResult(final int i, final String s) {
                    // The popup closes and the nick goes to j.u only after the send reports code
                    // 0; a failure leaves the popup open and logs the code and text.
                    if (i == 0) {
                        VideoLiveRoomMasterActivity$40.this.activity.userPopup.dismiss();
                        com.blankj.utilcode.util.ToastUtils.showShort(VideoLiveRoomMasterActivity$40.this.activity.userInfo.getData().getNick() + "已踢出房间！");
                    } else {
                        Log.e("==发送消息失败==", i + "====" + s);
                        com.blankj.utilcode.util.ToastUtils.showShort("踢出人员失败!");
                    }
                }
            });
        }

    }
}

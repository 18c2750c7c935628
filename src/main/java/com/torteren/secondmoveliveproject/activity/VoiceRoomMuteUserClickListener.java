/*
 * Builds a room message that carries the host's own profile (userDataBean, txUserId) and the
 * target's server id, and sends it through the room manager. On success it updates the local state
 * through updateMuteState, which acts on userInfoBean. userInfoBean is read at click time, so the
 * target is whichever member showUserInfo showed last. The popup closes only on success; a failure
 * is logged and shown as a short toast.
 */
package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Toggles speech mute for the popup's user by sending a type 15 room message whose message field
 * is the target id.
 */
final class VoiceRoomMuteUserClickListener implements android.view.View.OnClickListener {
    VoiceRoomMuteUserClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(android.view.View view) {
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        // The target's server id is sent as a string, so id 123 becomes "123".
        bean.setMessage("" + this.activity.userInfoBean.getData().getId());
        bean.setPic("" + this.activity.userDataBean.pic);
        bean.setUserid("" + this.activity.userDataBean.userId);
        bean.setMessageType(15);
        bean.setName("" + this.activity.userDataBean.nick);
        bean.setTXuserId("" + this.activity.txUserId);
        // Isjinyan 1 puts "2" in maiId and 2 puts "1", the flipped state. Other values leave maiId
        // unset.
        if (this.activity.userInfoBean.getData().getIsjinyan() == 1) {
            bean.setMaiId("2");
        } else if (this.activity.userInfoBean.getData().getIsjinyan() == 2) {
            bean.setMaiId("1");
        }

        // Gson leaves null fields out by default, so for an Isjinyan value other than 1 or 2 the
        // JSON has no maiId key.
        String json = (new Gson()).toJson(bean);
        this.activity.voiceRoomManager.sendRoomMessage(json, new VoiceRoomManager.ResultCallback() {
            @Override
            public final void onResult(int code, String msg) {
                // Local mute state is flipped the same way only after the message is sent. On
                // failure, the popup stays open.
                if (code == 0) {
                    if (activity.userInfoBean.getData().getIsjinyan() == 1) {
                        activity.updateMuteState(2);
                    } else if (activity.userInfoBean.getData().getIsjinyan() == 2) {
                        activity.updateMuteState(1);
                    }

                    // Reached only after a send succeeds, whether or not the mute state changed.
                    activity.userInfoPopupWindow.dismiss();
                } else {
                    android.util.Log.e("==发送消息失败==", code + "====" + msg);
                    ToastUtils.showShort("禁言失败!");
                }

            }
        });
    }

    /**
     * Used both at click time and later, inside the send callback.
     */
    final VoiceRoomMasterActivity activity;
}

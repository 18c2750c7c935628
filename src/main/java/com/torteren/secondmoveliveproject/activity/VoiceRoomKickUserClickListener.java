/*
 * Kicks the user shown in the info popup off a seat. A user whose kick-out value is 0 is refused
 * with a toast. Otherwise the manager drops the seat, and a type 7 room message is sent that names
 * the target by tengxuncode and carries the host's name, avatar and ids. The result of that send
 * decides the outcome. Success closes the popup and toasts the kicked user's nick. Failure is
 * logged and shown as a failed kick, even though kickSeat has already been called.
 */
package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

final class VoiceRoomKickUserClickListener implements android.view.View.OnClickListener {
    VoiceRoomKickUserClickListener(VoiceRoomMasterActivity activity, int seatIndex) {
        this.activity = activity;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void onClick(android.view.View view) {
        // A kick-out value of 0 blocks the kick entirely.
        if (this.activity.userInfoBean.getData().getKickOut() == 0) {
            com.torteren.secondmoveliveproject.utils.ToastUtils.showToast("当前用户是大帝等级,不能踢出房间");
        } else {
            // kickSeat takes no callback. The type 7 room message carrying the target's
            // tengxuncode is sent whether or not the kick succeeded.
            this.activity.voiceRoomManager.kickSeat(this.seatIndex);
            RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
            bean.setMessage("" + this.activity.userInfoBean.getData().getTengxuncode());
            bean.setPic("" + this.activity.userDataBean.pic);
            bean.setUserid("" + this.activity.userDataBean.userId);
            bean.setMessageType(7);
            bean.setName("" + this.activity.userDataBean.nick);
            bean.setTXuserId("" + this.activity.txUserId);
            // MaiId is set to an empty string rather than to the seat index.
            bean.setMaiId("");
            // Gson serializes the whole bean, and the resulting JSON string is the text sent to
            // the room.
            String json = (new Gson()).toJson(bean);
            this.activity.voiceRoomManager.sendRoomMessage(json, new VoiceRoomManager.ResultCallback() {
                @Override
                public final void onResult(int code, String msg) {
                    if (code == 0) {
                        // The popup closes only when the message send succeeds.
                        activity.userInfoPopupWindow.dismiss();
                        ToastUtils.showShort(activity.userInfoBean.getData().getNick() + "已踢出房间！");
                    } else {
                        android.util.Log.e("==发送消息失败==", code + "====" + msg);
                        ToastUtils.showShort("踢出人员失败!");
                    }

                }
            });
        }

    }

    final VoiceRoomMasterActivity activity;
    /**
     * Seat passed to kickSeat. The room message itself carries no seat number.
     */
    final int seatIndex;
}

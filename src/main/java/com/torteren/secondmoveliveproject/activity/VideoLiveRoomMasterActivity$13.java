package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the room-detail response: fills the header views, quits a previous IM group, and puts
 * the room notice into the message list.
 */
final class VideoLiveRoomMasterActivity$13 extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$13(VideoLiveRoomMasterActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onSuccess(Object o) {
        String s = (String)o;
        // Loading is hidden before parsing, so it clears even when the body is not valid JSON.
        this.activity.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A code other than 0 passes the server "msg" to j.u; a missing "code" key goes to the
            // JSONException catch.
            if (jsonObject.getInt("code") == 0) {
                this.activity.roomData = new Gson().fromJson(s, VoiceRoomDataBean.class);
                // Prefixing "" turns a null field into the text "null" rather than passing null.
                ImageLoader2.loadImage(this.activity, "" + this.activity.roomData.getData().getRoombeiimg(), this.activity.iv_roonBeijing);
                ImageLoader2.loadAvatar(this.activity, "" + this.activity.roomData.getData().getPic(), this.activity.room_heard_imageview);
                this.activity.tv_room_Name.setText(this.activity.roomData.getData().getRoomname() + "");
                this.activity.tv_RoomID.setText("ID：" + this.activity.roomData.getData().getRoomcode());
                this.activity.tv_RoomPeopleNum.setText(this.activity.roomData.getData().getOnlinenum() + "");
                // The old group is quit only when Lastroomtxcode differs from this user's numeric
                // txUserId; parseInt throws NumberFormatException, which this catch does not
                // handle.
                if (this.activity.roomData.getData().getLastroomtxcode() != Integer.parseInt(this.activity.txUserId)) {
                    V2TIMManager.getInstance().quitGroup("" + this.activity.roomData.getData().getLastroomtxcode(), new V2TIMCallback() {
                        // A quit failure is ignored and the room setup below still runs.
                        public final void onError(int n, String s) {
                        }

                        public final void onSuccess() {
                            Log.e("------登录腾讯服务器", "房间解散成功");
                        }
                    });
                }
                final RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();
                messageData.setMessage(this.activity.roomData.getData().getRoomnotice() + "");
                messageData.setPic(this.activity.userDataBean.pic + "");
                messageData.setUserid(this.activity.userDataBean.userId + "");
                messageData.setMessageType(5);
                messageData.setName(this.activity.userDataBean.nick + "");
                messageData.setTXuserId(this.activity.txUserId + "");
                messageData.setSex(this.activity.userDataBean.sex + "");
                new Gson().toJson(messageData);
                // Index 0 puts the notice at the head of the list, ahead of any messages already
                // there.
                this.activity.messageList.add(0, messageData);
                this.activity.messageAdapter.notifyDataSetChanged();
                this.activity.scrollToBottom();
            }
            else {
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onError(ApiException ex) {
        this.activity.hideLoading();
        final StringBuilder sb = new StringBuilder();
        sb.append(ex.getMessage());
        sb.append("==");
    }
}

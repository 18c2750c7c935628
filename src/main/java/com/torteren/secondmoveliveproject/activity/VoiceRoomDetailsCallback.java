/*
 * Parses the server's room details reply and, when its code is 0, prepares the host activity
 * before entering the room. The parsed VoiceRoomDataBean is stored on the activity first, because
 * every later step reads voiceRoomData. The header views, a notice message at the top of the chat,
 * seatListLoaded, audioQuality and the self profile are then set in turn. openRoom is called last,
 * so the room opens with all of these values in place. A non-zero code only shows the server's
 * message.
 */
package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the room details response. It fills the header, puts the room notice first in the chat,
 * then opens the room.
 */
final class VoiceRoomDetailsCallback extends SimpleCallBack {
    final VoiceRoomMasterActivity activity;

    VoiceRoomDetailsCallback(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ApiException exception) {
        // The loading indicator is hidden on both paths. On error its message is shown.
        this.activity.hideLoading();
        ToastUtils.showShort(exception.getMessage());
    }

    /**
     * result is cast to String, so the raw response body is expected. Any other type throws
     * ClassCastException.
     */
    public void onSuccess(Object result) {
        String response = (String) result;
        this.activity.hideLoading();

        Gson gson;

        try {
            JSONObject json = new JSONObject(response);

            // A non-zero code shows the server's "msg" and skips all setup. A response without
            // "code" goes to the JSONException branch.
            if (json.getInt("code") == 0) {
                gson = new Gson();

                // Gson maps the whole response onto the bean. getData() must not be null, or the
                // calls that follow throw NullPointerException.
                VoiceRoomDataBean roomData = gson.fromJson(response, VoiceRoomDataBean.class);
                this.activity.voiceRoomData = roomData;

                // The "" + prefix turns a null field into the text "null" instead of throwing.
                ImageLoader2.loadImage(this.activity, "" + this.activity.voiceRoomData.getData().getRoombeiimg(), activity.iv_roonBeijing);
                ImageLoader2.loadAvatar(this.activity, "" + this.activity.voiceRoomData.getData().getPic(), activity.room_heard_imageview);

                this.activity.tv_room_Name.setText("" + this.activity.voiceRoomData.getData().getRoomname());
                this.activity.tv_RoomID.setText("ID：" + this.activity.voiceRoomData.getData().getRoomcode());
                this.activity.tv_RoomPeopleNum.setText("" + this.activity.voiceRoomData.getData().getOnlinenum());

                // 房间公告作为第一条消息
                RoomMessageDataBean.MessageDataBean noticeMessage = new RoomMessageDataBean.MessageDataBean();
                noticeMessage.setMessage("" + this.activity.voiceRoomData.getData().getRoomnotice());
                // The notice is credited to the current user's avatar and id, not to the room's
                // owner.
                noticeMessage.setPic("" + this.activity.userDataBean.pic);
                noticeMessage.setUserid("" + this.activity.userDataBean.userId);
                // The notice entry gets message type 5 and carries the current user's name,
                // avatar, ids and sex.
                noticeMessage.setMessageType(5);
                noticeMessage.setName("" + this.activity.userDataBean.nick);
                noticeMessage.setTXuserId("" + this.activity.txUserId);
                noticeMessage.setSex("" + this.activity.userDataBean.sex);


                // Index 0 keeps the notice above any messages already in the list.
                this.activity.messageList.add(0, noticeMessage);
                this.activity.messageAdapter.notifyDataSetChanged();

                // Reset so the seat list counts as not loaded until the group attributes are read
                // again.
                this.activity.seatListLoaded = false;

                // This value of 20 is what the later successful room call passes to
                // setAudioQuality.
                activity.audioQuality = 20;
                this.activity.voiceRoomManager.setSelfProfile("" + this.activity.userDataBean.nick, "" + this.activity.userDataBean.pic, "");

                // openRoom is reached only on code 0, after every field above has been set.
                this.activity.openRoom();
            } else {
                // If "msg" is missing, getString throws JSONException and the catch below only
                // prints it.
                ToastUtils.showShort(json.getString("msg"));
            }

        } catch (JSONException exception) {
            // Malformed JSON is only printed. hideLoading has already run.
            exception.printStackTrace();
        }

    }
}

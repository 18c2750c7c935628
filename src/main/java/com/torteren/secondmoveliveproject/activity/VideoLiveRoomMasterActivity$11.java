package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Holds the sent message bean so it can be passed back to the activity once the send reports its
 * result.
 */
final class VideoLiveRoomMasterActivity$11 implements RoomImSender.SendCallback {
    final VideoLiveRoomMasterActivity activity;
    final RoomMessageDataBean.MessageDataBean messageBean;

    VideoLiveRoomMasterActivity$11(final VideoLiveRoomMasterActivity activity, final RoomMessageDataBean.MessageDataBean messageBean) {
        this.activity = activity;
        this.messageBean = messageBean;
    }

    @Override
    public final void onResult(final int i, final String s) {
        // Only code 0 passes the bean on to access$15800; any other code is logged with its text.
        if (i == 0) {
            VideoLiveRoomMasterActivity.access$15800(this.activity, this.messageBean);
        } else {
            Log.e("==表情发送失败==", i + "==加入房间==" + s);
            ToastUtils.showShort("表情发送失败!");
        }
    }
}

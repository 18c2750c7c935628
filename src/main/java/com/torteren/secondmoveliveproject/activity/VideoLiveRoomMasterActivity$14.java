package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;

/**
 * Create-room result; isCreatingRoom is cleared whatever the result code.
 */
final class VideoLiveRoomMasterActivity$14 implements RoomImSender.SendCallback {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$14(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final int i, final String s) {
        // Code 0 sets isRoomCreated before onRoomCreated runs; any other code exits the room.
        if (i == 0) {
            this.activity.isRoomCreated = true;
            this.activity.onRoomCreated();
        } else {
            this.activity.exitRoom();
            String.format("创建直播间错误, code=%s,error=%s", i, s);
        }
        this.activity.isCreatingRoom = false;
    }
}

/*
 * Moves the current user onto the seat at seatIndex through VoiceRoomManager. Depending on the
 * activity's seatState, it either calls enterSeat directly or runs a leave-then-enter sequence.
 * Every failure branch shares one fallback: it rewrites the target seat's entry in the IM group
 * attributes as free, encodes it through SeatAttributeEncoder, sends it through V2TIMManager under
 * the activity's tengxunCode, and tries enterSeat once more. The results arrive later on callbacks
 * that read activity.seatList again, so they see the list as it is at that time, not as it was at
 * the tap.
 */
package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatAttributes;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.util.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatItem;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Click handler that puts the current user on seat seatIndex. seatIndex must be a valid index into
 * seatList.
 */
final class VoiceRoomTakeSeatClickListener implements android.view.View.OnClickListener {
    VoiceRoomTakeSeatClickListener(VoiceRoomMasterActivity activity, int seatIndex) {
        this.activity = activity;
        this.seatIndex = seatIndex;
    }
    @Override
    public final void onClick(android.view.View view) {    //相当于，上麦
        // A seat already marked used is refused before any request is sent.
        if (this.activity.seatList.get(seatIndex).isUsed) {
            ToastUtils.showShort("该麦位已被占用！");
            return;
        }
        // With seatState 20, the current seat is left first. enterSeat is only issued from inside
        // the leaveSeat callback, so the two requests never overlap.
        if (activity.seatState == 20) {
            //先下麦，再上到该麦位
            activity.voiceRoomManager.leaveSeat(new VoiceRoomManager.ResultCallback() {
                // Trace with seatIndex 3. leaveSeat runs first. On code 0, enterSeat(3) follows.
                // On any other code, seat 3 is written as free and only then entered.
                @Override
                public final void onResult(int code, String msg) {
                    // Only a code of 0 counts as a successful leave. Any other code takes the
                    // reset path below.
                    if (code == 0) {
                        activity.voiceRoomManager.enterSeat(seatIndex, new VoiceRoomManager.ResultCallback() {
                            @Override
                            public void onResult(int code, String msg) {
                                // A failed entry after a good leave only shows the message, with
                                // no reset and no retry.
                                if (code != 0) {
                                    ToastUtils.showShort(msg);
                                }
                            }
                        });
                    } else {
                        // If leaving fails, the target seat's group attributes are first
                        // overwritten with status 0, its mute flag and an empty user. Entry is retried
                        // only after that write succeeds.
                        SeatItem seatItem = activity.seatList.get(seatIndex);
                        // The reset writes status 0 and an empty user but copies the seat's
                        // current mute flag, so freeing the seat does not change whether it is
                        // muted.
                        SeatAttributes seatAttributes = new SeatAttributes();
                        seatAttributes.status = 0;
                        seatAttributes.mute = seatItem.isMute;
                        seatAttributes.user = "";
                        HashMap<String, String> maps = SeatAttributeEncoder.encode(seatIndex, seatAttributes);
                        V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, maps, new V2TIMCallback() {
                            @Override
                            public void onError(int i, String s) {
                                // If the reset write fails, its error text is shown and enterSeat
                                // is not attempted again.
                                ToastUtils.showShort(s);
                            }

                            @Override
                            public void onSuccess() {
                                activity.voiceRoomManager.enterSeat(seatIndex, new VoiceRoomManager.ResultCallback() {
                                    @Override
                                    public void onResult(int code, String msg) {
                                        if (code != 0) ToastUtils.showShort(msg);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } else {
            // Otherwise the seat is entered directly. On failure, the same reset-then-retry runs.
            activity.voiceRoomManager.enterSeat(seatIndex, new VoiceRoomManager.ResultCallback() {
                @Override
                public final void onResult(int code, String msg) {
                    // A successful direct entry needs no follow-up here. Only a non-zero code
                    // starts the reset.
                    if (code != 0) {
                        // seatList is read when the failure arrives, so the mute flag copied is
                        // the seat's value at that moment.
                        SeatItem seatItem = activity.seatList.get(seatIndex);
                        SeatAttributes seatAttributes = new SeatAttributes();
                        seatAttributes.status = 0;
                        seatAttributes.mute = seatItem.isMute;
                        seatAttributes.user = "";
                        HashMap<String, String> maps = SeatAttributeEncoder.encode(seatIndex, seatAttributes);
                        V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, maps, new V2TIMCallback() {
                            @Override
                            public void onError(int i, String s) {
                                ToastUtils.showShort(s);
                            }

                            @Override
                            public void onSuccess() {
                                // This second attempt is the last one, and a failure here only
                                // shows the message.
                                activity.voiceRoomManager.enterSeat(seatIndex, new VoiceRoomManager.ResultCallback() {
                                    @Override
                                    public void onResult(int code, String msg) {
                                        if (code != 0) ToastUtils.showShort(msg);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
        // Runs right after the requests are issued, so the popup closes before any seat result
        // arrives.
        this.activity.seatPopupWindow.dismiss();
    }

    final VoiceRoomMasterActivity activity;
    final int seatIndex;
}

package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

/**
 * Result of picking an applicant onto a seat. Whatever the outcome, the pending-count badge is
 * refreshed and the apply popup closed. The applicant is not removed from micApplyList here.
 */
final class VoiceRoomMasterActivity$19$2$1 implements VoiceRoomManager.ResultCallback {
    VoiceRoomMasterActivity$19$2$1(VoiceRoomMasterActivity$19$2 clickListener) { this.clickListener = clickListener; }
    @Override
    public final void onResult(int code, String msg) {
        if (code == 0) {
            this.clickListener.adapter.notifyDataSetChanged();
            (new StringBuilder()).append(code).append("==上麦成功=").append(msg);
        } else {
            ToastUtils.showLong("抱人上麦失败！");
        }

        if (this.clickListener.adapter.activity.micApplyList.size() > 0) {
            this.clickListener.adapter.activity.tv_textPMNum.setVisibility(0);
            this.clickListener.adapter.activity.tv_textPMNum.setText("" + this.clickListener.adapter.activity.micApplyList.size());
        } else {
            this.clickListener.adapter.activity.tv_textPMNum.setVisibility(8);
        }
        this.clickListener.adapter.activity.applyPopupWindow.dismiss();
    }
    final VoiceRoomMasterActivity$19$2 clickListener;
}

package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialog;

/**
 * Confirms leaving one's own seat. Only choice 0 runs access$18700 for that position, but the
 * dialog closes for any choice.
 */
final class VoiceRoomMasterActivity$5$1$1 implements ConfirmDialog.OnConfirmListener {
    final ConfirmDialog dialog;
    final VoiceRoomMasterActivity$5$1 parent;

    VoiceRoomMasterActivity$5$1$1(VoiceRoomMasterActivity$5$1 parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(int which) {
        if (which == 0) {
            VoiceRoomMasterActivity.access$18700(this.parent.parent.activity, this.parent.position);
        }

        this.dialog.dismiss();
    }
}

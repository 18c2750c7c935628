/*
 * Builds its own layout in code: a LinearLayout, horizontal by default, holding two padded text
 * buttons, confirm then cancel. The caller sets the confirm text and the listener together through
 * setConfirmListener. Until that call, neither button reacts and the confirm button has no text.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** Asks to confirm an action: its button hands 0 to the listener, cancel hands 1. */
public class ConfirmDialog extends Dialog {
    private final TextView confirm;
    private final TextView cancel;

    public interface OnConfirmListener {
        void onConfirm(int which);
    }

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        confirm = new TextView(context);
        cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        for (TextView button : new TextView[]{confirm, cancel}) {
            // Padding is given in pixels, not dp, so the button size varies with screen density.
            button.setPadding(48, 36, 48, 36);
            root.addView(button);
        }
        setContentView(root);
    }

    public void setConfirmListener(OnConfirmListener listener, String text) {
        confirm.setText(text);
        // Neither click dismisses the dialog, so the listener must do that if it is needed.
        confirm.setOnClickListener(v -> listener.onConfirm(0));
        cancel.setOnClickListener(v -> listener.onConfirm(1));
    }
}

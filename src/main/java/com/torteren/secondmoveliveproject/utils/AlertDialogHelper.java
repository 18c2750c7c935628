/*
 * Builds one AlertDialog up front, which callers show through the public dialog field. Its OK
 * button calls whatever listener is set at the moment of the tap.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.torteren.secondmoveliveproject.R;

/** Tells the user the action is not allowed to them; its confirm button goes to the listener. */
public class AlertDialogHelper {
    public final Dialog dialog;
    private DialogActionListener listener;

    public AlertDialogHelper(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.alert_blocked)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The listener is read on click, so it may be set after construction; with
                    // none set, the button only closes the dialog.
                    if (listener != null) listener.onConfirm();
                })
                .create();
    }

    public DialogActionListener getListener() {
        return listener;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public interface DialogActionListener {
        void onConfirm();
    }
}

package com.torteren.secondmoveliveproject.utils

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.torteren.secondmoveliveproject.R

/** A short message with a confirm button, which goes to listener. */
class AlertDialogHelper(activity: Activity) {
    var listener: DialogActionListener? = null
    val dialog: Dialog = AlertDialog.Builder(activity)
        .setMessage(R.string.alert_blocked)
        .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
        .create()

    interface DialogActionListener {
        fun onConfirm()
    }
}

/*
 * Builds a cancelable dialog from the contact-tip layout and wires only the close button to
 * dismiss it; binding is public, so the caller sets what btnPrimary does.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.databinding.DialogContactTipBinding

/** A message with an action (btnPrimary) and a close button (tvCancel). */
class ContactTipDialog(activity: Activity) {
    val binding: DialogContactTipBinding = DialogContactTipBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createDialog(activity, binding.root, true)

    init {
        binding.tvCancel.setOnClickListener { dialog.dismiss() }
    }
}

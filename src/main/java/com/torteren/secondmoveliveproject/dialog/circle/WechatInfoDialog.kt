/*
 * Reuses the contact-tip layout in a cancelable dialog; only the close button is wired here, so
 * the unlock button does whatever the caller sets through binding.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.databinding.DialogContactTipBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

/** The price of the circle owner's WeChat number, with the button that unlocks it. */
class WechatInfoDialog(activity: Activity) {
    val binding: DialogContactTipBinding = DialogContactTipBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createDialog(activity, binding.root, true)

    init {
        binding.tvCancel.setOnClickListener { dialog.dismiss() }
    }
}

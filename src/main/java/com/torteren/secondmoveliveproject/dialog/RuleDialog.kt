/*
 * Builds a cancelable dialog with a title, a rules text and two buttons that both just close it;
 * setContent fills the text, and a null content shows as empty.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.torteren.secondmoveliveproject.databinding.DialogRuleBinding

/** Rules under a title, closed by its button. */
class RuleDialog(activity: Activity) {
    val binding: DialogRuleBinding = DialogRuleBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createDialog(activity, binding.root, true)

    init {
        binding.tvCancel.setOnClickListener { dialog.dismiss() }
        binding.tvConfirm.setOnClickListener { dialog.dismiss() }
    }

    /** One button only (the cancel one). */
    fun setSingleButton() {
        // GONE rather than INVISIBLE, so the hidden button takes no room.
        binding.tvConfirm.visibility = View.GONE
    }

    fun setContent(title: String, content: String?) {
        binding.tvTitle.text = title
        binding.tvContent.text = content
    }
}

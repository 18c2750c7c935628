/*
 * Builds a dialog that is not cancelable, so back or a tap outside never closes it; setData fills
 * the title and text, and a null shows as empty.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.databinding.DialogNoticeBinding

/** A circle's notice: its title and text, closed by btnPrimary. */
class NoticeDialog(activity: Activity) {
    val binding: DialogNoticeBinding = DialogNoticeBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createDialog(activity, binding.root, false)

    fun setData(title: String?, content: String?) {
        binding.tvTitle.text = title
        binding.tvContent.text = content
    }
}

/*
 * Shows an invitation to a circle. The copy button puts the title plus a formatted invitation line
 * on the clipboard, confirms with a toast and closes the dialog. The caller sets circleBean, the
 * title and the content after construction, and the dialog is cancelable.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.DialogCircleInviteBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils

/** An invitation to a circle: a title, the circle's introduction, and a button that copies the invitation. */
class CircleInviteDialog(private val activity: Activity) {
    val binding: DialogCircleInviteBinding = DialogCircleInviteBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createDialog(activity, binding.root, true)
    var circleBean: CircleBean? = null

    init {
        binding.tvCopy.setOnClickListener {
            // Until circleBean is set, a tap does nothing and the dialog stays open.
            val circle = circleBean ?: return@setOnClickListener
            // The text is the shown title, a line break, then circle_invite_text filled with the
            // circle's minGroupName and shortId.
            val text = binding.tvTitle.text.toString() + "\n" +
                activity.getString(R.string.circle_invite_text, circle.minGroupName, circle.shortId)
            @Suppress("DEPRECATION")
            (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = text
            ToastUtils.showToast(activity.getString(R.string.copied))
            dialog.dismiss()
        }
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setContent(content: String) {
        binding.tvContent.text = content
    }
}

/*
 * Builds a plain Dialog (not an AlertDialog, and cancelable by default) that explains a
 * permission. setTitle returns the object for chaining, while setContent does not, and the caller
 * wires the confirm button through binding.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.databinding.DialogPermissionBinding

/** Says why a permission is asked for, before Android asks; its confirm button is the caller's. */
class PermissionDialog(activity: Activity) {
    val binding: DialogPermissionBinding = DialogPermissionBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createDialog(binding.root)

    fun setTitle(title: String) = apply { binding.tvTitle.text = title }

    fun setContent(content: String) {
        binding.tvContent.text = content
    }
}

/*
 * Builds a bottom, full-width dialog from the circle-quit layout; nothing is wired here, so its
 * buttons act only as the caller sets them through binding.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.databinding.DialogCircleQuitBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

/** The leave (or, for its owner, disband) button of a circle. */
class CircleQuitDialog(activity: Activity) {
    val binding: DialogCircleQuitBinding = DialogCircleQuitBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createBottomDialog(binding.root)
}

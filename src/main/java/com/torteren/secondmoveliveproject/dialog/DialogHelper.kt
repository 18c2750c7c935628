package com.torteren.secondmoveliveproject.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

/** Builds the app's dialogs around a content view. */
object DialogHelper {

    /** A dialog along the bottom of the screen, as wide as it. */
    @JvmStatic
    fun createBottomDialog(view: View): Dialog {
        val dialog = Dialog(view.context)
        dialog.setContentView(view)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    /** A dialog in the middle of the screen; cancelable says whether a tap outside or back closes it. */
    @JvmStatic
    fun createDialog(context: Context, view: View, cancelable: Boolean): AlertDialog =
        AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create()
}

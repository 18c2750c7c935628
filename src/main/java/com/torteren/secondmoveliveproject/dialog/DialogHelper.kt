package com.torteren.secondmoveliveproject.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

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

    /** A dialog in the middle of the screen, around the view. */
    @JvmStatic
    fun createDialog(view: View): Dialog = Dialog(view.context).apply { setContentView(view) }

    /** A dialog in the middle of the screen; cancelable says whether a tap outside or back closes it. */
    @JvmStatic
    fun createDialog(context: Context, view: View, cancelable: Boolean): AlertDialog =
        AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create()

    /** As createDialog, placed by gravity (a Gravity value). */
    @JvmStatic
    fun createAlertDialog(context: Context, view: View, gravity: Int, cancelable: Boolean): AlertDialog =
        createDialog(context, view, cancelable).apply { window?.setGravity(gravity) }

    /** As createDialog, leaving marginDp on each side of the screen. */
    @JvmStatic
    fun createDialog(context: Context, view: View, marginDp: Int, cancelable: Boolean): AlertDialog {
        val dialog = createDialog(context, view, cancelable)
        dialog.setOnShowListener {
            val metrics = context.resources.displayMetrics
            dialog.window?.setLayout(metrics.widthPixels - (2 * marginDp * metrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }
}

/*
 * Creates the app's dialogs around a content view and remembers each one weakly, so dismissDialogs
 * can later close those still showing over a given activity. The create methods differ in class
 * (plain Dialog or AlertDialog), in placement and in width, and all of them pass through track.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/** Builds the app's dialogs around a content view. */
object DialogHelper {
    /** The dialogs built here, while they may still show. */
    private val built = ArrayList<WeakReference<Dialog>>()

    /**
     * Weak references let a dialog be collected once nothing else holds it; cleared entries are
     * pruned only in dismissDialogs.
     */
    private fun <D : Dialog> track(dialog: D): D = dialog.also { built.add(WeakReference(it)) }

    /** Closes every dialog built here that shows over the activity. */
    @JvmStatic
    fun dismissDialogs(activity: Activity) {
        built.removeAll { it.get() == null }
        // Only dialogs whose ownerActivity is this activity are closed; those with another owner
        // or none stay open.
        for (dialog in built.mapNotNull { it.get() }) if (dialog.ownerActivity == activity && dialog.isShowing) dialog.dismiss()
    }

    /** A dialog along the bottom of the screen, as wide as it. */
    @JvmStatic
    fun createBottomDialog(view: View): Dialog {
        val dialog = track(Dialog(view.context))
        dialog.setContentView(view)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    /** A dialog in the middle of the screen, around the view. */
    @JvmStatic
    fun createDialog(view: View): Dialog = track(Dialog(view.context)).apply { setContentView(view) }

    /** A dialog in the middle of the screen; cancelable says whether a tap outside or back closes it. */
    @JvmStatic
    fun createDialog(context: Context, view: View, cancelable: Boolean): AlertDialog =
        track(AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create())

    /** As createDialog, placed by gravity (a Gravity value). */
    @JvmStatic
    fun createAlertDialog(context: Context, view: View, gravity: Int, cancelable: Boolean): AlertDialog =
        createDialog(context, view, cancelable).apply { window?.setGravity(gravity) }

    /** As createDialog, leaving marginDp on each side of the screen. */
    @JvmStatic
    fun createDialog(context: Context, view: View, marginDp: Int, cancelable: Boolean): AlertDialog {
        val dialog = createDialog(context, view, cancelable)
        // The width is applied on each show, and a later setOnShowListener by the caller replaces
        // this one and drops it. Example: a screen 1080 px wide with density 3 and marginDp 16
        // gives 1080 - 96 = 984 px.
        dialog.setOnShowListener {
            val metrics = context.resources.displayMetrics
            dialog.window?.setLayout(metrics.widthPixels - (2 * marginDp * metrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }
}

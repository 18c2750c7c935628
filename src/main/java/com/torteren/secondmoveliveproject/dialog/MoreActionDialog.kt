/*
 * Builds a bottom menu whose rows are made from the strings handed to setData, which also shows
 * it. A tapped row closes the menu and passes its text to listener.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.DialogMoreActionBinding

/** A menu at the bottom of the screen: setData shows it with its choices; a choice goes to listener. */
class MoreActionDialog(private val activity: Activity) {
    val binding: DialogMoreActionBinding = DialogMoreActionBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createBottomDialog(binding.root)
    var listener: MoreActionListener? = null

    fun setData(items: List<String>) {
        // Old rows are removed first, so calling setData again replaces the choices instead of
        // adding to them.
        binding.llItems.removeAllViews()
        for (item in items) {
            binding.llItems.addView(TextView(activity).apply {
                text = item
                gravity = Gravity.CENTER
                minHeight = activity.resources.getDimensionPixelSize(R.dimen.menu_item_height)
                setOnClickListener {
                    // The listener gets only the text, so two equal texts cannot be told apart.
                    dialog.dismiss()
                    listener?.onMenuItemSelected(item)
                }
            })
        }
        dialog.show()
    }

    interface MoreActionListener {
        fun onMenuItemSelected(bean: String)
    }
}

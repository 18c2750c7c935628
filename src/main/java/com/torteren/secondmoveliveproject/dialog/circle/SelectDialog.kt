/*
 * Wraps a MoreActionDialog and shares its dialog. setData passes the texts on and shows the menu,
 * and each selection is forwarded to itemSelectListener after the menu closes; a null listener
 * drops the choice.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import com.torteren.secondmoveliveproject.dialog.MoreActionDialog

/** A choice among texts at the bottom of the screen; the chosen one goes to itemSelectListener. */
class SelectDialog(activity: Activity) {
    private val menu = MoreActionDialog(activity)
    val dialog = menu.dialog
    var itemSelectListener: OnItemSelectListener? = null

    init {
        menu.listener = object : MoreActionDialog.MoreActionListener {
            override fun onMenuItemSelected(bean: String) {
                itemSelectListener?.onItemSelected(bean)
            }
        }
    }

    fun setData(items: ArrayList<String>) {
        menu.setData(items)
    }

    interface OnItemSelectListener {
        fun onItemSelected(bean: String)
    }
}

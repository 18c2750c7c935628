/*
 * Closes the shared ChatFragment.dialog when the button is clicked.
 */
package com.by.im.ui

import android.view.View

class DismissDialogClickListener(private val fragment: ChatFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ChatFragment.dialog.dismiss()
    }
}

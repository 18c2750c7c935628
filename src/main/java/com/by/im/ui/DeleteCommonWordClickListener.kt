/*
 * Dialog button handler that closes the shared ChatFragment.dialog, then asks the fragment to
 * delete the word with the given id.
 */
package com.by.im.ui

import android.view.View

class DeleteCommonWordClickListener(
    private val fragment: ChatFragment,
    private val id: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        ChatFragment.dialog.dismiss()
        fragment.deleteCommonWord(id)
    }
}

/*
 * Builds a dialog with the link's text above a share button. A tap builds a plain-text send intent
 * from whatever link is shown, opens the system chooser and closes the dialog. setUrl sets what is
 * shared.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Dialog
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.utils.ToastUtils

/** Shows a link and shares it through the phone's share sheet; with no app to share to, it says so. */
class ShareDialog(private val activity: AppCompatActivity) {
    private val link = TextView(activity).apply { setPadding(48, 48, 48, 24) }
    private val share = TextView(activity).apply {
        setText(R.string.share)
        setTextColor(ContextCompat.getColor(activity, R.color.brand))
        setPadding(48, 24, 48, 48)
    }
    val dialog: Dialog = DialogHelper.createDialog(LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        addView(link)
        addView(share)
    })

    init {
        share.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.text.toString())
            // When no app can take the intent, only the toast shows, no chooser opens and the
            // dialog stays open.
            if (send.resolveActivity(activity.packageManager) == null) {
                ToastUtils.showToast(activity.getString(R.string.share_none))
                return@setOnClickListener
            }
            activity.startActivity(Intent.createChooser(send, null))
            dialog.dismiss()
        }
    }

    fun setUrl(url: String) {
        link.text = url
    }
}

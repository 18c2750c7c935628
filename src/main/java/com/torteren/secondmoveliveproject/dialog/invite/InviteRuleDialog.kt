/*
 * Shows a scrollable text panel with an OK button that closes it. Construction inflates the
 * layout, wraps the views in InviteRuleBinding and builds an AlertDialog through DialogHelper.
 * setData fills in the content text, and the caller then shows dialog.
 */
package com.torteren.secondmoveliveproject.dialog.invite

import android.app.AlertDialog
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.InviteRuleBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class InviteRuleDialog(
    context: AppCompatActivity
) {

    private val activity = context
    private val binding: InviteRuleBinding
    var dialog: AlertDialog

    /**
     * The binding is fixed at construction, so this can be called before or after the dialog is
     * shown. Each call replaces the earlier text.
     */
    fun setData(content: String) {
        binding.tvContent.text = content
    }

    init {
        // Inflate the layout and bind its views, failing on any missing one
        val root = activity.layoutInflater.inflate(R.layout.dialog_invite_rule, null, false)
        val tvContent = root.findViewById<TextView>(R.id.tv_content)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_content))
        val tvOk = root.findViewById<TextView>(R.id.tv_ok)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_ok))
        val tvTitle = root.findViewById<TextView>(com.xjaw.lkjs.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(com.xjaw.lkjs.R.id.tv_title))
        binding = InviteRuleBinding(root as LinearLayout, tvContent, tvOk, tvTitle)
        dialog = DialogHelper.createAlertDialog(activity, binding.rootView, Gravity.CENTER_VERTICAL, false)

        binding.tvOk.setOnClickListener { v ->
            onOkClick(v)
        }

        // Lets the content TextView scroll its own text when the text is taller than the view.
        binding.tvContent.movementMethod = ScrollingMovementMethod()
    }

    /**
     * Dismisses the dialog; nothing else happens on OK.
     */
    private fun onOkClick(v: View) {
        dialog.dismiss()
    }
}

/*
 * Shows a two-tab share dialog that holds an InviteBean; the selected tab decides which invite URL
 * is shared. Tab clicks swap the tab backgrounds and indicator views and set nvSelected. Tapping
 * the code area opens a new ShareDialog with inviteUrlNv when the left tab is selected, or
 * inviteUrlNan otherwise. The constructor selects the left tab through the flag alone.
 */
package com.torteren.secondmoveliveproject.dialog.invite

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.InviteBean
import com.torteren.secondmoveliveproject.databinding.InviteShareBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.dialog.ShareDialog

class InviteShareDialog(
    context: AppCompatActivity,
    bean: InviteBean
) {

    private val activity = context
    private val binding: InviteShareBinding
    private val bean: InviteBean = bean

    private var nvSelected: Boolean = false // 左边 女邀请码 被选中

    var dialog: Dialog

    init {
        // Inflate the layout and bind its views, failing on any missing one
        val root = activity.layoutInflater.inflate(R.layout.dialog_invite_share, null, false)
        val llCode = root.findViewById<LinearLayout>(R.id.ll_code)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_code))
        val rlLeft = root.findViewById<RelativeLayout>(R.id.rl_left)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rl_left))
        val rlRight = root.findViewById<RelativeLayout>(R.id.rl_right)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rl_right))
        val tvTitle = root.findViewById<TextView>(com.xjaw.lkjs.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(com.xjaw.lkjs.R.id.tv_title))
        val vLeft = root.findViewById<View>(R.id.v_left)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.v_left))
        val vRight = root.findViewById<View>(R.id.v_right)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.v_right))
        binding = InviteShareBinding(root as LinearLayout, llCode, rlLeft, rlRight, tvTitle, vLeft, vRight)
        dialog = DialogHelper.createDialog(binding.rootView)
        // Only the flag is set here. The tab backgrounds and indicators stay as the layout defines
        // them until a tab is tapped.
        nvSelected = true

        binding.rlLeft.setOnClickListener { v ->
            onLeftTabClick(v)
        }

        binding.rlRight.setOnClickListener { v ->
            onRightTabClick(v)
        }

        binding.llCode.setOnClickListener { v ->
            onShareClick(v)
        }
    }

    private fun onLeftTabClick(v: View) {
        // Clearing the other tab's background and hiding its indicator keeps exactly one tab
        // marked. nvSelected changes together with the visuals, so the shared URL matches the tab
        // shown as selected.
        binding.rlRight.background = null
        binding.rlLeft.setBackgroundResource(R.drawable.shape_invite_topleft_tab)
        binding.vLeft.visibility = View.VISIBLE
        binding.vRight.visibility = View.GONE
        nvSelected = true
    }

    /**
     * Mirror of the left-tab handler: it marks the right tab and clears nvSelected, so sharing
     * uses inviteUrlNan.
     */
    private fun onRightTabClick(v: View) {
        binding.rlLeft.background = null
        binding.rlRight.setBackgroundResource(R.drawable.shape_invite_topright_tab)
        binding.vRight.visibility = View.VISIBLE
        binding.vLeft.visibility = View.GONE
        nvSelected = false
    }

    private fun onShareClick(v: View) {
        // A new local ShareDialog is created on each tap. It is separate from this class's dialog
        // field.
        val dialog = ShareDialog(activity)
        if (nvSelected) {
            dialog.setUrl(bean.inviteUrlNv)
        } else {
            dialog.setUrl(bean.inviteUrlNan)
        }
        dialog.dialog.show()
    }
}

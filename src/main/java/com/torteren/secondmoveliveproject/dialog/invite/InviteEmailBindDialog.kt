/*
 * Shows a dialog that takes an email address and posts it for binding, closing on success.
 * Construction inflates the layout, wraps its views in InviteBindEmailBinding, creates the dialog
 * and wires the close and confirm clicks; the caller then shows dialog. Confirm checks the address
 * and posts it with a BindEmailCallback built over this dialog's own InviteViewModel. init
 * registers onBindResult on that view model's emailBindCallback, so the reply settles whether the
 * dialog closes and the optional listener is told.
 */
package com.torteren.secondmoveliveproject.dialog.invite

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.databinding.InviteBindEmailBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.InviteViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class InviteEmailBindDialog(context: AppCompatActivity) {

    var dialog: Dialog

    private val activity: AppCompatActivity = context
    private val binding: InviteBindEmailBinding
    /**
     * This is a fresh view model for each dialog, shared by init's listener registration and the
     * confirm request.
     */
    private val presenter = InviteViewModel()

    /**
     * Optional. It is notified only on code 0, before the dialog is dismissed.
     */
    var listener: OnEmailBoundListener? = null

    interface OnEmailBoundListener {
        fun onBindSuccess()
    }

    init {
        // Inflate the layout and bind its views, failing on any missing one
        val root = activity.layoutInflater.inflate(R.layout.dialog_invite_bind_email, null, false)
        val etEmail = root.findViewById<EditText>(R.id.et_email)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.et_email))
        val ivClose = root.findViewById<ImageView>(R.id.iv_close)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_close))
        val tvConfirm = root.findViewById<TextView>(R.id.tv_confirm)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_confirm))
        val tvTitle = root.findViewById<TextView>(com.xjaw.lkjs.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(com.xjaw.lkjs.R.id.tv_title))
        binding = InviteBindEmailBinding(root as ConstraintLayout, etEmail, ivClose, tvConfirm, tvTitle)
        dialog = DialogHelper.createDialog(binding.rootView)

        presenter.emailBindCallback.setListener { bean: WrapperBean<*> ->
            onBindResult(bean)
        }

        binding.ivClose.setOnClickListener { v ->
            onCloseClick(v)
        }

        binding.tvConfirm.setOnClickListener { v ->
            onConfirmClick(v)
        }
    }

    private fun onBindResult(bean: WrapperBean<*>) {
        // Code 0 is success. Any other code leaves the dialog open, and the server message is
        // toasted either way.
        if (bean.code == 0) {
            listener?.onBindSuccess()
            dialog.dismiss()
        }
        ToastUtils.show(bean.msg)
    }

    /**
     * Dismisses the dialog without sending anything.
     */
    private fun onCloseClick(v: View) {
        dialog.dismiss()
    }

    private fun onConfirmClick(v: View) {
        val email = binding.etEmail.text.toString().trim()
        // The only check is a non-empty trimmed string that contains '@'. So "a@" is accepted,
        // while "abc" or blank input gets the email prompt and no request is sent.
        if (email.isEmpty() || !email.contains('@')) {
            ToastUtils.show("请输入邮箱")
            return
        }

        // Posts the trimmed address under the email param. The result comes back through the view
        // model to onBindResult.
        EasyHttp.post(BaseNetWorkAllApi.INVITE_BINDING_EMAIL)
            .params("email", email)
            .execute(InviteViewModel.BindEmailCallback(presenter))
    }
}

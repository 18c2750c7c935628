/*
 * Shows a dialog where the user enters a user ID and the last four digits of a phone number, then
 * submits them for binding. The constructor inflates the layout, wraps the views in
 * InviteBindUserBinding, creates the dialog and wires the clicks; the caller then shows dialog.
 * Confirm validates the input and posts it with a BindUserCallback built over this dialog's own
 * InviteViewModel. init registers onBindResult on that view model's userBindCallback. On success
 * the optional listener is told and the dialog closes.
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
import com.torteren.secondmoveliveproject.databinding.InviteBindUserBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.InviteViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class InviteBindUserDialog(context: AppCompatActivity) {

    private val activity: AppCompatActivity = context
    private val binding: InviteBindUserBinding
    /**
     * Each dialog gets its own view model. Confirm passes this same instance to the HTTP callback,
     * and init registers onBindResult on its userBindCallback.
     */
    private val presenter: InviteViewModel = InviteViewModel()
    var dialog: Dialog

    /**
     * Optional. When it is null, a successful bind still dismisses the dialog and shows the toast.
     */
    var listener: OnUserBoundListener? = null

    interface OnUserBoundListener {
        fun onBindSuccess()
    }

    init {
        // Inflate the layout and bind its views, failing on any missing one
        val root = activity.layoutInflater.inflate(R.layout.dialog_invite_bind_user, null, false)
        val etId = root.findViewById<EditText>(R.id.et_id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.et_id))
        val etPhone = root.findViewById<EditText>(R.id.et_phone)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.et_phone))
        val ivClose = root.findViewById<ImageView>(R.id.iv_close)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_close))
        val tvCancel = root.findViewById<TextView>(R.id.tv_cancel)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_cancel))
        val tvConfirm = root.findViewById<TextView>(R.id.tv_confirm)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_confirm))
        val tvTitle = root.findViewById<TextView>(com.xjaw.lkjs.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(com.xjaw.lkjs.R.id.tv_title))
        binding = InviteBindUserBinding(root as ConstraintLayout, etId, etPhone, ivClose, tvCancel, tvConfirm, tvTitle)
        // The dialog is created around the bound root view, so each click handler below can
        // dismiss it through this field.
        dialog = DialogHelper.createDialog(binding.rootView)

        presenter.userBindCallback.setListener { bean: WrapperBean<*> ->
            onBindResult(bean)
        }

        binding.ivClose.setOnClickListener { v ->
            onCloseClick(v)
        }

        binding.tvCancel.setOnClickListener { v ->
            onCancelClick(v)
        }

        binding.tvConfirm.setOnClickListener { v ->
            onConfirmClick(v)
        }
    }

    private fun onBindResult(bean: WrapperBean<*>) {
        // Only code 0 counts as success. The listener runs first and then the dialog closes. On
        // any other code the dialog stays open so the input can be corrected and sent again.
        if (bean.code == 0) {
            listener?.onBindSuccess()
            dialog.dismiss()
        }
        // The server message is toasted for every reply, whether it succeeded or not.
        ToastUtils.show(bean.msg)
    }

    /**
     * The close icon and the cancel button both only dismiss the dialog; no request is sent.
     */
    private fun onCloseClick(v: View) {
        dialog.dismiss()
    }

    private fun onCancelClick(v: View) {
        dialog.dismiss()
    }

    private fun onConfirmClick(v: View) {
        val userCode = binding.etId.text.toString().trim()
        val phone = binding.etPhone.text.toString().trim()
        // After trimming, the phone field must be exactly four characters: "1234" passes, while
        // "123" or "12345" is rejected. The ID only has to be non-empty. Neither field is checked
        // for digits.
        if (userCode.isEmpty() || phone.isEmpty() || phone.length != 4) {
            ToastUtils.show("请输入用户ID和手机号后4位")
            return
        }

        // Sends usercode and phone as params. The reply arrives later, so the dialog stays open
        // until onBindResult sees code 0.
        EasyHttp.post(BaseNetWorkAllApi.INVITE_BINDING_USER)
            .params("usercode", userCode)
            .params("phone", phone)
            .execute(InviteViewModel.BindUserCallback(presenter))
    }
}

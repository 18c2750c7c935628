/*
 * Presents a centered dialog where the user enters a phone number to request a verification code
 * from the circle disband endpoint; the cancel button only closes the dialog. One CircleViewModel
 * instance is shared: its codeCallback listener is registered in init, and the same instance is
 * passed to the HTTP callback. The outcome of that callback then reaches onCodeResult and is shown
 * as a toast.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.databinding.CircleDisbandBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class CircleDisbandDialog(context: AppCompatActivity) {

    private val context = context

    lateinit var binding :CircleDisbandBinding
    lateinit var dialog: AlertDialog
    private lateinit var requestHelper: CircleViewModel

    init {
        binding = CircleDisbandBinding.inflate(context.layoutInflater)
        dialog = DialogHelper.createDialog(context, binding.root, 20,false)
        requestHelper = CircleViewModel()

        binding.tvCancel.setOnClickListener{
            dismissDialog(it)
        }
        binding.tvGet.setOnClickListener{
            sendCode(it)
        }

        requestHelper.codeCallback.setListener {
            onCodeResult(it)
        }

    }

    private fun dismissDialog(view:View){
        dialog.dismiss()
    }

    /**
     * The input is trimmed before the check, so an entry with surrounding spaces passes when 11
     * characters remain; length is the only check made.
     */
    private fun sendCode(view:View){
        val phone = binding.etPhone.text.toString().trim()
        // Only 11-digit mobile numbers are accepted
        if (phone.length != 11) {
            ToastUtils.showToast("请输入正确的手机号")
            return
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_DISBAND_CODE)
            .params("phone", phone)
            .execute(CircleViewModel.DisbandCodeCallBack(requestHelper))
    }

    /**
     * A code of 0 counts as sent; any other code shows the msg that came with the result.
     */
    private fun onCodeResult(result: WrapperBean<*>) {

        if (result.code == 0) {

            ToastUtils.showToast("验证码已发送")
        } else {
            ToastUtils.showToast(result.msg)
        }
    }

}

/*
 * Edits the paid-content settings of a CircleDynamicRequest in a bottom dialog and hands the same,
 * changed request object back through PaySubmitListener. Init loads the request into a payment
 * switch, a price field, a paid-content checkbox and two mutually exclusive modes: all images
 * paid, or a number of preview images entered in etTotal. The toggle handlers and the etTotal
 * watcher keep the flags and the highlighted backgrounds consistent. confirm validates before
 * writing, while the cancel button's save writes back without checks.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest
import com.torteren.secondmoveliveproject.databinding.CirclePayBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils

class CirclePayDialog(act: Activity, data: CircleDynamicRequest) {

    private val activity = act
    private val request = data

    private val binding: CirclePayBinding
    val dialog: Dialog

    /**
     * Mirrors request.isMoney and the switch icon.
     */
    private var moneyEnabled: Boolean = false
    /**
     * allImagesPaid and previewCountSet are kept from both being true: when either turns on, the
     * other is cleared and its background reset.
     */
    private var allImagesPaid: Boolean = false
    private var previewCountSet: Boolean = false

    var listener: PaySubmitListener? = null

    init {
        binding = CirclePayBinding.inflate(act.layoutInflater)
        dialog = DialogHelper.createBottomDialog(binding.root)

        binding.tvCancel.setOnClickListener { save(it) }
        binding.tvConfirm.setOnClickListener { confirm(it) }
        binding.ivOpenPay.setOnClickListener { toggleMoney(it) }
        binding.llImage.setOnClickListener { toggleAllImages(it) }
        binding.tvTextImage.setOnClickListener { togglePreviewCount(it) }

        // Typing any count highlights preview mode and clears all-images mode, but leaves
        // previewCountSet as it is, so the checkbox follows its current value; clearing the text
        // changes nothing.
        binding.etTotal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
                    allImagesPaid = false
                    binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
                    binding.cbImage.isChecked = previewCountSet
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })


        if (request.isMoney == 1) {
            moneyEnabled = true

        }
        else {
            moneyEnabled = false

        }

        binding.ivOpenPay.setImageResource(if (moneyEnabled) R.drawable.mine_switch_open else R.drawable.mine_switch_close)

        binding.etPrice.setText(request.moneyNum)

        // Either stored flag is enough to tick the shared checkbox.
        if (request.isMoneyVideo == 1 || request.isMoneyimage == 1) {
            binding.cbImage.isChecked = true

        }

        if (!request.isMoneyimageNum.isNullOrEmpty()) {
            if(request.isMoneyimageNum == "0"){//全部图片收费

                allImagesPaid = true
                binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            }
            else {//预览图片收费

                // previewCountSet is set before setText, so the watcher fired by setText ticks the
                // checkbox; a stored "3" therefore loads as preview mode with 3 in etTotal and the
                // box checked.
                previewCountSet = true
                binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)

                binding.etTotal.setText(request.isMoneyimageNum ?: "")
            }
        }

    }

    private fun toggleMoney(view: View) {

        moneyEnabled = !moneyEnabled
        binding.ivOpenPay.setImageResource(if (moneyEnabled) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
    }

    private fun toggleAllImages(view: View) {

        allImagesPaid = !allImagesPaid

        if(!allImagesPaid){
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }
        else{
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            // allImagesPaid is true in this branch, so this clears preview mode.
            previewCountSet = !allImagesPaid

            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }

        // The checkbox follows whichever mode was just toggled, so turning all-images mode off
        // unchecks it.
        binding.cbImage.isChecked = allImagesPaid
    }

    private fun togglePreviewCount(view: View) {

        previewCountSet = !previewCountSet

        if(!previewCountSet){
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }

        else{
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            allImagesPaid = !previewCountSet

            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }

        binding.cbImage.isChecked = previewCountSet
    }

    /**
     * Writes the dialog state back without validation; with no listener set, the dialog stays
     * open.
     */
    private fun save(view: View) {


        request.isMoney = if(moneyEnabled) 1 else 0
        request.moneyNum = binding.etPrice.text.toString().trim()

        request.isMoneyVideo = if(binding.cbImage.isChecked)  1 else 0
        request.isMoneyimage = if(binding.cbImage.isChecked)  1 else 0
        // All-images mode keeps its "0", as confirm stores it.
        request.isMoneyimageNum = if (allImagesPaid) "0" else binding.etTotal.text.toString().trim()

        listener?.onPayChanged(request) ?: return
        dialog.dismiss()
    }

    private fun confirm(view: View) {

        // The checks run in order (payment on, price set, content ticked, preview count), and the
        // first failure shows a toast and stops without touching the request.
        if (!moneyEnabled) {
            ToastUtils.showToast("未开启付费")
            return
        }

        if (binding.etPrice.text.toString().trim().isBlank()) {
            ToastUtils.showToast("未设置付费金额")
            return
        }

        if(!binding.cbImage.isChecked){

            ToastUtils.showToast("付费内容未填写完整，请选择付费内容")
            return
        }

        // A preview count, when chosen, has to be greater than zero
        if (previewCountSet && binding.etTotal.text.toString().trim().isBlank() || previewCountSet && binding.etTotal.text.toString().trim() == "0" ) {

            ToastUtils.showToast("请设置大于0预览数量")
            return
        }



        if(allImagesPaid){
            request.isMoneyimageNum =  "0"
        }
        else{
            request.isMoneyimageNum =  binding.etTotal.text.toString().trim()
        }


        // Past the checks, moneyEnabled and the checkbox are both true, so isMoney and the three
        // content flags become 1. For example, price 5 in all-images mode yields isMoney 1,
        // moneyNum "5" and isMoneyimageNum "0". Unlike save, this also sets isMoneyvoice.
        request.isMoney = if(moneyEnabled) 1 else 0
        request.moneyNum = binding.etPrice.text.toString().trim()

        request.isMoneyVideo = if(binding.cbImage.isChecked)  1 else 0
        request.isMoneyimage = if(binding.cbImage.isChecked)  1 else 0
        request.isMoneyvoice = if(binding.cbImage.isChecked)  1 else 0
        listener?.onPayChanged(request) ?: return
        dialog.dismiss()
    }

    interface PaySubmitListener { fun onPayChanged(request: CircleDynamicRequest) }
}

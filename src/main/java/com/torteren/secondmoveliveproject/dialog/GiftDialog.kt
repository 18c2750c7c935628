/*
 * Builds a cancelable dialog whose text names the gift and its price through gift_offer; the send
 * button is left for the caller to wire through the public binding.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean
import com.torteren.secondmoveliveproject.databinding.DialogGiftBinding

/** Offers to send a gift; btnSend sends it. */
class GiftDialog(activity: Activity, gift: IMGifsListDataBean.DataBean.GiftListBean) {
    val binding: DialogGiftBinding = DialogGiftBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createDialog(activity, binding.root, true)

    init {
        binding.tvContent.text = activity.getString(R.string.gift_offer, gift.name, gift.price)
    }
}

/*
 * Reuses the one-to-one gift sheet and shows its text field. When a gift is picked, it builds an
 * IM adventure message from the gift's id, picture, name and price plus the typed text, passes it
 * to the listener and closes.
 */
package com.torteren.secondmoveliveproject.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.by.im.message.ImCrazyAdventureMessage
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean.DataBean.GiftListBean
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment

/** The gift sheet that asks for the chosen gift, with a text: listener sends the request. */
class WantGiftBottomDialog : IM1V1GiftFragment() {
    var listener: IWantGiftSend? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).also { content.visibility = View.VISIBLE }

    override fun onGift(gift: GiftListBean) {
        // With no listener set, the message is dropped, but the sheet still closes.
        listener?.sendWant(ImCrazyAdventureMessage(gift.id.toString(), gift.img, gift.name, gift.price, content.text.toString()))
        dismiss()
    }

    interface IWantGiftSend {
        fun sendWant(message: ImCrazyAdventureMessage)
    }
}

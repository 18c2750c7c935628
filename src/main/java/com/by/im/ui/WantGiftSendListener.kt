/*
 * Records a wanted gift on the server when the gift dialog sends a wish. The message is first
 * stored in fragment.pendingWantGift. The chat's id as otherId, plus the gift id, text and
 * resource URL, then go out as request parameters. fragment.viewModel's WantGiftRecordCallback
 * handles the reply.
 */
package com.by.im.ui

import com.by.im.message.ImCrazyAdventureMessage
import com.torteren.secondmoveliveproject.view.WantGiftBottomDialog
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class WantGiftSendListener(private val fragment: ChatFragment) : WantGiftBottomDialog.IWantGiftSend {

    override fun sendWant(message: ImCrazyAdventureMessage) {
       fragment.pendingWantGift = message
        val id = fragment.chatInfo.getId()
        val giftsId = message.getGiftsId()
        val text = message.getText()
        val resourceUrl = message.getResourceUrl()
        EasyHttp.post(BaseNetWorkAllApi.APP_WANT_GIFT_RECORD)
            .params("otherId", id.toString())
            .params("pic", resourceUrl)
            .params("content", text)
            .params("giftId", giftsId)
            .execute(fragment.viewModel.WantGiftRecordCallback())
    }
}

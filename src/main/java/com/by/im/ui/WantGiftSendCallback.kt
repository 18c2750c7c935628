/*
 * Handles the server reply for a wanted gift. On code 0 it copies the want-gift fields into an
 * ImGiftMessage and adds the returned money for users whose sex field is 1. It sends the gift as a
 * "chat-gift" custom message, and WantGiftSentCallback, given this callback and the gift, handles
 * the send result. Other codes toast the server's msg, and request errors hide the loading view
 * and toast.
 */
package com.by.im.ui

import com.by.im.message.ImGiftMessage
import com.by.im.message.ImWantGiftMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.ImMessageMoney
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder

class WantGiftSendCallback(
    val fragment: ChatFragment,
    private val wantGiftMessage: ImWantGiftMessage,
    private val giftTag: String
) : SimpleCallBack<Any?>() {

    override fun onSuccess(o: Any?) {
        val s = o as String
        // isAdded is checked before requireActivity, which throws for a detached fragment; an
        // early return leaves the loading view shown.
        if (!fragment.isAdded() || fragment.requireActivity().isFinishing() || fragment.requireActivity().isDestroyed()) {
            return
        }
        fragment.hideLoading()
        try {
            // Parse errors and a missing data under the !! below both land in the catch and are
            // only printed.
            val wrapperBean = Gson().fromJson<WrapperBean<ImMessageMoney>>(s, object : TypeToken<WrapperBean<ImMessageMoney>>() {}.type)
            if (wrapperBean.code == 0) {
                val giftMessage = ImGiftMessage()
                // "" + value turns each field into a String, so a null getter result becomes the
                // text "null".
                giftMessage.setImg("" + wantGiftMessage.getImg())
                // Unlike the crazy-adventure gift, this gift carries a fixed type marker.
                giftMessage.setType("@@@@@***")
                giftMessage.setGiftsName("" + wantGiftMessage.getGiftsName())
                giftMessage.setText("")
                giftMessage.setGiftsNum("1")
                giftMessage.setUuid("")
                giftMessage.setGiftsId("" + wantGiftMessage.getGiftsId())
                giftMessage.setGiftsPrice("" + wantGiftMessage.getGiftsPrice())
                giftMessage.setSvgaUrl("" + wantGiftMessage.getSvgaUrl())
                if (UserInfoHelper.getUserInfo(fragment.requireActivity()).getData().getSex() == 1) {
                    giftMessage.setMoney(wrapperBean.data!!.money)
                }
                val giftJson = Gson().toJson(giftMessage)
                val customMsg: TUIMessageBean = ChatMessageBuilder.buildCustomMessage(giftJson, "chat-gift", giftJson.toByteArray())
                ChatActivity.presenter.sendMessage(customMsg, false, WantGiftSentCallback(this, giftMessage))
            } else {
                // A non-zero code shows the server's msg and sends no gift.
                ToastUtils.showToast(wrapperBean.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(e: ApiException?) {
        fragment.hideLoading()
        ToastUtils.showToast(e?.message)
    }
}

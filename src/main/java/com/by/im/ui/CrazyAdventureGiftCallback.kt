/*
 * Handles the server reply to a gift request tied to a crazy-adventure message. On code 0 it
 * builds an ImGiftMessage from the adventure's gift fields and sends it as a "chat-gift" custom
 * message through ChatActivity.presenter. Once that send succeeds, it marks the adventure state 1
 * and writes it back onto the original message. Other codes toast the server's msg, and request
 * errors hide the loading view and toast.
 */
package com.by.im.ui

import com.by.im.message.ImCrazyAdventureMessage
import com.by.im.message.ImGiftMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.ImMessageMoney
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.imsdk.v2.V2TIMCompleteCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder

class CrazyAdventureGiftCallback(
    private val fragment: ChatFragment,
    private val adventure: ImCrazyAdventureMessage,
    private val sentMessage: V2TIMMessage
) : SimpleCallBack<Any?>() {

    override fun onSuccess(o: Any?) {
        // The reply must be a String holding JSON, and this cast sits outside the try below.
        val s = o as String
        // isAdded is checked first, so requireActivity, which throws when the fragment is
        // detached, is only reached for an attached fragment; an early return also leaves the
        // loading view as it is.
        if (!fragment.isAdded() || fragment.requireActivity().isFinishing() || fragment.requireActivity().isDestroyed()) {
            return
        }
        fragment.hideLoading()
        try {
            // The TypeToken keeps the generic type so Gson fills data as ImMessageMoney; parse
            // errors go to the catch below and are only printed.
            val wrapperBean = Gson().fromJson<WrapperBean<ImMessageMoney>>(s, object : TypeToken<WrapperBean<ImMessageMoney>>() {}.type)
            if (wrapperBean.code == 0) {
                val giftMessage = ImGiftMessage()
                giftMessage.setImg(adventure.getGiftImg())
                // "" + value turns each field into a String, so a null getter result becomes the
                // text "null".
                giftMessage.setGiftsName("" + adventure.getGiftsName())
                giftMessage.setText("")
                // Each gift goes out as a single item with empty text and uuid.
                giftMessage.setGiftsNum("1")
                giftMessage.setUuid("")
                giftMessage.setGiftsId("" + adventure.getGiftsId())
                giftMessage.setGiftsPrice("" + adventure.getGiftsPrice())
                giftMessage.setSvgaUrl("" + adventure.getSvgaUrl())
                // Money from the reply is attached only when the current user's sex field is 1; a
                // missing data then throws inside the try, and nothing is sent.
                if (UserInfoHelper.getUserInfo(fragment.requireActivity()).getData().getSex() == 1) {
                    giftMessage.setMoney(wrapperBean.data!!.money)
                }
                val giftJson = Gson().toJson(giftMessage)
                // The same gift JSON is passed twice, once as a string and once as UTF-8 bytes.
                val customMsg = ChatMessageBuilder.buildCustomMessage(giftJson, "chat-gift", giftJson.toByteArray())
                ChatActivity.presenter.sendMessage(customMsg, false, object : IUIKitCallback<TUIMessageBean>() {
                    override fun onError(module: String?, errCode: Int, errDesc: String?) {}

                    override fun onSuccess(o: TUIMessageBean?) {
                        // Store the updated adventure state on the original message
                        adventure.setState(1)
                        val stateJson = Gson().toJson(adventure)
                        // The message's cloud custom data is replaced as a whole by the adventure
                        // JSON; modifyMessage only prints its result code and description.
                        sentMessage.setCloudCustomData(stateJson)
                        V2TIMManager.getMessageManager().modifyMessage(sentMessage, object : V2TIMCompleteCallback<V2TIMMessage> {
                            override fun onComplete(code: Int, desc: String?, data: V2TIMMessage?) {
                                println("------> " + code + " " + desc)
                            }
                        })
                    }

                    override fun onProgress(o: Any?) {}
                })
            } else {
                // Any non-zero code shows the server's msg and sends no gift.
                ToastUtils.showToast(wrapperBean.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(e: ApiException?) {
        // Request errors hide the loading view without the attach check used on success.
        fragment.hideLoading()
        ToastUtils.showToast(e?.message)
    }
}

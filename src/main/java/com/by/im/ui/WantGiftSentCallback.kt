/*
 * Handles the outcome of sending the gift message: it reaches the fragment through the
 * `WantGiftSendCallback` it was made by. Success reloads the chat list; failure toasts the SDK's
 * error text.
 */
package com.by.im.ui

import com.by.im.message.ImGiftMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.torteren.secondmoveliveproject.utils.ToastUtils

/** The gift message sent (giftMessage): the chat shows it; a failed send is told. */
class WantGiftSentCallback(private val callback: WantGiftSendCallback, val giftMessage: ImGiftMessage) : IUIKitCallback<TUIMessageBean>() {
    /**
     * Success reloads the whole conversation through `refresh()`.
     */
    override fun onSuccess(data: TUIMessageBean?) = callback.fragment.refresh()

    override fun onError(module: String?, errCode: Int, errMsg: String?) = ToastUtils.showToast(errMsg)
}

/*
 * Receives the result of the red pack screen. On RESULT_OK it reads the red pack id, play type and
 * content from the result intent and wraps them in an ImRedPackMessage. It then sends that
 * message's JSON as a "red_pack" custom message through ChatActivity.presenter. Any other result
 * code sends nothing.
 */
package com.by.im.ui

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.by.im.message.ImRedPackMessage
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder

class RedPackResultListener(private val fragment: ChatFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // data!! throws if an OK result arrives without an intent.
            val intent = result.data!!
            val rid = intent.getStringExtra("redId")
            // selectType falls back to 0 when the extra is missing, while redId and content may
            // stay null.
            val playType = intent.getIntExtra("selectType", 0)
            val content = intent.getStringExtra("content")
            val redPackMessage = ImRedPackMessage()
            redPackMessage.setContent(content)
            redPackMessage.setPlayType(playType)
            redPackMessage.setRid(rid)
            // The same JSON is later passed both as a string and as UTF-8 bytes to the custom
            // message builder.
            val json = Gson().toJson(redPackMessage)
            // A failed red pack message is told with the IM's error.
            ChatActivity.presenter.sendMessage(
                ChatMessageBuilder.buildCustomMessage(json, "red_pack", json.toByteArray()),
                false,
                object : IUIKitCallback<TUIMessageBean>() {
                    // A successful send needs no further step here.
                    override fun onSuccess(o: TUIMessageBean?) {}
                    override fun onError(module: String?, errCode: Int, errDesc: String?) = ToastUtils.showToast(errDesc)
                    override fun onProgress(o: Any?) {}
                }
            )
        }
    }
}

/*
 * Handles the reply to deleting a common word. After the same attach and activity check, code 0
 * reloads the word list and toasts, and other codes toast the server's msg.
 */
package com.by.im.ui

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil

import org.json.JSONException
import org.json.JSONObject

class DeleteCommonWordCallback(private val fragment: ChatFragment) : SimpleCallBack<Any?>() {
    override fun onSuccess(o: Any?) {
        val s = o as String
        if (!fragment.isAdded() || fragment.requireActivity().isFinishing() || fragment.requireActivity().isDestroyed()) {
            return
        }
        try {
            val json = JSONObject(s)
            // optInt returns 0 when "code" is absent, so a reply without a code counts as success.
            if (json.optInt("code") == 0) {
                fragment.reloadCommonWords()
                ToastUtil.toastShortMessage("删除成功")
            } else {
                ToastUtil.toastShortMessage(json.optString("msg"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Request failures give the user no feedback.
     */
    override fun onError(e: ApiException?) {}
}

/*
 * Handles the server's reply to the release request. The loading indicator is hidden in both
 * outcomes. A successful reply is parsed as JSON: code 0 closes the sign dialog, and the server's
 * msg is then shown as a toast.
 */
package com.by.chat

import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import org.json.JSONException
import org.json.JSONObject

class PublishCallback internal constructor(zoneSignDialog: ZoneSignDialog) : SimpleCallBack<Any>() {
    private val zoneSignDialog: ZoneSignDialog

    init {
        this.zoneSignDialog = zoneSignDialog
    }

    override fun onSuccess(o: Any) {
        // The body is cast to String. A JSONException from malformed JSON or a missing code or msg
        // key is only printed.
        val data: String = o as String
        zoneSignDialog.activity.hideLoading()
        try {
            val json = JSONObject(data)

            val code: Int = json.getInt("code")

            if (code == 0) {
                ToastUtils.showToast("")
                zoneSignDialog.dialog.dismiss()
            }

            ToastUtils.showToast(json.getString("msg"))

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError(e: ApiException) {
        zoneSignDialog.activity.hideLoading()

    }
}

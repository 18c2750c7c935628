/*
 * Handles a plain profile-edit reply by hiding the loading indicator and showing the reply's msg
 * text, whatever the code is.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException

import org.json.JSONException
import org.json.JSONObject

open class EditDataMessageCallback(private val activity: EditDataActivity) : SimpleCallBack<Any?>() {

    override fun onSuccess(t: Any?) {
        val result = t as String
        activity.hideLoading()
        try {
            val jsonObject = JSONObject(result)
            // The code is read but not used; getInt still throws JSONException when code is
            // missing or not an integer, which skips the toast.
            jsonObject.getInt("code")
            ToastUtils.showToast(jsonObject.getString("msg"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * On an API error only the loading indicator is hidden, and no message is shown.
     */
    override fun onError(e: ApiException) {
        activity.hideLoading()
    }

}

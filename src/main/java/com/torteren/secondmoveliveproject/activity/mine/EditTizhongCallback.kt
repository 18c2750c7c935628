/*
 * Loads the Tizhong option list. A code-0 reply is parsed again with Gson into EditTizhongBean,
 * and its data replaces the activity's tizhongList. Any other code shows msg.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.bean.EditTizhongBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException

import org.json.JSONException
import org.json.JSONObject

open class EditTizhongCallback(private val activity: EditDataActivity) : SimpleCallBack<Any?>() {

    override fun onSuccess(t: Any?) {
        val result = t as String

        try {
            val jsonObject = JSONObject(result)
            val code = jsonObject.getInt("code")
            if (code == 0) {
                val tizhongBean = Gson().fromJson(result, EditTizhongBean::class.java)
                // clear empties the old list object before the field is pointed at the parsed one,
                // so any other holder of the old list sees it empty.
                activity.tizhongList.clear()
                activity.tizhongList = tizhongBean.data
            } else {
                ToastUtils.showToast(jsonObject.getString("msg"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Neither path touches the loading indicator; after an error the list keeps its previous
     * contents.
     */
    override fun onError(e: ApiException) {

    }

}

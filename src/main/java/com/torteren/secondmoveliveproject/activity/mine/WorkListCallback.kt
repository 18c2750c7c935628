/*
 * Handles the work list response. On code 0 it parses the body with Gson and points the activity's
 * workList at the parsed data. Other codes show msg as a toast.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import org.json.JSONException
import org.json.JSONObject

class WorkListCallback(private val activity: EditDataActivity) : SimpleCallBack<String>() {


    override fun onSuccess(response: String?) {
        try {
            val jsonObject = JSONObject(response)
            // A missing or non-numeric code throws JSONException, which is caught below and leaves
            // workList as it was.
            val code = jsonObject.getInt("code")
            if (code == 0) {
                val bean = Gson().fromJson(response, EditDataWorkBean::class.java)
                activity.workList.clear()
                activity.workList= bean.data
            } else {
                ToastUtils.showToast(jsonObject.getString("msg"))
            }
        }catch (e:JSONException){
            e.printStackTrace()
        }
    }
    /**
     * Failed requests are ignored: no toast is shown, and workList keeps its previous contents.
     */
    override fun onError(e: ApiException?) {

    }

}

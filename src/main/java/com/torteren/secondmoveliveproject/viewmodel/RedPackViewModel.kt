/*
 * Loads a red pack's detail and takes a share through the base post, and parses the reply to
 * making a red pack itself. The caller builds RedPackCreateCallback around this view model. It
 * writes both success and failure into createRedPackResult, so one observer handles both cases.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.RedPackInfoBean

/** Red packs: making one (status 0 with its id; 1002 too few diamonds), taking a share, and its detail. */
class RedPackViewModel : BaseViewModel() {
    val createRedPackResult = MutableLiveData<BaseObjectBean<*>>()
    val redPackDetailResult = MutableLiveData<BaseObjectBean<RedPackInfoBean>>()
    val grabResult = MutableLiveData<BaseObjectBean<Any>>()

    /**
     * The params map is passed as built by the caller; its values may be null.
     */
    fun requestRedPackDetail(params: HashMap<String, Any?>) = post(BaseNetWorkAllApi.GROUP_RED_PACK_DETAIL, params, redPackDetailResult)

    /** Takes the user's share of the red pack, if one is left for the user. */
    fun grab(packetsId: String) = post(BaseNetWorkAllApi.GROUP_GRAB_RED_PACK, mapOf("packetsId" to packetsId), grabResult)

    class RedPackCreateCallback(private val viewModel: RedPackViewModel) : SimpleCallBack<String>() {
        override fun onSuccess(body: String) {
            // Parsed with a String payload, which the observer reads as the new red pack's id.
            viewModel.createRedPackResult.value = Gson().fromJson(body, object : TypeToken<BaseObjectBean<String>>() {}.type)
        }

        override fun onError(e: ApiException) {
            // A failure becomes a bean with status -1 and the exception's message, the same shape
            // as a server reply, so the observer needs no separate error path.
            viewModel.createRedPackResult.value = Gson().fromJson("{\"status\":-1,\"msg\":\"${e.message}\"}", BaseObjectBean::class.java)
        }
    }
}

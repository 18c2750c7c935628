/*
 * Posts the destiny pool's requests through BaseViewModel.post: a text check, and catching a post
 * from the pool. statusData is also exposed as releaseResult, so both names observe the same
 * LiveData. ReplyRequestCallback parses the reply-fee answer as a raw BaseObjectBean into
 * deductionResult and drops failures, so observers hear only of answered requests.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.DestinyPoolBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** The destiny pool: catching a post, checking a reply's text and paying for a reply (status 200 when done). */
class DestinyPoolViewModel : BaseViewModel() {
    val statusData = MutableLiveData<BaseObjectBean<*>>()
    val releaseResult get() = statusData
    val textCheckResult = MutableLiveData<BaseObjectBean<*>>()
    val deductionResult = MutableLiveData<BaseObjectBean<*>>()
    val catchResult = MutableLiveData<WrapperBean<DestinyPoolBean>>()

    /**
     * The text and the user id form the body, and the verdict lands in textCheckResult.
     */
    fun checkText(text: String, userId: Int) = post(BaseNetWorkAllApi.APP_TEXT_CHECK, mapOf("text" to text, "userId" to userId), textCheckResult)

    /** A post of someone else, picked from the pool. */
    fun catchOne() = post(BaseNetWorkAllApi.APP_DESTINY_POOL_CATCH, emptyMap<String, Any>(), catchResult)

    /** The fee for a reply: status 200 paid, 1002 not enough diamonds. */
    class ReplyRequestCallback(private val viewModel: DestinyPoolViewModel) : SimpleCallBack<String>() {
        override fun onSuccess(body: String) {
            // The reply is parsed with the raw class, so Gson maps data to its default maps and
            // lists rather than to a typed bean.
            viewModel.deductionResult.value = Gson().fromJson(body, BaseObjectBean::class.java)
        }

        override fun onError(e: ApiException) {}
    }
}

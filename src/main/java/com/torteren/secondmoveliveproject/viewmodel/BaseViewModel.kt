package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.WrapperBean
import java.lang.reflect.Type

/** What the view models share: a JSON request whose reply goes, parsed, to a LiveData. */
open class BaseViewModel {

    /** Parses a reply into WrapperBean<T> and hands it to the LiveData; a failure arrives as code -1. */
    open class JsonCallback<T>(private val live: MutableLiveData<WrapperBean<T>>, private val type: Type) : SimpleCallBack<String>() {
        override fun onSuccess(body: String) {
            live.value = Gson().fromJson<WrapperBean<T>>(body, TypeToken.getParameterized(WrapperBean::class.java, type).type)
        }

        override fun onError(e: ApiException) {
            live.value = WrapperBean<T>().apply {
                code = -1
                msg = e.message
            }
        }
    }

    /** Posts the parameters as a JSON body; the reply's data is read as T. */
    inline fun <reified T> post(url: String, params: Map<*, *>, live: MutableLiveData<WrapperBean<T>>) {
        EasyHttp.post(url).upJson(Gson().toJson(params)).execute(JsonCallback(live, object : TypeToken<T>() {}.type))
    }
}

/*
 * Sends a parameter object as a JSON POST body through EasyHttp and parses the string reply with
 * Gson into the type that a LiveData or ResultListener holds. post captures that type from its
 * reified parameter with a TypeToken, so generic types such as WrapperBean<ArrayList<X>> survive
 * erasure. On failure, the callbacks build a JSON body with code and status set to -1 plus the
 * error message, and parse it into the same type. Observers therefore see failures through the
 * same fields as replies.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import org.json.JSONObject
import java.lang.reflect.Type

/** What the view models share: a JSON request whose reply goes, parsed, to a LiveData. */
open class BaseViewModel : ViewModel() {

    /** Parses a reply into the LiveData's type and hands it over; a failed request arrives as code and status -1. */
    open class JsonCallback<B>(private val live: MutableLiveData<B>, private val type: Type) : SimpleCallBack<String>() {
        override fun onSuccess(body: String) {
            // Uses setValue, which LiveData allows only on the main thread, and which notifies
            // active observers at once.
            live.value = Gson().fromJson<B>(body, type)
        }

        override fun onError(e: ApiException) {
            // Example: a timeout with message m becomes {code:-1, status:-1, msg:m}, so a bean
            // read by either code or status sees -1.
            val failure = JSONObject().put("code", -1).put("status", -1).put("msg", e.message)
            live.value = Gson().fromJson<B>(failure.toString(), type)
        }
    }

    /** Hands a result to the one listener set on it. */
    class ResultListener<T> {
        /**
         * Only one listener is held. Setting another replaces it, and a result delivered before
         * any listener is set is lost, because nothing is kept.
         */
        private var listener: ((T) -> Unit)? = null

        fun setListener(listener: (T) -> Unit) {
            this.listener = listener
        }

        fun deliver(result: T) {
            listener?.invoke(result)
        }
    }

    /** Parses a reply into T and hands it to a ResultListener; a failed request arrives as code and status -1. */
    open class ListenerCallback<T>(private val holder: ResultListener<T>, private val type: Type) : SimpleCallBack<String>() {
        override fun onSuccess(body: String) {
            holder.deliver(Gson().fromJson<T>(body, type))
        }

        override fun onError(e: ApiException) {
            holder.deliver(Gson().fromJson<T>(JSONObject().put("code", -1).put("status", -1).put("msg", e.message).toString(), type))
        }
    }

    /** Posts the parameters (a map or a bean) as a JSON body; the reply is read as B. */
    inline fun <reified B> post(url: String, params: Any, live: MutableLiveData<B>) {
        // The TypeToken is an anonymous subclass created inside the inline function, so its type
        // argument is the caller's concrete B.
        EasyHttp.post(url).upJson(Gson().toJson(params)).execute(JsonCallback(live, object : TypeToken<B>() {}.type))
    }
}

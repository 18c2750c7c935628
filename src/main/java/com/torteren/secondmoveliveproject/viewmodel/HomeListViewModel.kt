/*
 * Loads the Home tab's people pages and the contact pages, each through the base post with the
 * LiveData field it fills, and sends a greeting straight through EasyHttp. The greeting's reply is
 * read by hand from the raw body into a LikeResult. That result carries the list position as a
 * string, so the screen that observes likeResult can update the row the greeting came from. Failed
 * requests also land in likeResult, with code -1.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.LinkmanBean
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import org.json.JSONObject

/** The Home tab's people lists, and greeting a person from them. */
class HomeListViewModel : BaseViewModel() {
    val listResult = MutableLiveData<WrapperBean<ArrayList<NearbyPeopleBean.DataBean>>>()
    val likeResult = MutableLiveData<LikeResult>()
    val linkmanListData = MutableLiveData<WrapperBean<ArrayList<LinkmanBean>>>()

    /** A page of contacts: type 1 the people the user follows, 2 the people who follow the user. */
    fun getLinkmanList(page: Int, type: String) = post(BaseNetWorkAllApi.APP_LINKMAN_LIST, mapOf("page" to page, "type" to type), linkmanListData)

    /** A page of people: type 1 nearby, 4 recommended. */
    fun loadList(page: Int, type: String) = post(BaseNetWorkAllApi.APP_HOME_PEOPLE, mapOf("page" to page, "type" to type), listResult)

    /** Greets the person in the row at position (desc of the result). */
    fun beckon(userId: String, position: Int) {
        EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift).params("userid", userId).execute(object : SimpleCallBack<String>() {
            override fun onSuccess(body: String) {
                // optInt and optString fall back to 0 and an empty text when a key is missing, so
                // a body without a code reads as code 0.
                val json = JSONObject(body)
                likeResult.value = LikeResult(json.optInt("code"), json.optString("msg"), position.toString())
            }

            override fun onError(e: ApiException) {
                // -1 is kept apart from the server's codes to mark a failed request; msg is null
                // when the exception carries no message.
                likeResult.value = LikeResult(-1, e.message, position.toString())
            }
        })
    }

    /** A greeting's result: code 0 sent, 1002 not allowed; desc is the row it was sent from. */
    class LikeResult(val code: Int, val msg: String?, val desc: String)
}

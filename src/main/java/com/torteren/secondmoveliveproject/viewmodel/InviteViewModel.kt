/*
 * Loads the invited users into inviteLiveData and gives each invite dialog request its own
 * ResultListener. The nested callback classes tie one request's reply to one of those listeners
 * and parse it as a plain WrapperBean. A dialog builds the callback with this view model and then
 * listens on the matching field.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.InviteBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** The invited users (by gender, keyword and page), and the replies of the invite dialogs' requests. */
class InviteViewModel : BaseViewModel() {
    val inviteLiveData = MutableLiveData<WrapperBean<InviteBean>>()
    val userBindCallback = ResultListener<WrapperBean<*>>()
    val emailBindCallback = ResultListener<WrapperBean<*>>()
    val exportRecordCallback = ResultListener<WrapperBean<*>>()

    /**
     * The gender goes to the server under the key sex, with the keyword and the page.
     */
    fun requestInvites(gender: Int, keyword: String, page: Int) =
        post(BaseNetWorkAllApi.APP_INVITE_LIST, mapOf("sex" to gender, "keyword" to keyword, "page" to page), inviteLiveData)

    /**
     * Nested, not inner, so it takes the view model as an argument and keeps only its listener.
     */
    class BindUserCallback(presenter: InviteViewModel) : ListenerCallback<WrapperBean<*>>(presenter.userBindCallback, WrapperBean::class.java)

    class BindEmailCallback(presenter: InviteViewModel) : ListenerCallback<WrapperBean<*>>(presenter.emailBindCallback, WrapperBean::class.java)

    class ExportRecordCallback(presenter: InviteViewModel) : ListenerCallback<WrapperBean<*>>(presenter.exportRecordCallback, WrapperBean::class.java)
}

package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleOnlineUserBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/** A circle's sign-in and its online members. */
class Circle2ViewModel : BaseViewModel() {
    val signInInfoLiveData = MutableLiveData<WrapperBean<CircleSignInInfoBean>>()
    val signInResult = MutableLiveData<WrapperBean<CircleSignInInfoBean>>()
    val onlineUsersLiveData = MutableLiveData<WrapperBean<ArrayList<CircleOnlineUserBean>>>()

    fun loadSignInInfo(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_SIGN_INFO, params, signInInfoLiveData)

    /** Signs the user in to the circle for today. */
    fun signIn(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_SIGN_IN, params, signInResult)

    fun loadOnlineUsers(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_ONLINE_USERS, params, onlineUsersLiveData)
}

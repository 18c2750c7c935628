/*
 * Posts a circle's sign-in requests through BaseViewModel.post, using the parameter maps that the
 * page builds. loadSignInInfo and loadInfo hit the same endpoint but fill different LiveData, so
 * two screens each observe their own copy. signIn's reply arrives as the same info type.
 * StatisticsCallBack takes a view model and sends the parsed figures to its statisticsResult, so
 * it can serve as the callback of a request made elsewhere.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleOnlineUserBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.bean.circle.CircleStatisticsBean
import com.google.gson.reflect.TypeToken

/** A circle's sign-in and its online members. */
class Circle2ViewModel : BaseViewModel() {
    val signInInfoLiveData = MutableLiveData<WrapperBean<CircleSignInInfoBean>>()
    val signInResult = MutableLiveData<WrapperBean<CircleSignInInfoBean>>()
    val onlineUsersLiveData = MutableLiveData<WrapperBean<ArrayList<CircleOnlineUserBean>>>()
    val infoLiveData = MutableLiveData<WrapperBean<CircleSignInInfoBean>>()
    val statisticsResult = MutableLiveData<WrapperBean<CircleStatisticsBean>>()

    /**
     * The map is posted as it is, so the caller decides the keys the server receives.
     */
    fun loadSignInInfo(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_SIGN_INFO, params, signInInfoLiveData)

    /** Signs the user in to the circle for today. */
    fun signIn(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_SIGN_IN, params, signInResult)

    /** The sign-in info of the sign-in list: as loadSignInInfo. */
    fun loadInfo(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_SIGN_INFO, params, infoLiveData)

    /**
     * The reply is parsed as a list of online members inside WrapperBean, and it replaces the last
     * list in onlineUsersLiveData.
     */
    fun loadOnlineUsers(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_ONLINE_USERS, params, onlineUsersLiveData)

    /** The owner's income figures of the circle. */
    class StatisticsCallBack(vm: Circle2ViewModel) :
        JsonCallback<WrapperBean<CircleStatisticsBean>>(vm.statisticsResult, object : TypeToken<WrapperBean<CircleStatisticsBean>>() {}.type)
}

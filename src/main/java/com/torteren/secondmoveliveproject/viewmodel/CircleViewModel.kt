package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/** The circle requests; each reply goes to its LiveData. */
class CircleViewModel : BaseViewModel() {
    val createdCircles = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val joinResult = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val joinedCircles = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val circleListData = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val recommendResult = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val listResult = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()

    private fun userId() = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id

    /** The circles the user created (type 2) or joined (type 1), page by page. */
    fun fetchCreatedCircles(params: MutableMap<String?, Any?>) = post(BaseNetWorkAllApi.APP_CIRCLE_LIST, params, createdCircles)

    fun fetchJoinedCircles(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_LIST, params, joinResult)

    fun fetchJoinedCircles(page: Int, pageSize: Int) = post(BaseNetWorkAllApi.APP_CIRCLE_LIST,
        mapOf("userId" to userId(), "page" to page, "pageSize" to pageSize, "type" to 1), joinedCircles)

    fun getCircleList(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_LIST, params, circleListData)

    fun fetchRecommendCircles() = post(BaseNetWorkAllApi.APP_CIRCLE_RECOMMEND, mapOf("userId" to userId()), recommendResult)

    /** The circles the user looked at, latest first. */
    fun loadList(page: Int, pageSize: Int, userId: String) = post(BaseNetWorkAllApi.APP_CIRCLE_LOOK_LIST,
        mapOf("userId" to userId, "page" to page, "pageSize" to pageSize), listResult)

    /** The next batch of recommended circles. */
    class CircleRecommendRefreshCallback(vm: CircleViewModel) :
        JsonCallback<ArrayList<CircleBean>>(vm.recommendResult, object : TypeToken<ArrayList<CircleBean>>() {}.type)
}

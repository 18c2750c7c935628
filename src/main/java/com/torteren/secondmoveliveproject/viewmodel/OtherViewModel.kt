package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.UserInfoBean

/** Another user's record. */
class OtherViewModel : BaseViewModel() {
    val userInfoLiveData = MutableLiveData<BaseObjectBean<UserInfoBean.DataBean>>()

    fun loadUserInfo(userId: String) = post(BaseNetWorkAllApi.APP_USER_INFO, mapOf("otherId" to userId), userInfoLiveData)
}

/*
 * Loads another user's profile, their record and the zone they share with the user, and each
 * request fills its own LiveData field. loadOtherInfo and loadUserInfo call the same endpoint with
 * the same otherId key. They differ only in the bean their reply is parsed into, WrapperBean or
 * BaseObjectBean, so a screen picks the field that matches the type it reads.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean
import com.torteren.secondmoveliveproject.bean.UserInfoBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** Another user's record and profile. */
class OtherViewModel : BaseViewModel() {
    val userInfoLiveData = MutableLiveData<BaseObjectBean<UserInfoBean.DataBean>>()
    val otherDataLiveData = MutableLiveData<WrapperBean<GetOtherUserDataBean.DataBean>>()

    /** The user's profile as another user sees it. */
    fun loadOtherData(userId: String) = post(BaseNetWorkAllApi.APP_OTHER_USER_DATA, mapOf("userid" to userId), otherDataLiveData)

    val otherInfoData = MutableLiveData<WrapperBean<UserInfoBean.DataBean>>()
    val zoneInfoData = MutableLiveData<WrapperBean<UserInfoBean.DataBean>>()

    /**
     * Parsed as a WrapperBean into otherInfoData, unlike loadUserInfo, which fills the
     * BaseObjectBean field.
     */
    fun loadOtherInfo(otherId: String) = post(BaseNetWorkAllApi.APP_USER_INFO, mapOf("otherId" to otherId), otherInfoData)

    /** The zone the user shares with otherId: since when, companion value, intimacy, clock-in days and awards. */
    fun loadZoneInfo(otherId: String) = post(BaseNetWorkAllApi.APP_ZONE_INFO, mapOf("otherId" to otherId), zoneInfoData)

    fun loadUserInfo(userId: String) = post(BaseNetWorkAllApi.APP_USER_INFO, mapOf("otherId" to userId), userInfoLiveData)
}

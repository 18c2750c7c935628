/*
 * Posts a group chat's requests through BaseViewModel.post: its info (by short id or by id),
 * leaving, and the count of waiting applications. Both info loaders fill groupInfoData, so a page
 * sees the same data whichever id it knows. The nested callbacks are handed to requests made
 * elsewhere and route their parsed replies into this model's preview, join, pay-order, statistics
 * and save LiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.bean.group.GroupStatisticsBean

/** A group chat: its info and preview, joining (free or paid), leaving, and its owner's settings and figures. */
class GroupSettingViewModel : BaseViewModel() {
    val groupInfoData = MutableLiveData<WrapperBean<GroupInfoBean>>()
    val previewData = MutableLiveData<WrapperBean<GroupPreviewBean>>()

    /** The order of a paid join: the WeChat pay fields, or an Alipay order string. */
    val payOrderData = MutableLiveData<WrapperBean<Any>>()
    val shopAppliedData = MutableLiveData<WrapperBean<Any>>()
    val quitData = MutableLiveData<WrapperBean<Any>>()
    val saveResult = MutableLiveData<WrapperBean<Any>>()

    /** How many applications to join wait for the owner. */
    val unreadCount = MutableLiveData<WrapperBean<Any>>()
    val statistics = MutableLiveData<WrapperBean<GroupStatisticsBean>>()

    /**
     * shortId and groupId are alternative keys to the same endpoint, and each call sends only one
     * of them.
     */
    fun loadGroup(shortId: String) = post(BaseNetWorkAllApi.APP_GROUP_INFO, mapOf("shortId" to shortId), groupInfoData)

    fun loadGroupById(id: String) = post(BaseNetWorkAllApi.APP_GROUP_INFO, mapOf("groupId" to id), groupInfoData)

    fun quitGroup(id: String) = post(BaseNetWorkAllApi.APP_GROUP_QUIT, mapOf("groupId" to id), quitData)

    /**
     * Posts to the unread endpoint and fills unreadCount. The group id is sent as an Int here and
     * as a string in the other calls.
     */
    fun fetchGroupInfo(id: Int) = post(BaseNetWorkAllApi.APP_GROUP_UNREAD, mapOf("groupId" to id), unreadCount)

    class GroupPreviewCallback(vm: GroupSettingViewModel) :
        JsonCallback<WrapperBean<GroupPreviewBean>>(vm.previewData, object : TypeToken<WrapperBean<GroupPreviewBean>>() {}.type)

    /**
     * A free join's reply goes to shopAppliedData, and a paid join's reply goes to payOrderData,
     * which then carries the order to pay.
     */
    class FreeJoinCallback(vm: GroupSettingViewModel) :
        JsonCallback<WrapperBean<Any>>(vm.shopAppliedData, object : TypeToken<WrapperBean<Any>>() {}.type)

    class PayJoinCallback(vm: GroupSettingViewModel) :
        JsonCallback<WrapperBean<Any>>(vm.payOrderData, object : TypeToken<WrapperBean<Any>>() {}.type)

    class StatisticsCallback(vm: GroupSettingViewModel) :
        JsonCallback<WrapperBean<GroupStatisticsBean>>(vm.statistics, object : TypeToken<WrapperBean<GroupStatisticsBean>>() {}.type)

    /**
     * The reply to saving the owner's settings goes to saveResult.
     */
    class ModifyInfoCallback(vm: GroupSettingViewModel) :
        JsonCallback<WrapperBean<Any>>(vm.saveResult, object : TypeToken<WrapperBean<Any>>() {}.type)
}

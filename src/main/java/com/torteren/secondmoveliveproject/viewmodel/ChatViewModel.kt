/*
 * Posts the chat's gift requests through BaseViewModel.post: the full gift list, the gift offered
 * for one recipient, and sending one gift. WantGiftRecordCallback is an inner class, so it can
 * hand its reply to this model's wantGiftRecordLiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean

/** Whether one may chat with a user, the gifts to send them, and the gifts asked for in a chat. */
class ChatViewModel : BaseViewModel() {
    val onlineCheckLiveData = MutableLiveData<BaseObjectBean<Any>>()
    val giftListLiveData = MutableLiveData<BaseObjectBean<IMGifsListDataBean.DataBean.GiftListBean>>()
    val sendGiftLiveData = MutableLiveData<BaseObjectBean<Any>>()
    val giftsLiveData = MutableLiveData<IMGifsListDataBean>()
    val wantGiftRecordLiveData = MutableLiveData<BaseObjectBean<Any>>()

    /** The reply to a gift asked for, recorded on the server. */
    inner class WantGiftRecordCallback : JsonCallback<BaseObjectBean<Any>>(wantGiftRecordLiveData, object : TypeToken<BaseObjectBean<Any>>() {}.type)

    /**
     * The list needs no parameters, so the empty map is posted as the JSON body {}.
     */
    fun loadGifts() = post(BaseNetWorkAllApi.APP_GIFT_LIST, emptyMap<String, Any>(), giftsLiveData)

    /** The gift offered to send to toUserId. */
    fun loadGift(toUserId: String, userId: Int) =
        post(BaseNetWorkAllApi.APP_GIFT_OFFER, mapOf("toUserId" to toUserId, "userId" to userId), giftListLiveData)

    /**
     * Each send is for a single gift, with num fixed at 1, and the reply goes to sendGiftLiveData.
     */
    fun sendGift(toUserId: String, userId: Int, giftId: Int) =
        post(BaseNetWorkAllApi.APP_GIFT_SEND, mapOf("toUserId" to toUserId, "userId" to userId, "giftId" to giftId, "num" to 1), sendGiftLiveData)
}

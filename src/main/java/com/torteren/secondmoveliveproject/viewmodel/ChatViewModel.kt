package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean

/** Whether one may chat with a user, and the gift offered to send them. */
class ChatViewModel : BaseViewModel() {
    val onlineCheckLiveData = MutableLiveData<BaseObjectBean<Any>>()
    val giftListLiveData = MutableLiveData<BaseObjectBean<IMGifsListDataBean.DataBean.GiftListBean>>()
    val sendGiftLiveData = MutableLiveData<BaseObjectBean<Any>>()

    /** The gift offered to send to toUserId. */
    fun loadGift(toUserId: String, userId: Int) =
        post(BaseNetWorkAllApi.APP_GIFT_OFFER, mapOf("toUserId" to toUserId, "userId" to userId), giftListLiveData)

    fun sendGift(toUserId: String, userId: Int, giftId: Int) =
        post(BaseNetWorkAllApi.APP_GIFT_SEND, mapOf("toUserId" to toUserId, "userId" to userId, "giftId" to giftId, "num" to 1), sendGiftLiveData)
}

package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.DynamicDetailBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** Posts (dynamics) and their comments. */
class DynamicViewModel : BaseViewModel() {
    val detailData = MutableLiveData<WrapperBean<DynamicDetailBean>>()
    val commentResult = MutableLiveData<WrapperBean<Any>>()

    fun loadDetail(dongtaiId: String) = post(BaseNetWorkAllApi.APP_DYNAMIC_DETAIL, mapOf("dongtaiId" to dongtaiId), detailData)

    /** type 0: the comment's text; type 1: the URL of its picture. */
    fun comment(dongtaiId: String, content: String, type: Int) =
        post(BaseNetWorkAllApi.APP_DYNAMIC_COMMENT, mapOf("dongtaiId" to dongtaiId, "content" to content, "type" to type), commentResult)
}

package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean
import com.torteren.secondmoveliveproject.bean.DynamicDetailBean
import com.torteren.secondmoveliveproject.bean.HotDynamicBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** Posts (dynamics) and their comments. */
class DynamicViewModel : BaseViewModel() {
    val detailData = MutableLiveData<WrapperBean<DynamicDetailBean>>()
    val commentResult = MutableLiveData<WrapperBean<Any>>()
    val momentsData = MutableLiveData<WrapperBean<ArrayList<DyNamicListDataBean.DataBean>>>()
    val hotData = MutableLiveData<WrapperBean<ArrayList<HotDynamicBean.DataBean>>>()

    /** Everyone's moments, latest first, page by page. */
    fun loadMoments(page: Int) = post(BaseNetWorkAllApi.APP_DYNAMIC_LIST, mapOf("page" to page, "pageSize" to PAGE_SIZE), momentsData)

    /** The moments with pictures, a video or a voice: type 1 all, 2 the experts' (达人), 3 the neighbours' (左邻); imageType 0 any kind. */
    fun loadHot(type: String, imageType: Int, page: Int) =
        post(BaseNetWorkAllApi.APP_HOT_DYNAMIC_LIST, mapOf("type" to type, "imageType" to imageType, "page" to page, "pageSize" to PAGE_SIZE), hotData)

    fun loadDetail(dongtaiId: String) = post(BaseNetWorkAllApi.APP_DYNAMIC_DETAIL, mapOf("dongtaiId" to dongtaiId), detailData)

    /** type 0: the comment's text; type 1: the URL of its picture. */
    fun comment(dongtaiId: String, content: String, type: Int) =
        post(BaseNetWorkAllApi.APP_DYNAMIC_COMMENT, mapOf("dongtaiId" to dongtaiId, "content" to content, "type" to type), commentResult)

    companion object {
        const val PAGE_SIZE = 6
    }
}

/*
 * Posts the post (dynamic) requests through BaseViewModel.post: zone clock-ins, the moments feed,
 * the hot list, one post's detail, and commenting. The feeds page by PAGE_SIZE (6), except the
 * zone list, which asks for 10. The two award callbacks are handed to requests made elsewhere, and
 * both fill awardResult, so one observer sees either kind of award.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.google.gson.reflect.TypeToken
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean
import com.torteren.secondmoveliveproject.bean.ZoneDynamicBean
import com.torteren.secondmoveliveproject.bean.DynamicDetailBean
import com.torteren.secondmoveliveproject.bean.HotDynamicBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** Posts (dynamics) and their comments. */
class DynamicViewModel : BaseViewModel() {
    val detailData = MutableLiveData<WrapperBean<DynamicDetailBean>>()
    val commentResult = MutableLiveData<WrapperBean<Any>>()
    val momentsData = MutableLiveData<WrapperBean<ArrayList<DyNamicListDataBean.DataBean>>>()
    val hotData = MutableLiveData<WrapperBean<ArrayList<HotDynamicBean.DataBean>>>()
    val dynamicListData = MutableLiveData<BaseObjectBean<ArrayList<ZoneDynamicBean>>>()
    val awardResult = MutableLiveData<BaseObjectBean<Any>>()

    /** The clock-ins of the zone of the user (myId) and otherId, page by page (status 200). */
    fun loadZoneDynamics(page: Int, otherId: String, myId: Int) =
        post(BaseNetWorkAllApi.APP_ZONE_DYNAMICS, mapOf("page" to page, "pageSize" to 10, "otherId" to otherId, "userId" to myId), dynamicListData)

    /** Everyone's moments, latest first, page by page. */
    fun loadMoments(page: Int) = post(BaseNetWorkAllApi.APP_DYNAMIC_LIST, mapOf("page" to page, "pageSize" to PAGE_SIZE), momentsData)

    /** The moments with pictures, a video or a voice: type 1 all, 2 the experts' (达人), 3 the neighbours' (左邻); imageType 0 any kind. */
    fun loadHot(type: String, imageType: Int, page: Int) =
        post(BaseNetWorkAllApi.APP_HOT_DYNAMIC_LIST, mapOf("type" to type, "imageType" to imageType, "page" to page, "pageSize" to PAGE_SIZE), hotData)

    /**
     * Only the post id is sent in the body.
     */
    fun loadDetail(dongtaiId: String) = post(BaseNetWorkAllApi.APP_DYNAMIC_DETAIL, mapOf("dongtaiId" to dongtaiId), detailData)

    /** type 0: the comment's text; type 1: the URL of its picture. */
    fun comment(dongtaiId: String, content: String, type: Int) =
        post(BaseNetWorkAllApi.APP_DYNAMIC_COMMENT, mapOf("dongtaiId" to dongtaiId, "content" to content, "type" to type), commentResult)

    /** A zone award claimed by clock-in days (status 200 when given). */
    class DynamicAwardCallback(vm: DynamicViewModel) :
        JsonCallback<BaseObjectBean<Any>>(vm.awardResult, object : TypeToken<BaseObjectBean<Any>>() {}.type)

    /** A zone award claimed by companion value. */
    class DynamicIntegralAwardCallback(vm: DynamicViewModel) :
        JsonCallback<BaseObjectBean<Any>>(vm.awardResult, object : TypeToken<BaseObjectBean<Any>>() {}.type)

    companion object {
        // The page size shared by the moments and hot lists, so changing it changes both.
        const val PAGE_SIZE = 6
    }
}

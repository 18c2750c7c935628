/*
 * Gathers the circle feature's requests: listing, recommending and viewing circles, querying and
 * acting on their posts, paying, leaving, and saving settings. Each method posts a map or a bean
 * as JSON through BaseViewModel.post, and the reply lands in its own LiveData, so several screens
 * can share one model without seeing each other's results. Many lists share one endpoint and
 * differ only in the map they send and the LiveData they fill. The nested callbacks are handed to
 * requests made elsewhere and route their parsed reply into a given model's LiveData. payDynamic
 * and CreateUnlockWechatCallback both fill wxPayLiveData. Methods that call userId() read the
 * logged-in user at call time.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.bean.SearchAllBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest
import com.torteren.secondmoveliveproject.bean.circle.CircleWXStatusBean
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/** The circle requests; each reply goes to its LiveData. */
class CircleViewModel : BaseViewModel() {
    /**
     * createdCircles, joinResult, joinedCircles and circleListData all hold APP_CIRCLE_LIST
     * replies, and which one fills depends on the method called.
     */
    val createdCircles = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val joinResult = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val joinedCircles = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val circleListData = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val recommendResult = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val listResult = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val circleLiveData = MutableLiveData<WrapperBean<CircleBean>>()
    val dynamicsLiveData = MutableLiveData<WrapperBean<ArrayList<CircleDynamicBean>>>()
    /**
     * The like replies carry an Int in data, while the cancel reply carries Any.
     */
    val likeLiveData = MutableLiveData<WrapperBean<Int>>()
    val cancelLikeLiveData = MutableLiveData<WrapperBean<Any>>()
    val deleteLiveData = MutableLiveData<WrapperBean<Any>>()
    val pinLiveData = MutableLiveData<WrapperBean<Any>>()
    val essenceLiveData = MutableLiveData<WrapperBean<Any>>()
    val wechatStatusLiveData = MutableLiveData<WrapperBean<CircleWXStatusBean>>()

    /** The order of a payment: an Alipay order string, or the WeChat pay fields. */
    val wxPayLiveData = MutableLiveData<WrapperBean<Any>>()
    val wxPayRetryLiveData = MutableLiveData<WrapperBean<Any>>()
    val releaseResult = MutableLiveData<WrapperBean<CircleDynamicBean>>()
    val quitResult = MutableLiveData<WrapperBean<Any>>()
    val updateCircleResult = MutableLiveData<WrapperBean<CircleBean>>()
    val modifyResult = MutableLiveData<WrapperBean<Any>>()
    /**
     * This is a ResultListener rather than a LiveData: the SMS-code reply goes to one callback and
     * is not kept for later observers.
     */
    val codeCallback = ResultListener<WrapperBean<Any>>()
    val listData = MutableLiveData<WrapperBean<ArrayList<CircleDynamicBean>>>()
    val laudData = MutableLiveData<WrapperBean<Int>>()
    val unlaudData = MutableLiveData<WrapperBean<Any>>()
    /**
     * topData is another name for pinLiveData, so observers of topData see setTop's replies.
     */
    val topData get() = pinLiveData
    /**
     * circleSearchResult and searchAllResult are filled together by SearchAllCallback from one
     * search reply.
     */
    val circleSearchResult = MutableLiveData<WrapperBean<CircleBean>>()
    val searchAllResult = MutableLiveData<WrapperBean<SearchAllBean>>()

    /**
     * Reads the saved user on each call, so the id follows a re-login. It needs a saved record.
     */
    private fun userId() = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id

    /** The circles the user created (type 2) or joined (type 1), page by page. */
    fun fetchCreatedCircles(params: MutableMap<String?, Any?>) = post(BaseNetWorkAllApi.APP_CIRCLE_LIST, params, createdCircles)

    /**
     * Uses the same endpoint as fetchCreatedCircles. The caller's map picks the type and the page,
     * and the reply goes to joinResult.
     */
    fun fetchJoinedCircles(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_LIST, params, joinResult)

    /**
     * Type 1 lists the joined circles, and the user id is filled in from the saved record.
     */
    fun fetchJoinedCircles(page: Int, pageSize: Int) = post(BaseNetWorkAllApi.APP_CIRCLE_LIST,
        mapOf("userId" to userId(), "page" to page, "pageSize" to pageSize, "type" to 1), joinedCircles)

    fun getCircleList(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_LIST, params, circleListData)

    /**
     * Posts only {userId}. The reply replaces recommendResult, which
     * CircleRecommendRefreshCallback also fills.
     */
    fun fetchRecommendCircles() = post(BaseNetWorkAllApi.APP_CIRCLE_RECOMMEND, mapOf("userId" to userId()), recommendResult)

    /** The circles the user joined, to post into. */
    fun loadCircleList() = post(BaseNetWorkAllApi.APP_CIRCLE_LIST, mapOf("userId" to userId(), "page" to 1, "pageSize" to 50, "type" to 1), circleListData)

    /** The circles recommended to the user; the Moments tab asks for them and shows no reply. */
    fun loadData() = fetchRecommendCircles()

    /** The circles the user looked at, latest first. */
    fun loadList(page: Int, pageSize: Int, userId: String) = post(BaseNetWorkAllApi.APP_CIRCLE_LOOK_LIST,
        mapOf("userId" to userId, "page" to page, "pageSize" to pageSize), listResult)

    /**
     * Both ids are sent as strings, while userId() gives the other calls an Int.
     */
    fun loadCircle(userId: String, groupId: String) =
        post(BaseNetWorkAllApi.APP_CIRCLE_DETAIL, mapOf("userId" to userId, "groupId" to groupId), circleLiveData)

    /** The posts of a circle under one label (all with ""), page by page, pinned ones first. */
    fun queryDynamics(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMICS, params, dynamicsLiveData)

    /**
     * laudDynamic and laud hit the same endpoint with the same body and differ only in the
     * LiveData they fill. cancelLaudDynamic and unlaud pair up the same way.
     */
    fun laudDynamic(postId: String, userId: String) = dynamicAction(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_LAUD, postId, userId, likeLiveData)

    fun cancelLaudDynamic(postId: String, userId: String) =
        dynamicAction(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_UNLAUD, postId, userId, cancelLikeLiveData)

    /**
     * Goes through dynamicAction, so the body is just {postId, userId}.
     */
    fun deleteDynamic(postId: String, userId: String) = dynamicAction(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_DELETE, postId, userId, deleteLiveData)

    /** state 2 pins the post, 1 unpins it; setEssence likewise. */
    fun setTop(postId: String, userId: String, state: Int) =
        post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_TOP, mapOf("postId" to postId, "userId" to userId, "state" to state), pinLiveData)

    /**
     * The reply goes to essenceLiveData, kept apart from pinLiveData, so a page watching pins is
     * not told of essence changes.
     */
    fun setEssence(postId: String, userId: String, state: Int) =
        post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_ESSENCE, mapOf("postId" to postId, "userId" to userId, "state" to state), essenceLiveData)

    /** Orders a paid post: type 1 Alipay, 2 WeChat. */
    fun payDynamic(postId: String, userId: String, type: Int) =
        post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_PAY, mapOf("postId" to postId, "userId" to userId, "type" to type), wxPayLiveData)

    /**
     * The request bean is serialized whole with Gson, so its field names become the JSON keys.
     */
    fun releaseDynamic(request: CircleDynamicRequest) =
        post(BaseNetWorkAllApi.APP_CIRCLE_RELEASE_DYNAMIC, request, releaseResult)

    /** Leaves the circle; its owner disbands it with the SMS code. */
    fun quitCircle(groupId: String, userId: String, code: String?) =
        post(BaseNetWorkAllApi.APP_CIRCLE_QUIT, mapOf("groupId" to groupId, "userId" to userId, "code" to code), quitResult)

    /** Saves the circle's settings. */
    fun updateCircle(circle: CircleBean) = post(BaseNetWorkAllApi.APP_CIRCLE_UPDATE, circle, updateCircleResult)

    /** The posts of a circle under a label, as queryDynamics, for the sign-in list. */
    fun loadList(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMICS, params, listData)

    /**
     * Fills laudData, whose data is an Int like likeLiveData's.
     */
    fun laud(postId: String, userId: String) = dynamicAction(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_LAUD, postId, userId, laudData)

    fun unlaud(postId: String, userId: String) = dynamicAction(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_UNLAUD, postId, userId, unlaudData)

    /**
     * Builds the shared {postId, userId} body. Being inline and reified, it passes the caller's
     * concrete reply type on to post.
     */
    private inline fun <reified B> dynamicAction(url: String, postId: String, userId: String, live: MutableLiveData<B>) =
        post(url, mapOf("postId" to postId, "userId" to userId), live)

    /** The next batch of recommended circles. */
    class CircleRecommendRefreshCallback(vm: CircleViewModel) :
        JsonCallback<WrapperBean<ArrayList<CircleBean>>>(vm.recommendResult, object : TypeToken<WrapperBean<ArrayList<CircleBean>>>() {}.type)

    /** The notice was marked read; nothing on the page changes. */
    class CircleNoticeReadCallback(vm: CircleViewModel) : Ignored()

    /** A look at the circle was recorded. */
    class CircleBrowseCallback(groupId: String) : Ignored()

    /**
     * Parses the reply into the WeChat status bean and sends it to the given model's
     * wechatStatusLiveData.
     */
    class UnlockWechatStatusCallback(vm: CircleViewModel) :
        JsonCallback<WrapperBean<CircleWXStatusBean>>(vm.wechatStatusLiveData, object : TypeToken<WrapperBean<CircleWXStatusBean>>() {}.type)

    /** The order that unlocks the owner's WeChat number. */
    class CreateUnlockWechatCallback(vm: CircleViewModel) :
        JsonCallback<WrapperBean<Any>>(vm.wxPayLiveData, object : TypeToken<WrapperBean<Any>>() {}.type)

    /**
     * Sends its reply to modifyResult, which no method of this model posts to itself.
     */
    class GuardModifyCallback(vm: CircleViewModel) :
        JsonCallback<WrapperBean<Any>>(vm.modifyResult, object : TypeToken<WrapperBean<Any>>() {}.type)

    /** Whether the SMS code that disbands a circle was sent. */
    class DisbandCodeCallBack(vm: CircleViewModel) :
        ListenerCallback<WrapperBean<Any>>(vm.codeCallback, object : TypeToken<WrapperBean<Any>>() {}.type)

    /** A search finds at most one circle and any users: the circle goes to circleSearchResult, the users to searchAllResult. */
    class SearchAllCallback(private val vm: CircleViewModel) : SimpleCallBack<String>() {
        // When the reply has no data, the circle becomes an empty CircleBean and the user list
        // becomes empty, so observers always get a non-null data. code and msg are copied to both
        // results.
        override fun onSuccess(body: String) {
            // The body is first parsed into the private SearchReply shape, because one reply
            // carries both the circle and the users.
            val reply = Gson().fromJson<WrapperBean<SearchReply>>(body, object : TypeToken<WrapperBean<SearchReply>>() {}.type)
            vm.circleSearchResult.value = WrapperBean<CircleBean>().apply {
                code = reply.code
                msg = reply.msg
                data = reply.data?.circle ?: CircleBean()
            }
            // searchAllResult is set second, so an observer of both LiveData hears of the circle
            // first.
            vm.searchAllResult.value = WrapperBean<SearchAllBean>().apply {
                code = reply.code
                msg = reply.msg
                data = SearchAllBean().apply { user = reply.data?.user ?: arrayListOf() }
            }
        }

        override fun onError(e: ApiException) {
            // On failure, only circleSearchResult is told, with code -1 and the message, and
            // searchAllResult keeps its last value.
            vm.circleSearchResult.value = WrapperBean<CircleBean>().apply {
                code = -1
                msg = e.message
            }
        }

        // Gson fills these fields by name from the reply's data object, and absent keys stay null.
        private class SearchReply {
            var circle: CircleBean? = null
            var user: ArrayList<SearchAllBean.User>? = null
        }
    }

    /** A request whose reply the page does not read. */
    open class Ignored : SimpleCallBack<String>() {
        /**
         * Both outcomes are dropped, so the result of the request never reaches the page.
         */
        override fun onSuccess(body: String) {}

        override fun onError(e: ApiException) {}
    }
}

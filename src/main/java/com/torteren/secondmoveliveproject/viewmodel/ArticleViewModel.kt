/*
 * Posts the article-list, like and unlike requests through BaseViewModel.post, and each reply goes
 * to its own LiveData. Like and unlike send the post id together with the logged-in user's id,
 * which is read from the saved record at call time.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.DynamicBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/** A user's article list, and liking a post. */
class ArticleViewModel : BaseViewModel() {
    val articleListData = MutableLiveData<WrapperBean<ArrayList<DynamicBean>>>()
    val likeData = MutableLiveData<WrapperBean<Any>>()
    val unlikeData = MutableLiveData<WrapperBean<Any>>()

    /**
     * Builds the {postId, userId} body for both like calls. The user id comes from
     * UserInfoHelper's saved record, so a saved user is needed.
     */
    private fun action(id: Int) = mapOf("postId" to id, "userId" to UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id)

    /** The posts of otherId (the user's own when empty), page by page. */
    fun getArticleList(map: HashMap<String?, Any>) = post(BaseNetWorkAllApi.APP_ARTICLE_LIST, map, articleListData)

    /**
     * Uses the same laud endpoints as the circle posts' like calls in CircleViewModel.
     */
    fun likeArticle(id: Int) = post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_LAUD, action(id), likeData)

    fun unlikeArticle(id: Int) = post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_UNLAUD, action(id), unlikeData)
}

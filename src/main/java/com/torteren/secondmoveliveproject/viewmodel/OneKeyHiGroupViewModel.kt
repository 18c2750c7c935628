/*
 * Handles one-key greetings. It loads the user's combos and the greetings of one kind into
 * LiveData, and it routes the replies to delete, save, user-list and send requests into fields
 * that screens observe. The current user's id is read from UserInfoHelper on every call and is the
 * only parameter of the combo requests. Callers build the callbacks around this view model: the
 * inner ones fill LiveData and the nested ones fill a ResultListener. Each callback carries a
 * TypeToken, so generic list types survive parsing.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiItemBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyUserList
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/** One-key greetings: the user's greetings of each kind, the combos made of them, and sending one to many. */
class OneKeyHiGroupViewModel : BaseViewModel() {
    val listLiveData = MutableLiveData<WrapperBean<ArrayList<OneKeyHiGroupBean>>>()
    val deleteLiveData = MutableLiveData<WrapperBean<Any>>()
    val listResult = MutableLiveData<WrapperBean<ArrayList<OneKeyHiItemBean>>>()
    val saveResult = MutableLiveData<WrapperBean<Any>>()
    val userListCallback = ResultListener<WrapperBean<ArrayList<OneKeyUserList>>>()
    val sendCallback = ResultListener<WrapperBean<Any>>()
    val groupCallback = ResultListener<WrapperBean<ArrayList<OneKeyHiGroupBean>>>()

    /**
     * Reads the stored user on each call, so a logged-in user with data must be present.
     * loadGroups sends the map as form params and loadSelectedGroup sends it as a JSON body.
     */
    private fun userId() = mapOf("userId" to UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id)

    fun loadGroups() = post(BaseNetWorkAllApi.ONE_KEY_GROUP_LIST, userId(), listLiveData)

    /** The greetings of one kind (oneChatType). */
    fun loadList(params: HashMap<String, Any>) = post(BaseNetWorkAllApi.APP_ONE_KEY_ITEMS, params, listResult)

    /** The combos, for the greeting dialog to find the chosen one among. */
    fun loadSelectedGroup() {
        // The anonymous TypeToken subclass keeps the ArrayList's element type, which a plain class
        // literal would lose.
        EasyHttp.post(BaseNetWorkAllApi.ONE_KEY_GROUP_LIST).upJson(Gson().toJson(userId()))
            .execute(ListenerCallback(groupCallback, object : TypeToken<WrapperBean<ArrayList<OneKeyHiGroupBean>>>() {}.type))
    }

    /** The result of deleting the combo groupId. */
    inner class DeleteCallback(val groupId: Int) :
        JsonCallback<WrapperBean<Any>>(deleteLiveData, object : TypeToken<WrapperBean<Any>>() {}.type)

    /**
     * Inner, so it writes to this instance's saveResult; the payload of the reply is not used,
     * hence Any.
     */
    inner class SaveCallback : JsonCallback<WrapperBean<Any>>(saveResult, object : TypeToken<WrapperBean<Any>>() {}.type)

    /**
     * Nested, so the view model is passed in and only its userListCallback is kept.
     */
    class UserListCallback(vm: OneKeyHiGroupViewModel) :
        ListenerCallback<WrapperBean<ArrayList<OneKeyUserList>>>(vm.userListCallback, object : TypeToken<WrapperBean<ArrayList<OneKeyUserList>>>() {}.type)

    /**
     * Same pattern as UserListCallback, feeding sendCallback with an untyped payload.
     */
    class SendCallback(vm: OneKeyHiGroupViewModel) :
        ListenerCallback<WrapperBean<Any>>(vm.sendCallback, object : TypeToken<WrapperBean<Any>>() {}.type)
}

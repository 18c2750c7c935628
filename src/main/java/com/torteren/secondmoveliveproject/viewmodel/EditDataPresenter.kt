/*
 * Posts the profile editor's album and region requests through BaseViewModel.post. Adding and
 * deleting a picture both send its URL and both reply into albumResult, so one observer can
 * refresh the album after either.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.CityJsonBean

/** The profile editor's album (a picture added or deleted: the album left comes back) and its regions. */
class EditDataPresenter : BaseViewModel() {
    val albumResult = MutableLiveData<BaseObjectBean<Any>>()
    val cityData = MutableLiveData<CityJsonBean>()

    fun submitImage(url: String) = post(BaseNetWorkAllApi.APP_ALBUM_ADD, mapOf("url" to url), albumResult)

    fun deleteImage(url: String) = post(BaseNetWorkAllApi.APP_ALBUM_DELETE, mapOf("url" to url), albumResult)

    /**
     * Asks the edit-options endpoint for the city list, and the reply is parsed whole into
     * CityJsonBean.
     */
    fun loadCities() = post(BaseNetWorkAllApi.APP_EDIT_OPTIONS, mapOf("type" to "city"), cityData)
}

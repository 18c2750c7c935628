/*
 * Places a diamond recharge order to be paid in the browser and publishes the reply in
 * h5PayResult.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.H5WXPayBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** Diamond recharges paid with WeChat in the browser. */
class RechargePresenter : BaseViewModel() {
    /**
     * JvmField exposes h5PayResult to Java callers as a plain field, without a getter.
     */
    @JvmField
    val h5PayResult = MutableLiveData<WrapperBean<H5WXPayBean>>()

    /** Orders the package id (or the amount money) and hands back the WeChat page to pay on. */
    fun requestH5WxPay(id: String?, money: String) =
        post(BaseNetWorkAllApi.APP_diamondRecharge, mapOf("id" to id, "money" to money, "payType" to 4), h5PayResult)
}

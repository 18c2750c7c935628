/*
 * Handles the server reply after an avatar URL has been submitted. It hides the loading indicator
 * and shows the reply's msg text. On code 0 it writes the same URL into three places: the header
 * image, the userDataBean record saved through userInfoDao, and the MinePersonalBean kept by
 * UserInfoHelper.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.torteren.secondmoveliveproject.bean.MinePersonalBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.utils.ImageLoader2
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException

import org.json.JSONException
import org.json.JSONObject

open class AvatarUploadCallBack(private val activity: EditDataActivity, private val url: String) : SimpleCallBack<Any?>() {

    override fun onSuccess(t: Any?) {
        // The cast expects the raw response body as a String; any other type throws
        // ClassCastException before hideLoading runs.
        val result = t as String
        activity.hideLoading()

        try {
            val jsonObject = JSONObject(result)
            val code = jsonObject.getInt("code")
            // msg is shown for every code; only code 0 changes local state.
            ToastUtils.showToast(jsonObject.getString("msg"))
            if (code == 0) {

                ImageLoader2.load(activity, url, activity.image_heard)

                activity.userDataBean.pic = url
                activity.userInfoDao.update(activity.userDataBean)

                // The cached personal bean is updated as well, so both local copies of the profile
                // carry the new pic.
                val bean: MinePersonalBean = UserInfoHelper.getPersonalBean(activity)
                bean.data.pic = url
                UserInfoHelper.saveBean(activity, bean)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError(e: ApiException) {
        activity.hideLoading()
        ToastUtils.showToast("上传失败")

    }
}

/*
 * Handles the reply to saving the user's gallery images: it hides loading and shows msg. With code
 * 0 and editType 5, it splits the comma-separated data string into LocalMedia paths and rebuilds
 * selectList from them plus one trailing empty LocalMedia. It then refreshes baseRVAdapter and
 * stores the raw string as xingxiang through userInfoDao.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.luck.picture.lib.entity.LocalMedia
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException

import org.json.JSONException
import org.json.JSONObject

open class ImageListCallBack(private val activity: EditDataActivity) : SimpleCallBack<Any?>() {

    override fun onSuccess(t: Any?) {
        val result = t as String
        activity.hideLoading()
        try {
            val jsonObject = JSONObject(result)
            val code = jsonObject.getInt("code")
            ToastUtils.showToast(jsonObject.getString("msg"))
            if (code == 0) {
                // Other edit types get only the toast; the image list is rebuilt only for type 5.
                if (activity.editType == 5) {
                    val image = jsonObject.getString("data")
                    activity.selectList.clear()
                    val list = ArrayList<LocalMedia>()
                    // A string with no comma becomes a single item without splitting.
                    if (image.contains(",")) {
                        // dropLastWhile trims only trailing empty pieces: "a,b," yields [a, b],
                        // while "a,,b" keeps an empty middle entry.
                        val split = image.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        var index = 0
                        while (index < split.size) {
                            val localMedia = LocalMedia()
                            localMedia.path = split[index]
                            list.add(localMedia)
                            index++
                        }
                    } else {
                        val localMedia = LocalMedia()
                        localMedia.path = image
                        list.add(localMedia)
                        activity.selectList.clear()
                    }

                    activity.selectList.addAll(list)
                    // A LocalMedia with no path is always appended after the parsed images, so
                    // selectList holds one more entry than there are images.
                    val localMedia = LocalMedia()
                    activity.selectList.add(localMedia)
                    activity.baseRVAdapter.notifyDataSetChanged()
                    // The unsplit string is stored, so the saved value keeps the server's
                    // comma-separated form.
                    activity.userDataBean.xingxiang = image
                    activity.userInfoDao.update(activity.userDataBean)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError(e: ApiException) {
        activity.hideLoading()
    }

}

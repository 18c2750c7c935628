/*
 * Handles the cloud image upload started by ZoneSignDialog.uploadImage. On success it posts the
 * returned URL to the zone release endpoint, together with the dialog's text, the target id and
 * the logged-in user's id, and PublishCallback then handles the reply. On failure it hides the
 * loading indicator and shows a toast.
 */
package com.by.chat

import com.cloud.storage.upload.image.ImageUploader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.model.HttpParams

class ImageUploadCallback internal constructor(zoneSignDialog: ZoneSignDialog) : ImageUploader.UploadListener {
    private val zoneSignDialog: ZoneSignDialog

    init {
        this.zoneSignDialog = zoneSignDialog
    }

    override fun progress(progress: Int) {
        println("-----> $progress")
    }

    override fun success(url: String) {
        println("-----> $url")
        val params = HttpParams()
        // The content is read when the upload finishes, so edits made while the image was
        // uploading are included.
        params.put("message", zoneSignDialog.binding.etContent.getText().toString())
        params.put("image", url)
        params.put("otherId", zoneSignDialog.targetId)
        params.put("userId", "" + UserInfoHelper.getUserInfo(zoneSignDialog.activity).getData().getId())
        EasyHttp.post(BaseNetWorkAllApi.APP_ZONE_DYNAMIC_RELEASE)
            .params(params)
            .accessToken(true)
            .timeStamp(true)
            .execute(PublishCallback(zoneSignDialog))
    }

    override fun failure() {
        println("-----> failure")
        zoneSignDialog.activity.hideLoading()
        ToastUtils.showToast("")
    }
}

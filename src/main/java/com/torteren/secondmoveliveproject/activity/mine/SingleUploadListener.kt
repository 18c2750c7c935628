/*
 * Handles a single image upload: the returned URL goes straight to presenter.submitImage, and a
 * failure shows a toast and hides the loading indicator.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.cloud.storage.upload.image.ImageUploader
import com.torteren.secondmoveliveproject.utils.ToastUtils

open class SingleUploadListener(private val activity: EditDataActivity) : ImageUploader.UploadListener {

    override fun progress(progress: Int) {
        println("-----> $progress")
    }

    override fun success(url: String) {
        println("-----> $url")
        activity.presenter.submitImage(url)
    }

    override fun failure() {
        println("-----> failure")
        ToastUtils.showToast("上传失败")
        activity.hideLoading()
    }

}

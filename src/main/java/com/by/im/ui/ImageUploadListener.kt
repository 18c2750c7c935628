/*
 * Bridges an ImageUploader upload to a ChatFragment.UrlCallback. The loading view is hidden on
 * both outcomes, success forwards the uploaded URL, and failure only toasts. Progress is ignored.
 */
package com.by.im.ui

import com.cloud.storage.upload.image.ImageUploader
import com.torteren.secondmoveliveproject.utils.ToastUtils

class ImageUploadListener(
    private val fragment: ChatFragment,
    private val urlCallback: ChatFragment.UrlCallback
) : ImageUploader.UploadListener {

    override fun success(str: String) {
        fragment.hideLoading()
        urlCallback.success(str)
    }

    override fun failure() {
        ToastUtils.showToast("上传失败")
        fragment.hideLoading()
    }

    override fun progress(i: Int) {
    }
}

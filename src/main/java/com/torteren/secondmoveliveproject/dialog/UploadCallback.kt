/*
 * Passes an UploadManager result on to PublishDialog. On success, the URL goes to submitPost with
 * type "2" when release is true (voice uploads) and "1" otherwise (images). On failure, loading is
 * hidden and a toast is shown.
 */
package com.torteren.secondmoveliveproject.dialog

import com.cloud.storage.upload.image.ImageUploader.UploadManager
import com.torteren.secondmoveliveproject.utils.ToastUtils

class UploadCallback(private val release: Boolean,private val publishDialog: PublishDialog) : UploadManager.UploadListener {

    override fun progress(progress: Int) {
        println("-----> $progress")
    }

    override fun success(url: String) {
        println("-----> $url")
        if (release) publishDialog.submitPost("2",url) else publishDialog.submitPost("1",url)
    }

    override fun failure() {
        println("-----> failure")
        publishDialog.activity.hideLoading()
        ToastUtils.show("")
    }
}

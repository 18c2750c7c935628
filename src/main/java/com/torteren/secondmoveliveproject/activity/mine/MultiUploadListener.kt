/*
 * Tracks one image in a batch upload. Every success or failure increments the activity's
 * uploadedCount, and the batch is finished when that count equals imageCount. A finished batch
 * calls saveEditData only if onUploadFailed was never called; otherwise the failure toast appears.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.cloud.storage.upload.image.ImageUploader
import com.torteren.secondmoveliveproject.utils.ToastUtils

open class MultiUploadListener(private val activity: EditDataActivity) : ImageUploader.UploadListener {

    override fun progress(progress: Int) {
        println("-----> $progress")
    }

    override fun success(url: String) {
        println("-----> $url")
        // Only successful URLs go into uploadedUrls, so its size can be smaller than imageCount.
        activity.uploadedUrls.add(url)
        activity.uploadedCount++

        if (activity.uploadedCount == activity.imageCount) {
            activity.run {
                if (uploadFailed) {
                    ToastUtils.showToast("上传失败")
                } else {
                    saveEditData()
                }
            }
        }
    }

    override fun failure() {
        println("-----> failure")
        // The counter rises on failure too, so a failed image still counts toward finishing the
        // batch.
        activity.uploadedCount++
        activity.onUploadFailed()

        if (activity.uploadedCount == activity.imageCount) {
            ToastUtils.showToast("上传失败")
        }

    }

}

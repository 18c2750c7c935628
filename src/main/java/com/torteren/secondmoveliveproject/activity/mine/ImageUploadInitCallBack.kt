/*
 * Starts a single image upload once the upload service reports that it has initialised. On success
 * the remote URL goes to saveImageUrl. If either initialisation or the upload fails, the loading
 * indicator is hidden.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.cloud.storage.upload.image.ImageUploader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.upload.InitCallBack

open class ImageUploadInitCallBack(private val activity: EditDataActivity, private val imageUrl: String): InitCallBack() {

    override fun initSucess() {
        super.initSucess()
        // The upload starts only inside initSucess, so it never runs when initialisation fails;
        // "image/" is passed as the first argument.
        ImageUploader.getInstance().upload("image/", imageUrl, object : ImageUploader.UploadListener {
            override fun progress(progress: Int) {
                println("-----> $progress")
            }

            override fun success(url: String) {
                activity.saveImageUrl(url)
            }

            // Only an upload failure shows the toast; an initialisation failure hides loading
            // silently.
            override fun failure() {
                ToastUtils.showToast("上传失败")
                activity.hideLoading()
            }
        })
    }

    override fun initFail() {
        super.initFail()
        activity.hideLoading()
    }

}

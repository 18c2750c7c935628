/*
 * Applies a gallery pick to PublishDialog. The chosen item's real path becomes mediaPath and is
 * previewed, and any recorded voice clip is cleared and its row hidden, so the post keeps only one
 * attachment.
 */
package com.torteren.secondmoveliveproject.dialog

import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.utils.ImageLoader
import java.util.ArrayList

class PictureResultListener(private val publishDialog: PublishDialog) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {}

    override fun onResult(result: ArrayList<LocalMedia>) {
        // Reads only index 0, which matches the one-item limit set when the gallery is opened.
        publishDialog.mediaPath = result[0].realPath
        publishDialog.binding.ivImageUpload.visibility = View.VISIBLE
        ImageLoader.loadImage(publishDialog.mediaPath, publishDialog.binding.ivImageUpload)
        publishDialog.voicePath =""
        publishDialog.binding.llVoice.visibility = View.GONE
    }
}

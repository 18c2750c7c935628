/*
 * Permission action that opens the camera for one photo and uploads it through
 * ChatFragment.uploadFile. With the returned URL, it sends the photo as a media message with
 * duration 0.
 */
package com.by.im.ui

import android.text.TextUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yanzhenjie.permission.Action
import java.util.ArrayList

class ImagePickAction(private val fragment: ChatFragment) : Action {
    override fun onAction(list: List<String>) {
        PictureSelector.create(fragment.requireActivity()).openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}

                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Cancelling or an empty result sends nothing.
                    if (result.isEmpty()) {
                        return
                    }
                    // Only the first captured item is used, even if more are returned.
                    val localMedia = result[0]
                    // The compressed path is preferred when it is non-empty; otherwise the real path is used.
                    val path = if (!TextUtils.isEmpty(localMedia.compressPath)) {
                        localMedia.compressPath
                    } else {
                        localMedia.realPath
                    }
                    // The upload callback runs only on success; failure handling lives in the
                    // upload listener.
                    fragment.uploadFile(path, object : ChatFragment.UrlCallback {
                        override fun success(str: String) {
                            // Images pass 0 here, where VideoPickCallback passes the clip length
                            // in seconds.
                            fragment.sendMediaMessage(str, 0)
                        }
                    })
                }
            })
    }
}

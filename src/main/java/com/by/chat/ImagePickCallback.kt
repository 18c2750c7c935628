/*
 * Passes a gallery pick back to WantGiftDialog.showImage. Only the first item's real path is read,
 * which matches the picker's limit of one image.
 */
package com.by.chat

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class ImagePickCallback internal constructor(wantGiftDialog: WantGiftDialog) :
    OnResultCallbackListener<LocalMedia> {
    val wantGiftDialog: WantGiftDialog

    init {
        this.wantGiftDialog = wantGiftDialog
    }

    override fun onCancel() {}

    override fun onResult(result: java.util.ArrayList<LocalMedia>) {
        wantGiftDialog.showImage(result[0].realPath)
    }
}

package com.by.chat

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.h.y

class ImagePickCallback internal constructor(wantGiftDialog: WantGiftDialog) :
    y<LocalMedia> {
    val wantGiftDialog: WantGiftDialog

    init {
        this.wantGiftDialog = wantGiftDialog
    }

    override fun h(result: java.util.ArrayList<LocalMedia>) {
        val dOc = result[0].dOc
        wantGiftDialog.showImage(dOc)
    }
}

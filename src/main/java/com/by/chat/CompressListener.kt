/*
 * Receives the result of the Luban compression started by CompressUploadCallback and passes an
 * image path to ZoneSignDialog.uploadImage. The compressed file is used on success and the
 * untouched original on error, so the upload goes ahead either way.
 */
package com.by.chat

import android.util.Log
import java.io.File

class CompressListener internal constructor(zoneSignDialog: ZoneSignDialog, imagePath: String) :
    top.zibin.luban.OnCompressListener {
    private val zoneSignDialog: ZoneSignDialog
    private val imagePath: String

    init {
        this.zoneSignDialog = zoneSignDialog
        this.imagePath = imagePath
    }

    override fun onStart() {
        Log.e("", "")
    }

    /**
     * Integer division logs the size in whole KB, e.g. 150000 bytes logs as 146.
     */
    override fun onSuccess(file: File) {
        Log.e(
            "",
            "压缩成功，压缩后图片位置:" + file.path + "压缩后图片大小:" + file.length() / 1024 + ""
        )
        val filePath: String = file.absolutePath
        zoneSignDialog.uploadImage(filePath)
    }

    override fun onError(e: Throwable?) {
        Log.e("", "压缩失败,原图上传")
        zoneSignDialog.uploadImage(imagePath)
    }
}

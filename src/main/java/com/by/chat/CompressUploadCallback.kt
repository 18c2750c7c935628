/*
 * Runs when the image uploader finishes initializing. On success it compresses the dialog's chosen
 * photo with Luban and hands the result to CompressListener. On failure it only hides the loading
 * indicator that onSignClick showed.
 */
package com.by.chat

import com.torteren.secondmoveliveproject.utils.upload.InitCallBack
import top.zibin.luban.Luban
import java.io.File

class CompressUploadCallback internal constructor(zoneSignDialog: ZoneSignDialog) : InitCallBack() {
    private val zoneSignDialog: ZoneSignDialog

    init {
        this.zoneSignDialog = zoneSignDialog
    }

    override fun initSucess() {
        super.initSucess()

        val photo: String = zoneSignDialog.imagePath

        val context = zoneSignDialog.activity

        val imageFile = File(photo)

        val builder: Luban.Builder = Luban.with(context).load(imageFile)
        // Luban leaves images of 200 KB or less uncompressed.
        builder.ignoreBy(200)
        builder.setCompressListener(CompressListener(zoneSignDialog, photo))

        builder.launch()
    }

    override fun initFail() {
        super.initFail()
        zoneSignDialog.activity.hideLoading()
    }
}

package com.by.chat

import com.torteren.secondmoveliveproject.utils.upload.InitCallBack
import top.zibin.luban.c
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

        val builder: c.a_2 = c.ec(context).V(imageFile)
        builder.gEK = 200
        builder.gEL = CompressListener(zoneSignDialog, photo)

        builder.aCE()
    }

    override fun initFail() {
        super.initFail()
        zoneSignDialog.activity.hideLoading()
    }
}

// Part of the upload SDK stand-in (see com.cloud.storage.upload.image.ImageUploader): told whether the
// uploader is ready.
package com.torteren.secondmoveliveproject.utils.upload;

public class InitCallBack {
    public void initSucess() {
    }

    public void initFail() {
    }
}

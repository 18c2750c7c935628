/*
 * Shows a bottom-sheet comment box that hands its owner either the typed text or, after one
 * gallery image is picked, the URL of the uploaded image, both through CommentSubmitListener. Text
 * goes out directly on send. An image goes through the picker, then uploader initialization, then
 * Luban compression, then ImageUploader, in that order, with the picked path kept in content
 * between steps. The host activity's loading indicator is shown once an image is picked and is
 * hidden on each later success or failure path.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.cloud.storage.upload.image.ImageUploader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.databinding.CircleCommentBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ImageSelector
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.upload.InitCallBack
import java.io.File

class CircleCommentDialog(act: BaseActivityNew) {

    /**
     * Receives results; while it is null, sent text and finished uploads are dropped.
     */
    var listener: CommentSubmitListener? = null

    /**
     * Local path of the picked image, read by startUpload once the uploader has initialized.
     */
    private var content:String = ""

    private val activity = act
    private val binding: com.torteren.secondmoveliveproject.databinding.CircleCommentBinding
    val dialog: Dialog

    init {
        binding = CircleCommentBinding.inflate(activity.layoutInflater)
        dialog = DialogHelper.createBottomDialog(binding.root)

    }

    init {
        content = ""
        binding.tvSend.setOnClickListener {
            onSubmitClick(it)
        }
        binding.ivPhoto.setOnClickListener {
            onPickImageClick(it)
        }

        // Keeps the counter in step with the input: empty or whitespace-only text shows 0/100,
        // while "abc" shows 3/100; the watcher only displays the length and does not limit it.
        binding.etReplyContent.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank()) {
                    binding.tvCount.text = "0/100"
                }
                else {
                    binding.tvCount.text = s.length.toString() + "/100"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    private fun onSubmitClick(view: View) {

        // Sends the current text as type 0 with no checks, so empty text is passed on too.
        listener?.onCommentResult(binding.etReplyContent.text.toString(), 0) ?: return
    }

    private fun onPickImageClick(view: View) {

        // Opens the gallery for at most one image; cancelling does nothing, so no loading
        // indicator is shown in that case.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageSelector.MediaSelectConfig)
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}

                override fun onResult(result: java.util.ArrayList<LocalMedia>) {

                    activity.showLoading()

                    // Only the first result is read, which matches the selection limit of one.
                    content = result[0].realPath
                    startUpload()
                }
            })
    }

    /**
     * Luban leaves images under 200 KB uncompressed, per ignoreBy. Either the compressed file or,
     * on error, the original path goes on to uploadImage.
     */
    private fun compressAndUpload(path: String) {
        top.zibin.luban.Luban.with(activity)
            .load(File(path))
            .ignoreBy(200)
            .setCompressListener(object : top.zibin.luban.OnCompressListener {
                override fun onStart() {
                    Log.e("zq", "开始压缩")
                }

                override fun onSuccess(file: File) {
                    Log.e(
                        "zq",
                        "压缩成功，压缩后图片位置:" + file.path + "压缩后图片大小:" + file.length() / 1024 + "KB"
                    )
                    uploadImage(file.absolutePath)
                }

                override fun onError(e: Throwable) {
                    // Fall back to uploading the original image
                    Log.e("zq", "压缩失败,原图上传")
                    uploadImage(path)
                }
            }).launch()
    }

    private fun uploadImage(path: String) {

        ImageUploader.getInstance().upload("image/", path, object : ImageUploader.UploadListener {
            override fun progress(progress: Int) {
                println("-----> " + progress)
            }

            // Loading is hidden before the URL is reported as type 1, so it is hidden even when no
            // listener is set.
            override fun success(url: String) {
                println("-----> " + url)
                activity.hideLoading()
                listener?.onCommentResult(url, 1) ?: return
            }

            override fun failure() {
                println("-----> " + "failure")
                activity.hideLoading()
                ToastUtils.showToast("上传失败")
            }
        })
    }

    /**
     * Compression and upload start only after the uploader reports that initialization succeeded;
     * an init failure just hides the loading indicator and shows no message.
     */
    private fun startUpload() {
        ImageUploader.initialize(object : InitCallBack() {
            override fun initSucess() {
                super.initSucess()
                compressAndUpload(content)
            }

            override fun initFail() {
                super.initFail()
                activity.hideLoading()
            }
        })
    }

    // type 0: text content, type 1: uploaded image url
    interface CommentSubmitListener { fun onCommentResult(content: String, type: Int) }
}

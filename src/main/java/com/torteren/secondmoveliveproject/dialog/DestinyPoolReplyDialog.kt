/*
 * Shows a reply dialog for one destiny pool entry and sends the reply as a custom instant message.
 * Sending runs as a chain: a text check through the view model, a fee deduction request, uploader
 * setup, image compression, upload, and finally a C2C custom message to the entry's tengxuncode,
 * after which the chat screen opens. Each step is a small nested callback class holding the
 * dialog, and the next step starts only from a success branch. picturePath is the shared state:
 * the gallery result sets it, and the send decision, the compression step and the upload fallback
 * read it.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.AlertDialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.by.im.message.ImDestinyPoolMessage
import com.cloud.storage.upload.image.ImageUploader
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.activity.mine.VipNewActivityCSSJ
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.DestinyPoolBean
import com.torteren.secondmoveliveproject.databinding.DialogDestinyReplyBinding
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ImageSelector.MediaSelectConfig
import com.torteren.secondmoveliveproject.utils.LoginChecker
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.utils.upload.InitCallBack
import com.torteren.secondmoveliveproject.viewmodel.DestinyPoolViewModel
import com.torteren.secondmoveliveproject.viewmodel.DestinyPoolViewModel.ReplyRequestCallback
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * activity provides permissions, the loading indicator and navigation. bean provides the entry
 * shown at the top and the tengxuncode, which is both the deduction txCode and the message
 * receiver.
 */
class DestinyPoolReplyDialog(
    private val activity: BaseActivity,
    private val bean: DestinyPoolBean
) {

    private val binding = DialogDestinyReplyBinding.bind(
        LayoutInflater.from(activity).inflate(R.layout.dialog_destiny_pool_catch_reply, null, false)
    )

    lateinit var replyDialog: AlertDialog

    /**
     * Empty until an image is picked. A non-empty value is what lets Send go past picking to the
     * text check. A cancelled pick keeps the previous value.
     */
    private var picturePath = ""

    lateinit var viewModel: DestinyPoolViewModel

    init {
        // The dialog is built once here. Cancel and a successful send both dismiss this same
        // instance.
        replyDialog = DialogHelper.createDialog(activity, binding.root, 60, false)
        picturePath = ""
        viewModel = DestinyPoolViewModel()
        // observeForever has no lifecycle owner, so results are handled whenever the view model
        // posts them. textCheckResult drives the deduction request, and deductionResult drives the
        // upload.
        viewModel.textCheckResult.observeForever {
            onTextCheckResult(it)
        }
        viewModel.deductionResult.observeForever {
            onImageCheckResult(it)
        }

        binding.apply {
            tvCancel.setOnClickListener { onCancelClick(it) }
            ivAvatar.setOnClickListener { onAvatarClick(it) }
            tvOk.setOnClickListener { onSendClick(it) }
            ivImage.setOnClickListener { onPickImageClick(it) }
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    // The counter shows the trimmed length; for example, "  hi " shows 2/200.
                    val trim = editable.toString().trim { it <= ' ' }
                    tvTotal.text = "${trim.length}/200"
                }
            })
            ImageLoader.loadAvatar(bean.pic, ivAvatar)
            tvName.setText(bean.nick)
            tvContent.text = (bean.message)
        }

    }

    private fun onCancelClick(it: View) {
        replyDialog.dismiss()
    }

    /**
     * 用户详情
     */
    private fun onAvatarClick(it: View) {
        // Only a vipMap.isVip of exactly "1" opens the profile, with userid passed as a string and
        // marked as another user's. Any other value, null included, opens the VIP page.
        if (TextUtils.equals(UserInfoHelper.getUserInfo(activity).data.vipMap.isVip, "1")) {
            activity.startActivity(
                Intent(activity, PersonalDetailsActivity::class.java).putExtra(
                    "userid",
                    bean.userid.toString()
                ).putExtra("isSelfOrOther", "other")
            )
        } else {
            activity.startActivity(Intent(activity, VipNewActivityCSSJ::class.java))
        }

    }

    private fun onSendClick(it: View) {
        // When LoginChecker.check() is false, nothing happens. The emptiness test uses the
        // untrimmed text, so whitespace-only content passes even though the counter shows 0. If
        // there is text but no image, Send opens the picker instead of sending.
        if (LoginChecker.check()) {

            if (TextUtils.isEmpty(binding.etContent.text.toString())) {
                ToastUtils.show("请填写回复内容")
            } else if (!TextUtils.isEmpty(picturePath)) {
                viewModel.checkText(
                    binding.etContent.getText().toString(),
                    UserInfoHelper.getUserInfo(activity).data.id
                )
            } else {
                pickImage()
            }
        }
    }

    private fun onPickImageClick(it: View) {
        pickImage()
    }

    /**
     * The parameter bean shadows the field, hence this.bean for the entry. A 200 status with an
     * image posts the fee deduction with type "1" and the entry's tengxuncode as txCode. Any
     * non-200 status only hides the loading indicator.
     */
    private fun onTextCheckResult(bean: BaseObjectBean<*>) {
        if (bean.status == 200) {
            if (!TextUtils.isEmpty(picturePath)) {
                val txCode = this.bean.tengxuncode
                EasyHttp.post(BaseNetWorkAllApi.APP_TEXTFEEDEDUCTION)
                    .params("type", "1")
                    .params("txCode", txCode.toString())
                    .execute(ReplyRequestCallback(viewModel))
            } else {
                ToastUtils.show("请拍摄照片")
            }
        } else {
            activity.hideLoading()
        }
    }

    /**
     * Status 200 shows the loading indicator and initializes the uploader, whose
     * ReplyUploadCallback continues with compression. Status 1002 shows an alert whose confirm
     * action does nothing. Any other status is ignored.
     */
    private fun onImageCheckResult(bean: BaseObjectBean<*>) {
        if (bean.status == 200) {
            activity.showLoading("回复...")
            ImageUploader.getInstance().init(ReplyUploadCallback(this))
        } else if (bean.status == 1002) {
            AlertDialogHelper(activity).apply {
                listener =
                    object : AlertDialogHelper.DialogActionListener {
                        override fun onConfirm() {

                        }

                    }
            }.dialog.show()
        }
    }

    private fun pickImage() {
        // The gallery opens only when both permission calls return true. Otherwise this call does
        // nothing more. At most one image can be selected.
        if (activity.requestCameraPermission() && activity.requestStoragePermission()) {
            PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setImageEngine(MediaSelectConfig).setMaxSelectNum(1)
                .forResult(PictureResultCallback(this))
        }
    }

    fun uploadImage(path: String) {
        // Uploads under the "image/" prefix. CompressListener calls this with either the
        // compressed file or the original picked path.
        ImageUploader.getInstance().upload("image/", path, ImageUploadCallback(this))
    }

    private class PictureResultCallback(private val dialog: DestinyPoolReplyDialog) :
        OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {}

        override fun onResult(result: ArrayList<LocalMedia>) {
            // With a selection limit of 1, the first item is the chosen image. Its realPath is
            // stored and shown as the preview.
            val path = result[0].realPath
            dialog.picturePath = path
            ImageLoader.loadImage(dialog.picturePath, dialog.binding.ivImage)
        }
    }

    private class ImageUploadCallback(private val dialog: DestinyPoolReplyDialog) :
        ImageUploader.UploadListener {
        override fun progress(progress: Int) {
            println("-----> $progress")
        }

        override fun success(url: String) {
            println("-----> $url")

            // Pairs the entry's text and image with the typed reply and the uploaded url. The
            // reply text is read now, so edits made after tapping Send are included. Gson
            // serializes the message to JSON bytes, which go to the entry's tengxuncode.
            var imSysMessage = ImDestinyPoolMessage()
            imSysMessage.setSendText(dialog.bean.message)
            imSysMessage.setSendIcon(dialog.bean.image)
            imSysMessage.setReplyText(dialog.binding.etContent.text.toString())
            imSysMessage.setReplyIcon(url)
            val message = Gson().toJson(imSysMessage)
            V2TIMManager.getInstance().sendC2CCustomMessage(
                message.toByteArray(),
                dialog.bean.tengxuncode,
                SendMessageCallback(dialog)
            )
        }

        override fun failure() {
            println("-----> failure")
            dialog.activity.hideLoading()
            ToastUtils.show("上传失败")
        }

    }

    private class SendMessageCallback(private val dialog: DestinyPoolReplyDialog) :
        V2TIMValueCallback<V2TIMMessage> {
        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
            // Only a successful send closes the dialog and opens the chat with the entry's
            // tengxuncode and nick. The appended "" leaves the string unchanged.
            dialog.replyDialog.dismiss()
            dialog.activity.hideLoading()
            ChatActivity.startChat(dialog.activity,
                dialog.bean.tengxuncode.toString() + "", dialog.bean.nick.toString()
            )

        }

        /**
         * The dialog stays open, and desc is shown as a toast after the loading indicator is
         * hidden.
         */
        override fun onError(code: Int, desc: String) {
            "$code==$desc"
            dialog.activity.hideLoading()
            ToastUtils.show(desc)
        }

    }

    /**
     * 上传之前的回调
     */
    private class ReplyUploadCallback(private val dialog: DestinyPoolReplyDialog) : InitCallBack() {
        /**
         * Runs once the uploader's init succeeds. It compresses the picked image with Luban, where
         * ignoreBy(200) leaves files under 200 KB uncompressed.
         */
        override fun initSucess() {
            super.initSucess()
            val compressPath = dialog.picturePath
            Luban.with(dialog.activity).load(File(compressPath)).ignoreBy(200)
                .setCompressListener(CompressListener(dialog, compressPath)).launch()
        }

        /**
         * On init failure, only the loading indicator is hidden. No compression or upload happens.
         */
        override fun initFail() {
            super.initFail()
            dialog.activity.hideLoading()
        }

    }

    /**
     * 压缩图片结果监听
     */
    private class CompressListener(
        private val dialog: DestinyPoolReplyDialog,
        private val picturePath: String
    ) : OnCompressListener {
        /**
         * file is the compression output. Its size is logged in KB as length / 1024, so 153600
         * bytes logs 150KB.
         */
        override fun onSuccess(file: File) {
            Log.e(
                "zq", "压缩成功，" +
                        "压缩后图片位置:${file.path}" +
                        "压缩后图片大小:${file.length() / 1024}KB"
            )
            dialog.uploadImage(file.absolutePath)
        }

        /**
         * If compression fails, the original picked path passed in at construction is uploaded
         * instead, so the reply chain still continues.
         */
        override fun onError(e: Throwable) {
            Log.e("zq", "压缩失败,原图上传")
            dialog.uploadImage(picturePath)
        }

        override fun onStart() {
            Log.e("zq", "开始压缩")
        }

    }
}

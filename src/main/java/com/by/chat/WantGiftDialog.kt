/*
 * Builds a dialog where the user adds text and an image, then shares them to a WeChat chat as a
 * web page link. The constructor binds the views and wires the image and share taps. Tapping the
 * image checks storage and camera permissions first. It then either launches the caller's camera
 * screen in gift mode, or opens a one-image gallery pick whose result returns through
 * ImagePickCallback to showImage. Sharing reads the text, the imagePath set by showImage, and the
 * image view's drawable.
 */
package com.by.chat

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.torteren.secondmoveliveproject.databinding.WantGiftBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.dialog.PermissionDialog
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ImageSelector
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qcloud.tuikit.tuichat.component.camera.CameraActivity
import com.xjaw.lkjs.R

/**
 * When gift is true, the title and hint change and tapping the image opens the camera through
 * launcherExchange instead of the gallery.
 */
class WantGiftDialog(act: Activity, launcherExchange: ActivityResultLauncher<Intent>, gift: Boolean) {

    lateinit var dialog: AlertDialog

    lateinit var binding: WantGiftBinding

    private val activity: Activity

    private val launcherExchange: ActivityResultLauncher<Intent>


    /**
     * Stays empty until showImage runs, and onShareClick refuses to share while it is empty.
     */
    var imagePath: String = ""
    init {
        this.activity = act
        this.launcherExchange = launcherExchange
        val view = act.layoutInflater.inflate(R.layout.dialog_want_gift_content, null, false)
        // Bind the layout's views; the first missing one is reported
        var missingId = R.id.et_content
        // Views are looked up in a fixed order, and missingId records the first one that is
        // absent. For example, if iv_image and tv_title are both missing, the error names
        // iv_image. The binding is built only when all five views exist.
        var inflated: WantGiftBinding? = null
        val etContent = view.findViewById<EditText>(R.id.et_content)
        if (etContent != null) {
            val ivImage = view.findViewById<ImageFilterView>(R.id.iv_image)
            if (ivImage != null) {
                val tvShare = view.findViewById<TextView>(R.id.tv_share)
                if (tvShare != null) {
                    val tvSubmit = view.findViewById<TextView>(R.id.tv_submit)
                    if (tvSubmit != null) {
                        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                        if (tvTitle != null) {
                            inflated = WantGiftBinding(view as LinearLayout, etContent, ivImage, tvShare, tvSubmit, tvTitle)
                        } else {
                            missingId = R.id.tv_title
                        }
                    } else {
                        missingId = R.id.tv_submit
                    }
                } else {
                    missingId = R.id.tv_share
                }
            } else {
                missingId = R.id.iv_image
            }
        }
        if (inflated == null) {
            // The constructor throws instead of finishing with binding unset.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = inflated
        dialog = DialogHelper.createDialog(activity, binding.root, 45, true)
        imagePath = ""
        if (gift) {
            binding.tvTitle.text = ""
            binding.etContent.hint = "现拍求打赏，说点什么吧~"
        }
        binding.ivImage.setOnClickListener{v -> onPickClick(gift,v)}
        binding.tvShare.setOnClickListener{v -> onShareClick(v)}



    }
    /**
     * Created anew on each share, and only the latest instance is kept.
     */
    private var wxApi: IWXAPI? = null

    /**
     * Storage and camera must both already be granted. Otherwise an explanation dialog is shown
     * and picking stops here, so after granting the user taps the image again.
     */
    private fun onPickClick(gift: Boolean, v: View) {
        var canPick = false
        if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity, CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            canPick = true
        } else {
            val permissionDialog = PermissionDialog(activity)
            permissionDialog.setTitle("存储空间/相机权限使用说明")
                .setContent("用于添加头像，照片，视频等场景中读取/拍照和写入相册文件")
            permissionDialog.dialog.show()
            permissionDialog.binding.tvConfirm.setOnClickListener { v -> onPermissionConfirm(permissionDialog, v) }
        }
        if (canPick) {
            if (gift) {
                //current photo
                val intent = Intent(activity, CameraActivity::class.java)
                // In gift mode CameraActivity takes the photo, and its result goes to whoever
                // registered launcherExchange, not back to this method.
                intent.putExtra("camera_type", 257)
                intent.putExtra("tag","exchange")
                launcherExchange.launch(intent, null)
                return
            }
            // Otherwise the gallery opens for a single image, which is delivered to
            // ImagePickCallback.
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageSelector.MediaSelectConfig)
                .setMaxSelectNum(1)
                .forResult(ImagePickCallback(this))
        }
    }

    /**
     * Stops with a toast when the trimmed text is blank or no image path is set. The thumbnail is
     * drawn from the image view, so it relies on ImageLoader having put a drawable there.
     */
    private fun onShareClick(v: View) {
        val content = binding.etContent.text.toString().trim()
        if (content.isBlank()) {
            ToastUtils.showToast("")
            return
        }
        if (imagePath.isEmpty()) {
            ToastUtils.showToast("")
            return
        }
        wxApi = WXAPIFactory.createWXAPI(activity, "")
        wxApi?.registerApp("")
        val text = binding.etContent.text.toString().trim()
        val webpage = WXWebpageObject()
        webpage.webpageUrl = UserInfoHelper.getShareUrl()
        val msg = WXMediaMessage(webpage)
        msg.title = ""
        msg.description = text
        // Draw the chosen image into a bitmap to use as the share thumbnail
        val drawable = binding.ivImage.drawable
        // The bitmap takes the drawable's intrinsic size. Drawables that are not opaque get
        // ARGB_8888 to keep alpha, and opaque ones get the smaller RGB_565.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        msg.setThumbImage(bitmap)
        val req = SendMessageToWX.Req()
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // WXSceneSession sends the link to a chat conversation rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession
        wxApi!!.sendReq(req)
        dialog.dismiss()
    }

    /**
     * Dismisses the explanation and asks the system for both permissions with request code 10. The
     * result goes to the activity's permission callback and does not resume picking here.
     */
    private fun onPermissionConfirm(permissionDialog: PermissionDialog, v: View) {
        permissionDialog.dialog.dismiss()
        ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE)
        ActivityCompat.requestPermissions(activity, arrayOf(WRITE_EXTERNAL_STORAGE, CAMERA), 10)
    }

    /**
     * Public entry point for the picked image: it stores the path that onShareClick checks and
     * loads the image into the image view.
     */
    fun showImage(img: String) {
        this.imagePath = img
        ImageLoader.load(this.imagePath, binding.ivImage, 15)
    }

}

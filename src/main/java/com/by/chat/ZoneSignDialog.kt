/*
 * Builds the zone sign-in dialog, where the user writes text, takes a photo and publishes both.
 * The photo comes from the camera after permission checks and is kept in imagePath. Publishing
 * runs as a chain of callbacks. onSignClick initializes ImageUploader with CompressUploadCallback,
 * which compresses the photo. CompressListener then calls uploadImage, ImageUploadCallback posts
 * the URL with the text, and PublishCallback closes the dialog on success. Those callbacks read
 * the public activity, binding, targetId and imagePath members.
 */
package com.by.chat

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.cloud.storage.upload.image.ImageUploader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.activity.zone.ZbSMZoneActivity
import com.torteren.secondmoveliveproject.databinding.ZoneSignBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.dialog.PermissionDialog
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.LoginChecker
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.xjaw.lkjs.R

class ZoneSignDialog(act: ZbSMZoneActivity, targetId: String) {

    lateinit var binding: ZoneSignBinding

    lateinit var dialog: AlertDialog

    /**
     * Exposed for the callbacks, which show and hide loading on it and use it as the compression
     * context.
     */
    val activity: ZbSMZoneActivity

    /**
     * Sent as otherId in the release request.
     */
    val targetId: String

    /**
     * Set by pickImage, and must be non-empty before onSignClick starts the upload chain.
     */
    var imagePath: String = ""


    init {
        this.activity = act
        this.targetId = targetId
        val view = act.layoutInflater.inflate(R.layout.dialog_zone_sign, null, false)
        // Bind the layout's views; the first missing one is reported
        var missingId = R.id.et_content
        // Same lookup rule as WantGiftDialog: missingId names the first absent view of the six,
        // and the binding is built only when all of them exist.
        var inflated: ZoneSignBinding? = null
        val etContent = view.findViewById<EditText>(R.id.et_content)
        if (etContent != null) {
            val ivImage = view.findViewById<ImageFilterView>(R.id.iv_image)
            if (ivImage != null) {
                val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                if (tvCancel != null) {
                    val tvOk = view.findViewById<TextView>(R.id.tv_ok)
                    if (tvOk != null) {
                        val tvTotal = view.findViewById<TextView>(R.id.tv_total)
                        if (tvTotal != null) {
                            val vLayer = view.findViewById<View>(R.id.v_layer)
                            if (vLayer != null) {
                                inflated = ZoneSignBinding(view as LinearLayout, etContent, ivImage, tvCancel, tvOk, tvTotal, vLayer)
                            } else {
                                missingId = R.id.v_layer
                            }
                        } else {
                            missingId = R.id.tv_total
                        }
                    } else {
                        missingId = R.id.tv_ok
                    }
                } else {
                    missingId = R.id.tv_cancel
                }
            } else {
                missingId = R.id.iv_image
            }
        }
        if (inflated == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = inflated
        dialog = DialogHelper.createDialog(activity, binding.root, false)
        imagePath = ""
        binding.tvCancel.setOnClickListener { v -> onCancelClick(v) }
        binding.ivImage.setOnClickListener { v -> onImageClick(v) }
        binding.tvOk.setOnClickListener { v -> onSignClick(v) }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The counter uses the trimmed length, e.g. "  hi " shows 2/200. Trimming with it
                // <= ' ' also drops control characters at both ends.
                val trim = s.toString().trim { it <= ' ' }
                if (trim.length > 0) {
                    // The toast appears only when the trimmed length is exactly 200.
                    if (trim.length == 200) {
                        ToastUtils.showToast("")
                    }
                }
                binding.tvTotal.text = trim.length.toString() + "/200"
            }
        })
    }

    private fun onCancelClick(v: View) {
        dialog.dismiss()
    }

    /**
     * Does nothing unless LoginChecker.check() passes. The empty check uses the untrimmed text, so
     * spaces alone count as content. The loading shown here is hidden later by whichever callback
     * ends the chain.
     */
    private fun onSignClick(v: View) {
        if (LoginChecker.check()) {
            if (TextUtils.isEmpty(binding.etContent.text.toString())) {
                ToastUtils.showToast("请填写发布内容")
                return
            }
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.showToast("")
                return
            } else {
                activity.showLoading("")
                ImageUploader.initialize(CompressUploadCallback(this))
            }
        }
    }



    private fun onImageClick(v: View) {
        // Only the camera permission decides whether the explanation dialog appears first. Both
        // paths then go through AndPermission, which requests storage and camera together.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkPermissionAndPick()
        } else {
            val permissionDialog = PermissionDialog(activity)
            permissionDialog.setTitle("相机权限使用说明")
                .setContent("理由：开启相机权限，拍照用于打卡签到")
            permissionDialog.dialog.show()
            permissionDialog.binding.tvConfirm.setOnClickListener { v -> onPermissionConfirm(permissionDialog, v) }
        }
    }

    /**
     * Confirming always continues to the actual permission request.
     */
    private fun onPermissionConfirm(permissionDialog: PermissionDialog, v: View) {
        permissionDialog.dialog.dismiss()
        checkPermissionAndPick()
    }

    private fun checkPermissionAndPick() {
        // A grant leads to pickImage and a denial to onPermissionDenied.
        com.yanzhenjie.permission.AndPermission.with(activity)
            .permission(WRITE_EXTERNAL_STORAGE, CAMERA)
            .onGranted { data -> pickImage(data) }
            .onDenied { data -> onPermissionDenied(data) }
            .start()
    }

    /**
     * The granted permission list is not used. The camera opens directly, and the photo's real
     * path becomes imagePath and is shown in the image view.
     */
    private fun pickImage(data: List<String>) {
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}

                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Reads only the first result.
                    imagePath = result[0].realPath
                    ImageLoader.loadImage(imagePath, binding.ivImage)
                }
            })
    }

    /**
     * Opens the app's permission settings only when a permission has been permanently denied. A
     * plain denial leaves the dialog as it is.
     */
    private fun onPermissionDenied(data: List<String>) {
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, data)) {
            com.yanzhenjie.permission.AndPermission.permissionSetting(activity).execute()
        }
    }

    /**
     * CompressListener calls this with either the compressed or the original path. The file is
     * uploaded under the image/ prefix, and ImageUploadCallback handles the outcome.
     */
    fun uploadImage(filePath: String) {
        ImageUploader.getInstance().upload("image/", filePath, ImageUploadCallback(this))
    }

}

/*
 * Builds one CircleDynamicRequest over the screen's life. onCreate fills in the circle id, the
 * poster's id and the first label. The release button adds the text and the uploaded image URLs
 * and hands the request to CircleViewModel. The result comes back on the releaseResult LiveData,
 * which hides the loading view, shows the server message and closes the screen only on code 0.
 * Picked images are uploaded one by one, and the returned URLs fill ImageAddAdapter's list ahead
 * of a blank add tile.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.cloud.storage.upload.image.ImageUploader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.ImageAddAdapter
import com.torteren.secondmoveliveproject.utils.ImageSelector
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest
import com.torteren.secondmoveliveproject.databinding.ActivityCircleReleaseDynamicBinding
import com.torteren.secondmoveliveproject.dialog.circle.CirclePayDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel

/**
 * A new post of the circle ("data"): its text, up to MAX_IMAGES pictures (picked and uploaded, ImageAddAdapter), its paid settings (CirclePayDialog edits the request), and
 * the button that posts it under the circle's first label.
 */
class CircleReleaseDynamicActivity : BaseActivityNew(), CirclePayDialog.PaySubmitListener {
    private lateinit var binding: ActivityCircleReleaseDynamicBinding
    private val viewModel = CircleViewModel()
    private val request = CircleDynamicRequest()
    private val images = ImageAddAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleReleaseDynamicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if "data" is missing or is not a CircleBean, so the screen must be
        // opened with it.
        val circle = intent.getSerializableExtra("data") as CircleBean
        request.groupId = circle.id
        request.userId = UserInfoHelper.getUserInfo(this).data.id
        // split always returns at least one element, so first() cannot throw. For example, "a,b"
        // gives "a" and "" gives "".
        request.trendsLabel = circle.trendsLabel.split(",").first()
        viewModel.releaseResult.observe(this) {
            hideLoading()
            ToastUtils.showToast(it.msg)
            if (it.code == 0) finish()
        }
        binding.tvPaySetting.setOnClickListener {
            val dialog = CirclePayDialog(this, request)
            dialog.listener = this
            dialog.dialog.show()
        }
        images.list.add("")
        binding.rvImages.layoutManager = GridLayoutManager(this, 3)
        binding.rvImages.adapter = images
        images.listener = object : ImageAddAdapter.ImageAddListener {
            override fun onAddClicked() = pickImages()

            override fun onRemoveClicked(position: Int) {
                images.list.removeAt(position)
                // The tile comes back only when the last entry is a real image, which means the
                // list was full. For example, 9 images minus one gives 8 images plus the tile.
                if (images.list.last().isNotBlank()) images.list.add("")
                images.notifyDataSetChanged()
            }
        }
        binding.tvRelease.setOnClickListener {
            request.content = binding.etContent.text.toString()
            request.imageList = images.list.filter { it.isNotBlank() }
            showLoading()
            viewModel.releaseDynamic(request)
        }
    }

    private fun pickImages() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageSelector.MediaSelectConfig)
            .setMaxSelectNum(MAX_IMAGES + 1 - images.list.size)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}

                // Each picked file starts its own upload. Its URL is added only when that upload
                // succeeds, and a failed one just shows a toast.
                override fun onResult(result: ArrayList<LocalMedia>) = result.forEach { upload(it.realPath) }
            })
    }

    /** The uploaded picture goes before the add tile, which goes once MAX_IMAGES are in. */
    private fun upload(path: String) {
        ImageUploader.getInstance().upload("image/", path, object : ImageUploader.UploadListener {
            override fun progress(progress: Int) {}

            override fun success(url: String) {
                images.list.add(images.list.size - 1, url)
                // When the ninth image goes in before the tile, the list has 10 entries and index
                // 9, the tile, is removed.
                if (images.list.size > MAX_IMAGES) images.list.removeAt(MAX_IMAGES)
                images.notifyDataSetChanged()
            }

            override fun failure() = ToastUtils.showToast(getString(R.string.upload_failed))
        })
    }

    override fun onPayChanged(request: CircleDynamicRequest) {
        // The pay label is shown as selected exactly when the request's isMoney is 1.
        binding.tvPaySetting.isSelected = request.isMoney == 1
    }

    companion object {
        const val MAX_IMAGES = 9
    }
}

package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest
import com.torteren.secondmoveliveproject.databinding.ActivityCircleReleaseDynamicBinding
import com.torteren.secondmoveliveproject.dialog.circle.CirclePayDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel

/**
 * A new post of the circle ("data"): its text, its paid settings (CirclePayDialog edits the request), and
 * the button that posts it under the circle's first label.
 */
class CircleReleaseDynamicActivity : BaseActivityNew(), CirclePayDialog.PaySubmitListener {
    private lateinit var binding: ActivityCircleReleaseDynamicBinding
    private val viewModel = CircleViewModel()
    private val request = CircleDynamicRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleReleaseDynamicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val circle = intent.getSerializableExtra("data") as CircleBean
        request.groupId = circle.id
        request.userId = UserInfoHelper.getUserInfo(this).data.id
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
        binding.tvRelease.setOnClickListener {
            request.content = binding.etContent.text.toString()
            showLoading()
            viewModel.releaseDynamic(request)
        }
    }

    override fun onPayChanged(request: CircleDynamicRequest) {
        binding.tvPaySetting.isSelected = request.isMoney == 1
    }
}

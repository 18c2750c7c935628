/*
 * Shows a circle's management settings, built from a CircleBean passed as the "data" extra: rows
 * are shown by the bean's role, and four switch icons are drawn from its flags. Each switch tap
 * flips one flag on the shared bean in place, records which one in pendingToggle and sends the
 * whole bean to CircleViewModel.updateCircle. The observed updateCircleResult then either
 * broadcasts a CircleInfoChangeEvent or flips the flag back, and redraws every switch. Other rows
 * open sub-screens with the same bean, and an EventBus subscriber, registered in onCreate and
 * removed in onDestroy, takes an updated bean back.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleManageBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**圈子详情管理*/
class CircleManageActivity : BaseActivityNew() {
    private var circleBean: CircleBean? = null
    private lateinit var viewModel: CircleViewModel
    /**
     * Values are -1 for no tap yet, 1 share, 2 explicit, 3 online look and 4 sign look, matched by
     * the when in handleUpdateResult. Only the latest tap is held, so with two taps before a
     * result, a failure rolls back only the later field.
     */
    private var pendingToggle: Int = -1   // 记住本次点击要改的字段
    private lateinit var binding: CircleManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        // Registering before the early return at the bean check means onDestroy's unregister
        // always has a matching register.
        EventBus.getDefault().register(this)
        viewModel = CircleViewModel()
        // Each result hides the loading that a toggle showed before its request.
        viewModel.updateCircleResult
            .observe( this) { handleUpdateResult(it)}
        // 点击事件
        binding.ivBack.setOnClickListener{this.onBackClick(it)}
        binding.llNotice.setOnClickListener{this.openNotice(it)}
        binding.ivShareDynamic.setOnClickListener{this.toggleShare(it)}
        binding.ivShow.setOnClickListener{this.toggleExplicit(it)}
        binding.ivOnline.setOnClickListener{this.toggleOnlineLook(it)}
        binding.ivSignIn.setOnClickListener{this.toggleSignLook(it)}
        binding.llJoinModel.setOnClickListener{this.openJoinModel(it)}
        binding.llPermission.setOnClickListener{this.openReleasePermissions(it)}
        binding.llGuard.setOnClickListener{this.openGuardModify(it)}

        // With no bean extra, onCreate stops here, leaving circleBean null and every row at its
        // layout default.
        val bean = intent.getSerializableExtra("data") as CircleBean? ?: return
        circleBean = bean
        // An isMoney of 2 gives the paid label, and any other value gives the free one.
        binding.tvJoinModel.text = if (bean.isMoney == 2) "付费加入" else "免费加入"
        if (bean.isShare == 1) binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_open) else binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_close)
        if (bean.isExplicit == 1) binding.ivShow.setImageResource(R.drawable.mine_switch_open) else binding.ivShow.setImageResource(R.drawable.mine_switch_close)
        if (bean.isOnlineLook == 1) binding.ivOnline.setImageResource(R.drawable.mine_switch_open) else binding.ivOnline.setImageResource(R.drawable.mine_switch_close)
        if (bean.isSignLook == 1) binding.ivSignIn.setImageResource(R.drawable.mine_switch_open) else binding.ivSignIn.setImageResource(R.drawable.mine_switch_close)

        // Example: role 1 gets the join and show rows, role 2 also gets the online and sign-in
        // rows, and role 3 gets neither set and loses the notice and share rows.
        if (bean.role!=3)
        {
            binding.llJoinModel.visibility = View.VISIBLE
            binding.vJoinModel.visibility = View.VISIBLE
            binding.llShow.visibility = View.VISIBLE
            binding.vShow.visibility = View.VISIBLE
        }
        if (bean.role==2)
        {
            binding.vOnline.visibility = View.VISIBLE
            binding.llOnline.visibility = View.VISIBLE
            binding.vSignIn.visibility = View.VISIBLE
            binding.llSignIn.visibility = View.VISIBLE
        }
        if (circleBean!!.role==3)
        {
            binding.llNotice.visibility = View.GONE
            binding.vNotice.visibility = View.GONE
            binding.llShareDynamic.visibility = View.GONE
            binding.vShare.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * On code 0 the already-flipped bean is broadcast. This activity receives that event too and
     * sets circleBean to the same bean.
     */
    private fun handleUpdateResult(bean: WrapperBean<*>) {
        hideLoading()
        if (bean.code == 0){
            EventBus.getDefault().post(CircleInfoChangeEvent(this.circleBean))
            ToastUtils.showToast("修改成功")
        } else
        {
            // 失败回滚
            when(pendingToggle) {
                1 -> circleBean!!.isShare     = if (circleBean!!.isShare     == 1) 2 else 1
                2 -> circleBean!!.isExplicit   = if (circleBean!!.isExplicit  == 1) 2 else 1
                3 -> circleBean!!.isOnlineLook = if (circleBean!!.isOnlineLook== 1) 0 else 1
                4 -> circleBean!!.isSignLook   = if (circleBean!!.isSignLook  == 1) 0 else 1
            }
            ToastUtils.showToast(bean.msg)
        }

        // Redrawing after both branches keeps every icon in step with the bean, whether it was
        // kept or rolled back.
        if (circleBean!!.isShare == 1) binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_open) else binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_close)
        if (circleBean!!.isExplicit == 1) binding.ivShow.setImageResource(R.drawable.mine_switch_open) else binding.ivShow.setImageResource(R.drawable.mine_switch_close)
        if (circleBean!!.isOnlineLook == 1) binding.ivOnline.setImageResource(R.drawable.mine_switch_open) else binding.ivOnline.setImageResource(R.drawable.mine_switch_close)
        if (circleBean!!.isSignLook == 1) binding.ivSignIn.setImageResource(R.drawable.mine_switch_open) else binding.ivSignIn.setImageResource(R.drawable.mine_switch_close)
    }

    private fun onBackClick(v: View) { finish() }

    /**
     * Changes made on this and the other sub-screens come back through messageEvent.
     */
    private fun openNotice(v: View) {   // 跳转到公告管理页
        startActivity(Intent(this, CircleNoticeActivity::class.java)
            .putExtra("data", circleBean))
    }

    private fun toggleShare(v: View) {
        pendingToggle = 1
        // The flag is flipped before the request, so the server receives the new value and the
        // rollback has to undo it.
        circleBean!!.isShare = if (circleBean!!.isShare == 1) 2 else 1
        showLoading()
        viewModel.updateCircle(circleBean!!)
    }

    private fun toggleExplicit(v: View) {
        pendingToggle = 2
        circleBean!!.isExplicit  = if (circleBean!!.isExplicit == 1) 2 else 1
        showLoading()
        viewModel.updateCircle(circleBean!!)
    }

    private fun toggleOnlineLook(v: View) {
        pendingToggle = 3
        // Online look uses 0 as its off value, unlike share and explicit, which use 2.
        circleBean!!.isOnlineLook = if (circleBean!!.isOnlineLook == 1) 0 else 1
        showLoading()
        viewModel.updateCircle(circleBean!!)
    }

    private fun toggleSignLook(v: View) {
        pendingToggle = 4
        circleBean!!.isSignLook = if (circleBean!!.isSignLook == 1) 0 else 1
        showLoading()
        viewModel.updateCircle(circleBean!!)
    }

    private fun openJoinModel(v: View) {
        startActivity(Intent(this, CircleJoinModelActivity::class.java)
            .putExtra("data", circleBean))
    }

    private fun openReleasePermissions(v: View) {
        startActivity(Intent(this, CircleReleasePermissionsActivity::class.java)
            .putExtra("data", circleBean))
    }

    private fun openGuardModify(v: View) {
        startActivity(Intent(this, CircleGuardModifyActivity::class.java)
            .putExtra("data", circleBean))
    }

    /**圈子信息变更Eventbus*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        // circleBean is replaced even when the event carries null, and only the join label is
        // refreshed here, not the switch icons.
        val bean = event.bean
        circleBean = bean
        if (bean == null) return
        binding.tvJoinModel.text = if (bean.isMoney == 2) "付费加入" else "免费加入"
    }
}

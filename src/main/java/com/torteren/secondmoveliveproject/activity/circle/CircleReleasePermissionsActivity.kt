/*
 * Lets a user view and edit a circle's posting permissions. The circle arrives as a serializable
 * intent extra and is drawn by updateViews. It is edited in place, either by the switch or by a
 * dialog with four options. Each edit first stores an undo closure holding the old values, then
 * changes circle, shows the loading state and sends the whole circle through
 * CircleViewModel.updateCircle. The reply comes back on updateCircleResult, where
 * handleUpdateResult either takes the server's copy or runs undo and then redraws; only the latest
 * undo is kept, so each new edit replaces the one before.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CirclePermissionBinding
import com.torteren.secondmoveliveproject.dialog.MoreActionDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel

/**
 * 圈子发帖权限
 */
class CircleReleasePermissionsActivity : BaseActivityNew() {
    private lateinit var binding: CirclePermissionBinding
    private lateinit var viewModel: CircleViewModel
    /**
     * Null until onCreate finds a "data" extra, and updateViews draws nothing while it stays null.
     */
    private var circle: CircleBean? = null
    /** Puts back the field that the last change edited, for when the server refuses that change. */
    private var undo: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_circle_dynamic_permission, null, false)

        // 绑定布局中的控件，缺少时抛出异常
        fun <T : View> requireView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val ivBack = requireView<ImageView>(com.xjaw.lkjs.R.id.iv_back)
        val ivOneDay = requireView<ImageView>(R.id.iv_one_day)
        val llFreePer = requireView<LinearLayout>(R.id.ll_free_per)
        val llOneDay = requireView<LinearLayout>(R.id.ll_one_day)
        val llPayPer = requireView<LinearLayout>(R.id.ll_pay_per)
        val llRoot = requireView<RelativeLayout>(R.id.ll_root)
        val tvFreePer = requireView<TextView>(R.id.tv_free_per)
        val tvPayPer = requireView<TextView>(R.id.tv_pay_per)
        // The inflated root is cast to LinearLayout, so a layout whose top view is another type
        // throws ClassCastException here.
        binding = CirclePermissionBinding(
            root as LinearLayout, ivBack, ivOneDay, llFreePer, llOneDay, llPayPer,
            llRoot, tvFreePer, tvPayPer
        )
        setContentView(binding.root)
        initRootLayout(binding.llRoot)

        // 初始化ViewModel
        viewModel = CircleViewModel()
        // The observer uses this activity as its lifecycle owner and is registered before any
        // click can send a request.
        viewModel.updateCircleResult.observe(this) { result -> handleUpdateResult(result) }

        // 设置点击事件
        setupClickListeners()

        // 获取圈子信息
        val bean = intent.getSerializableExtra("data") ?: return
        circle = bean as CircleBean
        updateViews()
    }

    private fun handleUpdateResult(result: WrapperBean<CircleBean>) {
        hideLoading()
        // Code 0 means success, and the server's copy replaces circle. On any other code the
        // local edit is undone. updateViews runs in both cases.
        if (result.code == 0) {
            circle = result.data
            ToastUtils.showToast("修改成功")
        } else {
            undo()
            ToastUtils.showToast(result.msg)
        }
        // Redrawing after undo brings the views back in line with the restored fields.
        updateViews()
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.ivOneDay.setOnClickListener { onSwitchClick(it) }
        binding.llPayPer.setOnClickListener { onPayLimitClick(it) }
        binding.llFreePer.setOnClickListener { onFreeLimitClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSwitchClick(view: View) {
        // The old value is captured before the change, for example: isOneDay 1 is saved in undo
        // and becomes 2, so the icon turns to the closed switch; any value other than 1 becomes 1.
        val oneDay = circle!!.isOneDay
        undo = { circle!!.isOneDay = oneDay }
        circle!!.isOneDay = if (circle!!.isOneDay == 1) 2 else 1
        showLoading()
        viewModel!!.updateCircle(circle!!)
    }

    private fun onPayLimitClick(view: View) {
        showPermissionDialog(false)
    }

    private fun onFreeLimitClick(view: View) {
        showPermissionDialog(true)
    }

    private fun updateViews() {
        circle?.let { circle ->
            binding.tvFreePer.text = when (circle.trendsFreeLimits) {
                1 -> "所有人"
                2 -> "仅圈主"
                3 -> "圈主，合伙人"
                else -> "圈主，合伙人，管理"
            }

            binding.tvPayPer.text = when (circle.trendsPayLimits) {
                1 -> "所有人"
                2 -> "仅圈主"
                3 -> "圈主，合伙人"
                else -> "圈主，合伙人，管理"
            }

            // Only 1 counts as on; 2 or any other value shows the closed switch.
            if (circle.isOneDay == 1) {
                binding.ivOneDay.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivOneDay.setImageResource(R.drawable.mine_switch_close)
            }
        }
    }

    /**
     * Both permission rows use the same four options, and isFreeLimit only decides which field the
     * chosen option is written to.
     */
    private fun showPermissionDialog(isFreeLimit: Boolean) {
        val dialog = MoreActionDialog(this)
        dialog.setData(
            listOf(
                "所有人",
                "仅圈主",
                "圈主，合伙人",
                "圈主，合伙人，管理"
            )
        )
        dialog.binding.tvTitle.text = "发帖权限"
        dialog.listener = PermissionSelectHandler(isFreeLimit, this)
        dialog.dialog.show()
    }

    /**
     * Turns a dialog choice into a code from 1 to 4 by matching the option text, so these strings
     * must stay identical to the list in showPermissionDialog; text that matches none of the first
     * three becomes 4.
     */
    class PermissionSelectHandler(
        private val isFreeLimit: Boolean,
        private val activity: CircleReleasePermissionsActivity
    ) : MoreActionDialog.MoreActionListener {
        override fun onMenuItemSelected(option: String) {
            val code = when (option) {
                "所有人" -> 1
                "仅圈主" -> 2
                "圈主，合伙人" -> 3
                else -> 4
            }

            // Both fields are saved even though only one changes, so undo restores the pair
            // exactly as it was before this choice.
            val free = activity.circle!!.trendsFreeLimits
            val pay = activity.circle!!.trendsPayLimits
            activity.undo = { activity.circle!!.trendsFreeLimits = free; activity.circle!!.trendsPayLimits = pay }
            if (isFreeLimit) {
                activity.circle!!.trendsFreeLimits = code
            } else {
                activity.circle!!.trendsPayLimits = code
            }
            // In the shown code hideLoading is called only in handleUpdateResult, so the loading
            // state lasts until updateCircleResult delivers a reply.
            activity.showLoading()
            activity.viewModel!!.updateCircle(activity.circle!!)
        }
    }
}

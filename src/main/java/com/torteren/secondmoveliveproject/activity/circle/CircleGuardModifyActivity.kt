/*
 * Screen for editing a circle's guard settings: one on/off switch and three price fields (month,
 * year, forever). onCreate builds the binding, starts observing the view model's modify result,
 * wires the click handlers, and then fills the form from the CircleBean passed as the "data"
 * intent extra. The switch changes only the local guardState. Save copies the trimmed fields and
 * the state into the bean, then posts them as JSON with a callback that feeds the view model. The
 * observed result either broadcasts the updated bean and closes the screen, or shows the server
 * message.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleGuardModifyBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus

class CircleGuardModifyActivity : BaseActivityNew() {
    /**
     * Circle being edited, read from the "data" extra; it stays null when the extra is absent, and
     * the form is then left as inflated.
     */
    private var circleBean: CircleBean? = null
    /**
     * Guard switch state sent on save: 1 shows the open image and any other value the closed one;
     * it stays 1 unless initData copies the bean's value.
     */
    private var guardState = 1

    private lateinit var binding: CircleGuardModifyBinding
    private lateinit var viewModel: CircleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout by hand; a missing required view fails with its resource name
        val root = layoutInflater.inflate(R.layout.activity_circle_guard_modify, null, false)
        val etPriceForever = root.findViewById<EditText>(R.id.et_price_forever)
        val etPriceMonth = root.findViewById<EditText>(R.id.et_price_month)
        val etPriceYear = root.findViewById<EditText>(R.id.et_price_year)
        val ivBack = root.findViewById<ImageView>(com.xjaw.lkjs.R.id.iv_back)
        val ivGuard = root.findViewById<ImageView>(R.id.iv_guard)
        val llRoot = root.findViewById<RelativeLayout>(R.id.ll_root)
        val tvSave = root.findViewById<TextView>(R.id.tv_save)
        if (etPriceForever == null || etPriceMonth == null || etPriceYear == null || ivBack == null ||
            ivGuard == null || llRoot == null || tvSave == null
        ) {
            // Checks the views in the same order as the condition above, so when several are
            // missing the exception names only the first.
            val missingId = when {
                etPriceForever == null -> R.id.et_price_forever
                etPriceMonth == null -> R.id.et_price_month
                etPriceYear == null -> R.id.et_price_year
                ivBack == null -> com.xjaw.lkjs.R.id.iv_back
                ivGuard == null -> R.id.iv_guard
                llRoot == null -> R.id.ll_root
                else -> R.id.tv_save
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        // The layout's root must be a LinearLayout, otherwise the cast throws ClassCastException.
        binding = CircleGuardModifyBinding(
            root as LinearLayout, etPriceForever, etPriceMonth, etPriceYear,
            ivBack, ivGuard, llRoot, tvSave
        )
        setContentView(binding.rootView)
        initRootLayout(binding.llRoot)

        viewModel = CircleViewModel()
        // Registered before any save can run, so each result the save callback delivers reaches
        // handleModifyResult.
        viewModel.modifyResult.observe(this) { handleModifyResult(it) }

        setupListeners()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setupListeners() {
        binding.ivBack.setOnClickListener(this::onBackClicked)
        binding.ivGuard.setOnClickListener(this::onGuardSwitchClicked)
        binding.tvSave.setOnClickListener(this::onSaveClicked)
    }

    override fun initData() {
        // Returning early keeps guardState at 1 and leaves the fields empty.
        circleBean = intent.getSerializableExtra("data") as CircleBean? ?: return

        circleBean?.let {
            guardState = it.guardState
            // Only exactly 1 shows the open image; a bean value such as 0 shows closed, but
            // guardState keeps that raw 0.
            if (it.guardState == 1) {
                binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
            }
            binding.etPriceMonth.setText(it.vipMonth)
            binding.etPriceYear.setText(it.vipYear)
            binding.etPriceForever.setText(it.vipEternity)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onGuardSwitchClicked(view: View) {
        // Toggles 1 to 2 and every other value to 1; for example, a bean state of 0 becomes 1
        // (open) on the first click.
        guardState = if (guardState == 1) {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
            2
        } else {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
            1
        }
    }

    private fun onSaveClicked(view: View) {
        // Values are sent as trimmed strings, and empty strings are sent unchanged.
        val month = binding.etPriceMonth.text.toString().trim()
        val year = binding.etPriceYear.text.toString().trim()
        val forever = binding.etPriceForever.text.toString().trim()

        // The bean is changed before the request, so it holds the edits whatever the server
        // answers.
        circleBean?.apply {
            this.guardState = this@CircleGuardModifyActivity.guardState
            this.vipYear = year
            this.vipMonth = month
            this.vipEternity = forever
        }

        val groupId = circleBean!!.id.toString()
        val userId = UserInfoHelper.getUserInfo(this).data.id.toString()

        val params = HashMap<String, Any>()
        params["groupId"] = groupId
        params["userId"] = userId
        params["guardState"] = guardState
        params["vipMonth"] = month
        params["vipYear"] = year
        params["vipEternity"] = forever
        // Sends a JSON object with the six keys above; the callback passes the response to the
        // view model, whose modifyResult triggers handleModifyResult.
        EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_GUARD_MODIFY)
            .upJson(Gson().toJson(params))
            .execute(CircleViewModel.GuardModifyCallback(viewModel))
    }

    private fun handleModifyResult(bean: WrapperBean<*>) {
        hideLoading()
        // Code 0 is treated as success; any other code shows the server's msg and keeps the screen
        // open.
        if (bean.code == 0) {
            // Subscribers receive the same bean instance that onSaveClicked updated.
            EventBus.getDefault().post(CircleInfoChangeEvent(circleBean))
            ToastUtils.showToast("修改成功")
            finish()
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }
}

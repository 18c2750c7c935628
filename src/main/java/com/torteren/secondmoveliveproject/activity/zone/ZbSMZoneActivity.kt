/*
 * Shows a shared "zone" screen between the signed-in user and another user whose id and profile
 * arrive in the intent. onCreate registers LiveData observers first and only then starts three
 * loads: a paged list of zone dynamics, the other user's profile and the pair's zone info. The
 * observers copy the results into fields such as canLook, intimacyRequired, integralValue,
 * integralLook, mobileNum and wechatNum, which the click handlers read later. Claiming an award
 * posts through EasyHttp with callbacks that receive dynamicVM, and its awardResult triggers a
 * reload of both info requests.
 */
package com.torteren.secondmoveliveproject.activity.zone

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.by.chat.ZoneSignDialog
import com.luck.picture.lib.utils.DoubleUtils
import com.luck.picture.lib.utils.ToastUtils.showToast
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.ZoneDynamicAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.UserInfoBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.ZoneDynamicBean
import com.torteren.secondmoveliveproject.databinding.ActivitySmZoneBinding
import com.torteren.secondmoveliveproject.dialog.ContactTipDialog
import com.torteren.secondmoveliveproject.dialog.RuleDialog
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel.DynamicAwardCallback
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel.DynamicIntegralAwardCallback
import com.torteren.secondmoveliveproject.viewmodel.OtherViewModel
import com.torteren.secondmoveliveproject.utils.StatusBarUtil
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.DateUtils
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import java.util.ArrayList

class ZbSMZoneActivity : BaseActivityNew() {
    private lateinit var binding: ActivitySmZoneBinding
    private lateinit var adapter: ZoneDynamicAdapter
    private lateinit var dynamicVM: DynamicViewModel
    private lateinit var vm: OtherViewModel
    /**
     * Filled from zoneInfoData rather than from the stored login profile, and stays null until
     * that response arrives, so onAwardClick does nothing before then.
     */
    private var userInfo: UserInfoBean.DataBean? = null
    private var otherInfo: UserInfoBean.DataBean? = null
    /**
     * Becomes empty when the extra is missing, and is passed unchanged to every load and award
     * request.
     */
    private var otherId: String = ""
    /**
     * One-based page index: onRefresh resets it to 1 and onLoadMore raises it before requesting.
     */
    private var pageNum: Int = 1
    /**
     * Set together with intimacyRequired only in onUserInfoLoaded, when one of the other user's
     * contact options is open.
     */
    private var canLook: Boolean = false
    private var intimacyRequired: Int = 0
    private var integralValue: Int = 0
    private var integralLook = 0
    /**
     * When both are present, the mobile number takes priority over the WeChat id for both display
     * and copy.
     */
    private var mobileNum: String? = null
    private var wechatNum: String? = null

    /**
     * The same list instance is handed to the adapter, so DynamicsObserver edits it in place and
     * then calls notifyDataSetChanged.
     */
    private val dynamics = ArrayList<ZoneDynamicBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmZoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        otherId = intent.getStringExtra("im_target_id") ?: ""
        // Shown right away by bindOtherInfo and later replaced by the fresh profile from
        // onOtherInfoLoaded.
        otherInfo = intent.getSerializableExtra("other_info") as UserInfoBean.DataBean?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the content is drawn under a transparent status bar that uses dark
            // icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            StatusBarUtil.setStatusBarColor(this, R.color.transparentColor)
        }

        adapter = ZoneDynamicAdapter(this).apply { dataList = dynamics }
        binding.rvDynamic.adapter = adapter
        binding.rvDynamic.layoutManager = LinearLayoutManager(this)
        dynamicVM = DynamicViewModel()
        vm = OtherViewModel()

        // Observers are attached before the loads at the end of onCreate, so no result arrives
        // before its handler exists.
        dynamicVM.dynamicListData.observe(this, DynamicsObserver(this))
        dynamicVM.awardResult.observe(this) { onActionResult(it) }
        vm.otherInfoData.observe(this) { onOtherInfoLoaded(it) }
        vm.zoneInfoData.observe(this) { onUserInfoLoaded(it) }

        binding.tvSignRule.setOnClickListener { showRuleDialog(it) }

        binding.refreshLayout.setOnRefreshLoadMoreListener(RefreshListener(this))

        binding.llSign.setOnClickListener { showInviteDialog(it) }
        adapter.onCloseClick = { closeActivity() }
        binding.tvGet.setOnClickListener { onAwardClick(it) }
        binding.llZoneLine.setOnClickListener { onContactClick(it) }

        bindOtherInfo()

        val userInfoBean = UserInfoHelper.getUserInfo(this)
        if (userInfoBean != null) ImageLoader.loadAvatar(userInfoBean.getData().pic,binding.ivAvatarLeft)

        loadDynamics()
        vm.loadOtherInfo(otherId)
        vm.loadZoneInfo(otherId)
    }

    private fun bindOtherInfo() {
        // Returns early while no profile is known, leaving the right-hand avatar and the contact
        // fields unchanged.
        val info = otherInfo ?: return
        ImageLoader.loadAvatar(info.getPic(),binding.ivAvatarRight)
        mobileNum = info.mobileNum
        wechatNum = info.wechatNum
    }

    /**
     * Hiding llZoneLine also removes its click target, so onContactClick can only run while the
     * section is shown.
     */
    private fun updateContactVisibility(show: Boolean) {
        if (show) {
            binding.llZoneLine.visibility = View.VISIBLE
            binding.ivZoneLine.setImageResource(R.drawable.ic_zone_line_contact)
        } else {
            binding.llZoneLine.visibility = View.GONE
            binding.ivZoneLine.setImageResource(R.drawable.ic_zone_line)
        }
    }

    private fun loadDynamics() {
        val userInfoBean = UserInfoHelper.getUserInfo(this)
        dynamicVM.loadZoneDynamics(pageNum, otherId, userInfoBean.getData().getId())
    }

    /**
     * Holds the activity so that both gestures share its pageNum and loadDynamics.
     */
    private class RefreshListener(private val activity: ZbSMZoneActivity) : OnRefreshLoadMoreListener {
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            // A failed or empty page does not roll this back, so the next load-more asks for the
            // page after it.
            activity.pageNum += 1
            activity.loadDynamics()
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            activity.pageNum = 1
            activity.loadDynamics()
        }
    }

    private class DynamicsObserver(private val activity: ZbSMZoneActivity) : Observer<Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(data: Any?) {
            val bean = data as BaseObjectBean<*>
            // Both indicators are stopped before the status check, so a failed response still ends
            // the spinner.
            activity.binding.refreshLayout.finishRefresh()
            activity.binding.refreshLayout.finishLoadMore()
            if (bean.getStatus() == 200 && bean.getData() != null) {
                val list = bean.getData() as ArrayList<ZoneDynamicBean>
                // An empty page 1 clears the list, but an empty later page changes nothing. For
                // example, if page 3 returns no items, the two earlier pages stay on screen.
                if (list.isNotEmpty() || activity.pageNum == 1) {
                    if (activity.pageNum == 1) {
                        activity.dynamics.clear()
                        activity.dynamics.addAll(list)
                    } else {
                        activity.dynamics.addAll(list)
                    }
                    activity.adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onActionResult(bean: BaseObjectBean<*>) {
        // On success both info requests run again so the progress bar and the contact gates
        // reflect the claim. Either way the server message is shown.
        if (bean.getStatus() == 200) {
            ToastUtils.show(bean.getMsg())
            vm.loadOtherInfo(otherId)
            vm.loadZoneInfo(otherId)
        } else {
            ToastUtils.show(bean.getMsg())
        }
    }

    private fun onOtherInfoLoaded(bean: WrapperBean<UserInfoBean.DataBean>) {
        // Success here means code 0, while the dynamics and award responses use status 200.
        if (bean.code == 0) {
            otherInfo = bean.data
            bindOtherInfo()
        }
    }

    private fun onUserInfoLoaded(bean: WrapperBean<UserInfoBean.DataBean>) {
        if (bean.code == 0) {
            val info: UserInfoBean.DataBean? = bean.data
            userInfo = info
            if (info == null) return

            // 计算陪伴天数
            val days = info.peibanCreateTime.takeIf { !it.isNullOrEmpty() }?.let {
                // Counts whole days since the start plus one. A start 2 days and 5 hours ago gives
                // 2 + 1 = 3, and a start in the future gives at most 1 after clamping.
                val start = DateUtils.stringToDate(info.peibanCreateTime, "yyyy-MM-dd HH:mm:ss")
                val diff = System.currentTimeMillis() - start.time
                val dayCount = (diff / (1000L * 60 * 60 * 24)) + 1
                if (dayCount < 1) 1 else dayCount
            }

            if (days != null) binding.tvChaperoneValue.text = "陪伴时间${days}天"

            // 打卡奖励
            val awards = info.clockInsByIntegral
            if (!awards.isNullOrEmpty()) {
                // The bar's maximum is the last award tier, but the text points at the first tier.
                // If the first tier needs 100 and integral is 70, the text asks for 30 more; any
                // shortfall of 0 or less shows 0.
                binding.progressBar.max = awards.last().integral
                val first = info.clockInsByIntegral[0]
                val value = first.integral - info.integral
                binding.tvPrize.text = first.content
                binding.tvContent.text = "双方陪伴打卡为签到成功还差${if (value <= 0) 0 else value}点陪伴值即可获得当前阶段陪伴打卡礼物"
                ImageLoader.loadImage(first.icon,binding.ivIcon)
            }
            // Progress is capped at the maximum. When the award list is empty, the maximum keeps
            // its earlier value.
            binding.progressBar.progress = if (info.integral > binding.progressBar.max) binding.progressBar.max else info.integral
            binding.tvIntegral.text = "陪伴值: ${info.integral}"
            binding.tvClockIn.text = "连续打卡天数：${info.clockInDay}天"
            integralValue = info.integral
            integralLook = info.integralLook

            // Without the other user's profile the method stops here and the contact section keeps
            // its current visibility.
            val other = otherInfo ?: return
            // The mobile branch is checked first. Both branches compare the same intimacyLook with
            // the pair's intimacy; for example, a threshold of 50 against an intimacy of 60 sets
            // canLook to true.
            if (other.getSex() == 2 && other.userSetting.isLookMobile == 1 && !TextUtils.isEmpty(other.mobileNum)) {
                intimacyRequired = other.userSetting.intimacyLook
                canLook = other.userSetting.intimacyLook <= info.intimacy
                updateContactVisibility(true)
            } else if (other.getSex() == 2 && other.userSetting.isLookWechat == 1 && !TextUtils.isEmpty(other.wechatNum)) {
                intimacyRequired = other.userSetting.intimacyLook
                canLook = other.userSetting.intimacyLook <= info.intimacy
                updateContactVisibility(true)
            } else {
                updateContactVisibility(false)
            }
        }
    }

    private fun showRuleDialog(view: View) {
        // The rule text is read from the stored login profile's relationRule, not from the zone
        // info.
        val dialog = RuleDialog(this)
        dialog.setSingleButton()
        dialog.setContent(
            "打卡规则",
            UserInfoHelper.getUserInfo(this).getData().relationRule
        )
        dialog.binding.tvCancel.setText("我明白了")
        dialog.dialog.show()
    }

    private fun showInviteDialog(view: View) {
        ZoneSignDialog(this, otherId).dialog.show()
    }

    private fun closeActivity() {
        finish()
    }

    private fun onAwardClick(view: View) {
        // A fast second tap is ignored so that one click cannot send two claim requests.
        if (DoubleUtils.isFastDoubleClick()) return
        val info = userInfo ?: return
        val awards = info.clockInsByIntegral
        if (awards.isNullOrEmpty()) return
        // Only the last tier is claimed. Type 1 sends its day to the day-based endpoint, and any
        // other type sends its integral to the integral endpoint.
        val last = awards.last()
        if (last.type == 1) {
            val day = last.day
            EasyHttp.post(BaseNetWorkAllApi.APP_GET_AWARD)
                .params("otherId", otherId)
                .params("userId", UserInfoHelper.getUserInfo(this).getData().getId().toString())
                .params("day", day.toString())
                .execute(DynamicAwardCallback(dynamicVM))
        } else {
            val score = last.integral
            EasyHttp.post(BaseNetWorkAllApi.APP_GET_AWARD_INTEGRAL)
                .params("otherId", otherId)
                .params("userId", UserInfoHelper.getUserInfo(this).getData().getId().toString())
                .params("integral", score.toString())
                .execute(DynamicIntegralAwardCallback(dynamicVM))
        }
    }

    private fun onContactClick(view: View) {
        // Two checks run in order, intimacy first and then companionship value. With integralValue
        // 80 and integralLook 100 the second toast appears and no dialog opens.
        if (!canLook) {
            ToastUtils.show(String.format("需要亲密度达到%s可解锁", intimacyRequired))
            return
        }
        if (integralValue < integralLook) {
            ToastUtils.show(String.format("需要陪伴值达到%s可解锁", integralLook))

            return
        }
        ContactTipDialog(this@ZbSMZoneActivity).apply {
            // The mobile number is shown when it is non-empty, otherwise the WeChat id.
            binding.tvContent.setText(String.format("联系方式：%s", if (!TextUtils.isEmpty(mobileNum)) mobileNum else wechatNum))
            binding.btnPrimary.setText("复制")
            binding.tvCancel.setText("确定")
            binding.btnPrimary.setOnClickListener { view -> copyContact(this,view) }
            dialog.show()
        }
    }

    private fun copyContact(dialogTip: ContactTipDialog, view: View?) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Uses the same preference as the dialog text, so the copied value matches what was shown.
        // The dialog closes after the copy.
        clipboard.text = if (!TextUtils.isEmpty(mobileNum))mobileNum else wechatNum

        showToast(this, "已复制")
        dialogTip.dialog.dismiss()
    }
}

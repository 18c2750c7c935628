/*
 * Shows the settings screen for one circle, received as a serialized CircleBean under the "data"
 * extra. The screen fills a header, shows or hides rows by the user's role and, for role 2, shows
 * an income statistics grid. onCreate attaches observers on two view models before any request is
 * made, then reads the bean, sends the statistics request and calls refreshInfo, which also calls
 * updateRoleViews. Quitting and disbanding both go through vm.quitCircle, and a success result
 * posts CircleQuitEvent and closes the screen. The activity stays registered with EventBus for its
 * lifetime, so a CircleInfoChangeEvent replaces the bean and redraws the views.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.GroupStatisticsAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.ActivityCircleSettingBinding
import com.torteren.secondmoveliveproject.dialog.CircleInviteDialog
import com.torteren.secondmoveliveproject.dialog.circle.CircleDisbandDialog
import com.torteren.secondmoveliveproject.dialog.circle.CircleQuitDialog
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleDetailSettingActivity : BaseActivityNew() {

    /**
     * Stays null until the intent extra is read. Click handlers such as showQuitDialog and
     * showInviteDialog dereference it with !!, so they depend on the extra having been supplied.
     */
    private var circleBean: CircleBean? = null

    private lateinit var binding: ActivityCircleSettingBinding

    private lateinit var vm: CircleViewModel
    private lateinit var circle2VM: Circle2ViewModel
    private lateinit var adapter: GroupStatisticsAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_circle_setting, null, false)
        binding = ActivityCircleSettingBinding.bind(inflate)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)

        // Registration must come before any event can arrive, and it is paired with unregister in
        // onDestroy so EventBus drops its reference to this activity.
        EventBus.getDefault().register(this)


        circle2VM = Circle2ViewModel()
        vm = CircleViewModel()

        // This observer handles both a plain quit and a disband confirmed with a code. On code 0
        // it posts the circle id and whether the current user owns the circle, so listeners can
        // tell a disband from a leave.
        vm.quitResult.observe(this) {
            if (it.code == 0) {
                EventBus.getDefault().post(CircleQuitEvent(circleBean!!.id, circleBean!!.userId == UserInfoHelper.getUserInfo(this).data.id))
                finish()
            } else ToastUtils.showToast(it.msg.toString())
        }
        // The list is cleared before the ten fixed entries are added, so a repeated result does
        // not duplicate rows. Null values show as "0". In the 3-column grid, the ten items fill
        // rows of 3, 3, 3 and 1.
        circle2VM.statisticsResult.observe(this) {
            when {
                it.code == 0 -> {
                    val statisticsBean = it.data
                    adapter.list.clear()
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("全部付费用户", statisticsBean.allPayUser ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("累计总收入", statisticsBean.allMoney ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("累计守护收入", statisticsBean.allGuardMoney ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("累计付费相册收入", statisticsBean.allTrendsMoney ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("累计解锁微信收入", statisticsBean.allWechatMoney ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("累计会员提成", statisticsBean.allVipMoney ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("累计钻石提成", statisticsBean.allDiaMoney ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("累计进他人圈提成", statisticsBean.allJoinOtherMoney ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("昨日收入", statisticsBean.yesterdayMoney ?: "0"))
                    adapter.list.add(GroupStatisticsAdapter.StatisticItem("过去七日收入", statisticsBean.sevenDayMoney ?: "0"))
                    adapter.notifyDataSetChanged()
                }
                else -> ToastUtils.showToast(it.msg.toString())
            }
        }




        binding.ivBack.setOnClickListener(this::onBackClick)
        binding.ivModifyInfo.setOnClickListener(this::openModifyProfile)
        binding.llOrder.setOnClickListener(this::openOrder)
        binding.ivMore.setOnClickListener(this::showQuitDialog)
        binding.llMember.setOnClickListener(this::openMembers)
        binding.llWx.setOnClickListener(this::openWChatSet)
        binding.llManager.setOnClickListener(this::openManage)
        binding.tvShare.setOnClickListener(this::showInviteDialog)
        binding.llSignIn.setOnClickListener(this::openSignIn)

        // The adapter is assigned here, before the statistics request is sent below. The
        // statisticsResult observer reads the lateinit adapter, so this order must hold.
        adapter = GroupStatisticsAdapter()
        binding.rvStatistics.apply {
            adapter = this@CircleDetailSettingActivity.adapter
            layoutManager = GridLayoutManager(this@CircleDetailSettingActivity, 3)
        }

        (intent.getSerializableExtra("data"))?.run {
            circleBean = this as CircleBean
            // Only role 2 fetches statistics, which matches updateRoleViews showing llStatistics
            // only for that role.
            if (circleBean!!.role == 2) {
                // The JSON body carries userId and groupId. StatisticsCallBack delivers the
                // response into circle2VM, which feeds the statisticsResult observer above.
                val hashMap = HashMap<String, Any>()
                hashMap["userId"] = UserInfoHelper.getUserInfo(this@CircleDetailSettingActivity).data.id
                hashMap["groupId"] = circleBean?.id!!
                EasyHttp.post(BaseNetWorkAllApi.CIRCLE_STATISTICS)
                    .upJson(Gson().toJson(hashMap))
                    .execute(Circle2ViewModel.StatisticsCallBack(circle2VM))
            }
        }


        refreshInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun onBackClick(view: View) {
        finish()
    }


    //打开修改信息界面
    private fun openModifyProfile(view: View) {
        // Like the other open handlers, this forwards the current bean under the same "data" key
        // that this activity reads.
        startActivity(Intent(this, CircleModifyProfileActivity::class.java).putExtra("data", circleBean))
    }

    //查看订单
    private fun openOrder(view: View) {
        startActivity(Intent(this, CircleOrderActivity::class.java).putExtra("data", circleBean))
    }

    //打开退出/解散界面
    private fun showQuitDialog(view: View) {
        val quitDialog = CircleQuitDialog(this)
        val list: ArrayList<String> = arrayListOf()
        // The owner, meaning the logged-in user whose id equals the circle's userId, gets the
        // disband label and everyone else gets the leave label. The click listener below branches
        // on that label.
        if (circleBean!!.userId == UserInfoHelper.getUserInfo(this).data.id) {
            quitDialog.binding.confirmButton.text = "解散该圈子"
        } else quitDialog.binding.confirmButton.text = "退出该圈子"
        quitDialog.binding.confirmButton.setOnClickListener {
            // The button text chosen above selects the branch, so these strings must match the
            // ones set just above.
            if (quitDialog.binding.confirmButton.text.toString().trim() == "解散该圈子") {
                // Disbanding needs a verification code, so it opens a second dialog and leaves the
                // quit dialog open. The request is sent from onDisbandConfirm.
                val disbandDialog = CircleDisbandDialog(this)
                disbandDialog.binding.confirmButton.setOnClickListener { onDisbandConfirm(disbandDialog, it) }
                disbandDialog.dialog.show()
            }
            if (quitDialog.binding.confirmButton.text.toString().trim() == "退出该圈子") {
                // Leaving needs no code, so null is passed and the result arrives through the
                // quitResult observer.
                quitDialog.dialog.dismiss()
                vm.quitCircle(circleBean?.id.toString(), UserInfoHelper.getUserInfo(this).data.id.toString(), null)
            }
        }
        quitDialog.dialog.show()
    }

    //查看成员
    private fun openMembers(view: View) {
        startActivity(Intent(this, CircleMemberActivity::class.java).putExtra("data", circleBean))
    }

    //打开微信设置
    private fun openWChatSet(view: View) {
        startActivity(Intent(this, CircleWChatSetActivity::class.java).putExtra("data", circleBean))
    }

    //打开管理
    private fun openManage(view: View) {
        startActivity(Intent(this, CircleManageActivity::class.java).putExtra("data", circleBean))
    }

    //打开邀请
    private fun showInviteDialog(view: View) {
        val dialog = CircleInviteDialog(this)
        dialog.circleBean = circleBean
        dialog.binding.inviteLayout.visibility = View.VISIBLE
        dialog.setTitle(circleBean!!.userNick + "邀请你加入圈子")
        // A fallback text is used when the circle has no description or only whitespace.
        if (circleBean == null || circleBean?.content.isNullOrBlank()) dialog.setContent("圈主太心急，忘了介绍圈子~")
        else dialog.setContent(circleBean?.content!!)
        dialog.dialog.show()

    }

    //打开签到设置
    private fun openSignIn(view: View) {
        startActivity(Intent(this, CircleSignInSettingActivity::class.java).putExtra("data", circleBean))
    }

    /** 刷新数据 */
    private fun refreshInfo() {
        // The lambda ends in an assignment, so run yields Unit. The elvis return therefore fires
        // only when circleBean is null, which skips all later updates.
        circleBean?.run {
            ImageLoader.load(this.groupHeads, binding.ivCover)
            binding.tvTitle.text = minGroupName
            binding.tvCircleId.text = "ID: $shortId"
        } ?: return
        updateRoleViews()
        circleBean?.let { bean ->
            if (bean.userId == UserInfoHelper.getUserInfo(this).data.id)
                // Only the part of createTime before the first space is kept.
                binding.tvAddTime.text = bean.createTime.split(" ")[0] + "创建此圈子"
            else {
                if (bean.isMoney == 1) binding.tvAddTime.text = "免费加入圈子"
                else {
                    binding.tvAddTime.text = "付费加入圈子"
                    // The text is the part of joinTime before the first space, then "-", then a
                    // cycle label. A cycleNum of 1 gives 一个月, 2 gives 一年, and any other value
                    // gives 永久. tvExpiration is set only in this paid branch.
                    binding.tvExpiration.text =
                        bean.joinTime.split(" ")[0] + "-" + if (bean.cycleNum == 1) "一个月"
                        else if (bean.cycleNum == 2) "一年" else "永久"
                }
            }
            // The avatar and nickname come from the logged-in user, not from the circle bean.
            ImageLoader.load(UserInfoHelper.getUserInfo(this).data.pic, binding.ivAvatar)
            binding.tvNick.text = UserInfoHelper.getUserInfo(this).data.nick
            binding.tvMemberCount.text = bean.userNum.toString()
            binding.tvWxSet.text = if (bean.isLookWechat == 1) "显示" else "不显示"
            if (circleBean!!.isShare == 1) binding.tvShare.isVisible = true
            else binding.tvShare.isVisible = false

        }
    }

    //按圈内角色显示或隐藏设置项
    private fun updateRoleViews() {
        // Each branch sets only the views it lists, so other rows keep their layout defaults.
        // Roles outside 1 to 4 change nothing here. Because refreshInfo runs again on
        // messageEvent, views set by an earlier call keep that state when a new role's branch does
        // not touch them.
        when (circleBean!!.role) {
            1 -> {
                binding.llMember.isVisible = false                //成员管理
                binding.vManager.isVisible = false
                binding.llManager.isVisible = false               //管理
                binding.vStatistics.isVisible = false
                binding.vWx.isVisible = false
                binding.llWx.isVisible = false                    //微信显示状态
                binding.vReceive.isVisible = false
                binding.llQuestion.isVisible = false
                binding.ivModifyInfo.isVisible = false            //修改资料
            }

            2 -> {
                binding.llOrder.isVisible = true
                binding.vOrder.isVisible = true
                binding.llSignIn.isVisible = true
                binding.llStatistics.isVisible = true
            }

            3 -> {
                binding.vWx.isVisible = false
                binding.llWx.isVisible = false           //显示微信状态
            }

            4 -> {
                binding.vWx.isVisible = false
                binding.llWx.isVisible = false           //显示微信状态
                binding.llOrder.isVisible = true          //订单
                binding.vOrder.isVisible = true
            }
        }
        //性别不为2时隐藏微信设置
        if (UserInfoHelper.getUserInfo(this).data.sex != 2) {
            binding.vWx.isVisible = false
            binding.llWx.isVisible = false                    //微信显示状态
        }
    }

    /**
     * A blank code shows a toast and keeps the dialog open for another try. Otherwise the code is
     * sent with the same quitCircle call used for leaving, and only the disband dialog is
     * dismissed.
     */
    private fun onDisbandConfirm(dialog: CircleDisbandDialog, view: View) {
        val code = dialog.binding.codeInput.text.toString().trim()
        if (code.isBlank()) {
            ToastUtils.showToast("请输入验证码"); return
        }
        vm.quitCircle(circleBean?.id.toString(), UserInfoHelper.getUserInfo(this).data.id.toString(), code)
        dialog.dialog.dismiss()
    }


    //监听信息修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        // This runs on the main thread because it updates views. The bean is replaced as a whole
        // and redrawn, but the statistics are not requested again.
        circleBean = event.bean
        refreshInfo()
    }

}

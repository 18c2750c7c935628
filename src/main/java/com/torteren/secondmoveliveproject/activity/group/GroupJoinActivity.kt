/*
 * Shows a preview of a group before joining, and handles the join itself. onCreate wires LiveData
 * observers on GroupSettingViewModel, then calls loadGroup with the "circle_id" extra. When group
 * info arrives, an already joined user (not opened from a circle) is sent straight into the group
 * chat. Otherwise the code requests preview details (online members, jackpot, sign-in list) and
 * works out the price from the user's sex. Tapping save uses either the free-join endpoint or the
 * paid one. A paid order goes to WeChat through WxPayHelper, or to Alipay on a worker thread whose
 * result returns through mHandler. Either success reloads the group and posts
 * CircleRefreshListEvent. EventBus registration lasts from onCreate to onDestroy.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.by.im.event.QuitGroupEvent
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.group.GroupUserAdapter
import com.torteren.secondmoveliveproject.adapter.group.SignInAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WXPayBean
import com.torteren.secondmoveliveproject.bean.WxPayEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.databinding.GroupJoinBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.GroupSettingViewModel
import com.torteren.secondmoveliveproject.utils.PayResult
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.WxPayHelper
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 群聊加入预览页，包含任务奖励、支付信息以及申请入群配置
 */
class GroupJoinActivity : BaseActivityNew() {

    /**
     * Built by hand in onCreate from views found one by one, not by inflating through the binding
     * class.
     */
    private lateinit var binding: GroupJoinBinding
    private lateinit var groupViewModel: GroupSettingViewModel
    private lateinit var userAdapter: GroupUserAdapter
    private var serviceHelper: CircleViewModel? = null
    private var wxPayHelper: WxPayHelper? = null
    /**
     * Null until groupInfoData delivers code 0 with data; the click handlers and payment callbacks
     * return early while it is null.
     */
    private var groupInfo: GroupInfoBean? = null
    private lateinit var signAdapter: SignInAdapter
    /**
     * Set in the groupInfoData observer; it decides whether tvSave calls the free-join or the
     * paid-join endpoint.
     */
    private var isFree = false
    /**
     * Read from the "circle_from" and "circle_role" extras before the first loadGroup call, so the
     * groupInfoData observer always sees the values from the intent.
     */
    private var fromCircle: Boolean = false
    private var role = 0
    /**
     * Stays 1 in this class. It is sent as "page" in the preview request, and when it is 1 the
     * sign-in list is cleared before new rows are appended.
     */
    private var page: Int = 1

    // 支付
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                10001 -> { //支付宝支付
                    // The worker thread puts the map returned by payV2 into msg.obj, so the cast
                    // matches what it sends.
                    val map = msg.obj as Map<String?, String?>
                    val payResult =
                        PayResult(map)
                    // Only a resultStatus of "9000" counts as success. It reloads the group and
                    // asks circle lists to refresh; any other status logs the result and shows a
                    // failure toast.
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        val info = groupInfo ?: return
                        groupViewModel.loadGroup(info.shortId)
                        EventBus.getDefault().post(CircleRefreshListEvent(info.id.toString()))
                    } else {
                        Log.e("===支付失败===", "==$payResult")
                        ToastUtil.toastLongMessage("支付失败")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_group_join, null, false)
        //按顺序查找布局中的必需控件，缺失时抛出异常
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val clEnter = findRequired<ConstraintLayout>(R.id.cl_enter)
        val ivBack = findRequired<ImageView>(com.xjaw.lkjs.R.id.iv_back)
        val ivCover = findRequired<ShapeableImageView>(R.id.iv_cover)
        val ivWchat = findRequired<ImageView>(R.id.iv_wchat)
        val ivZfb = findRequired<ImageView>(R.id.iv_zfb)
        val llCircleInfo = findRequired<LinearLayout>(R.id.ll_circle_info)
        val llEarnings = findRequired<LinearLayout>(R.id.ll_earnings)
        val llLeft = findRequired<LinearLayout>(R.id.ll_left)
        val llPay = findRequired<LinearLayout>(R.id.ll_pay)
        val llQuit = findRequired<LinearLayout>(R.id.ll_quit)
        val llRight = findRequired<LinearLayout>(R.id.ll_right)
        val llRoot = findRequired<LinearLayout>(R.id.ll_root)
        val llSignInModel = findRequired<LinearLayout>(R.id.ll_sign_in_model)
        val llWchat = findRequired<LinearLayout>(R.id.ll_wchat)
        val llZfb = findRequired<LinearLayout>(R.id.ll_zfb)
        val pbDiamond = findRequired<ProgressBar>(R.id.pb_diamond)
        val rvSign = findRequired<RecyclerView>(R.id.rv_sign)
        val rvUser = findRequired<RecyclerView>(R.id.rv_user)
        val tvBrowserNum = findRequired<TextView>(R.id.tv_browser_num)
        val tvCircleId = findRequired<TextView>(R.id.tv_circle_id)
        val tvDiamond = findRequired<TextView>(R.id.tv_diamond)
        val tvDuration = findRequired<TextView>(R.id.tv_duration)
        val tvIntro = findRequired<TextView>(R.id.tv_intro)
        val tvModel = findRequired<TextView>(R.id.tv_model)
        val tvOnlienNum = findRequired<TextView>(R.id.tv_onlien_num)
        val tvPrice = findRequired<TextView>(R.id.tv_price)
        val tvPrizePool = findRequired<TextView>(R.id.tv_prize_pool)
        val tvSave = findRequired<TextView>(R.id.tv_save)
        val tvSignInNum = findRequired<TextView>(R.id.tv_sign_in_num)
        val tvTitle = findRequired<TextView>(com.xjaw.lkjs.R.id.tv_title)
        // Arguments are positional and must follow the order of GroupJoinBinding's constructor; a
        // swap of two views of the same type would still compile.
        binding = GroupJoinBinding(
            view as RelativeLayout, clEnter,
            ivBack, ivCover, ivWchat, ivZfb, llCircleInfo,
            llEarnings, llLeft, llPay, llQuit,
            llRight, llRoot, llSignInModel, llWchat,
            llZfb, pbDiamond, rvSign, rvUser, tvBrowserNum,
            tvCircleId, tvDiamond, tvDuration, tvIntro, tvModel,
            tvOnlienNum, tvPrice, tvPrizePool, tvSave, tvSignInNum,
            tvTitle
        )
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        // Registered here so WxPayEvent is delivered; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        // WeChat is the default payment method, so a paid join sends type 1 unless the user taps
        // the Alipay row.
        binding.ivWchat.isSelected = true
        wxPayHelper = WxPayHelper(this)

        serviceHelper = CircleViewModel()
        groupViewModel = GroupSettingViewModel()
        // Fed by GroupPreviewCallback, which the groupInfoData observer triggers; it fills the
        // member grid, the jackpot panel and the sign-in list.
        groupViewModel.previewData.observe(this) {
            if (it.code == 0) {
                //只添加在线的成员
                val list = userAdapter.list
                // The list is refilled with the members whose onlinestatus is 1.
                list.clear()
                // Only members with onlinestatus 1 are kept. For example, 8 members of whom 3 are
                // online give a grid of 3 avatars.
                list.addAll(it.data.allGroupUser.filter {
                    it.onlinestatus == 1
                })
                userAdapter.notifyDataSetChanged()
                //设置奖池信息
                it.data.rongMinGroupJackpot?.let {
                    // Any taskType other than 1 or 3 shows the video-post task.
                    binding.tvTask.text = when (it.taskType) {
                        3 -> "发布语音帖子"
                        1 -> "发布图文帖子"
                        else -> "发布视频帖子"
                    }
                    binding.tvBrowserNum.text = it.visitNum.toString()
                    binding.tvSignInNum.text = it.signinNum.toString()
                    binding.tvOnlineNum.text = it.onlineNum.toString()
                    binding.tvDiamond.text = it.surplusDia.toString()
                    // Users with sex 2 see woManDia as their prize; every other value sees manDia.
                    binding.tvPrizePool.text = if (UserInfoHelper.getUserInfo(this).data.sex == 2) it.woManDia.toString() else it.manDia.toString()
                    // The bar's maximum is remaining plus received diamonds. With surplusDia 300
                    // and receiveDia 700, max is 1000 and progress is 300, so the bar shows the
                    // share still left. toInt drops any fractional part.
                    binding.pbDiamond.max = (it.surplusDia + it.receiveDia).toInt()
                    binding.pbDiamond.progress = it.surplusDia.toInt()
                }
                //加载签到
                if (page == 1) {
                    signAdapter.list.clear()
                }
                signAdapter.list.addAll(it.data.signInList)
                signAdapter.notifyDataSetChanged()
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        groupViewModel.groupInfoData.observe(this) {
            if (it.code == 0) {
                groupInfo = it.data
                // A response with code 0 but null data stops here and leaves the page as it was.
                groupInfo ?: return@observe
                if (fromCircle) {//圈子过来的，显示退出按钮即可
                    if (role == 2) {//role 为 2 时隐藏退出和支付
                        binding.llQuit.visibility = View.GONE
                        binding.llPay.visibility = View.GONE
                    } else if (groupInfo!!.isJoin == 2) {
                        binding.llQuit.visibility = View.VISIBLE
                        binding.llPay.visibility = View.GONE
                    }
                } else if (groupInfo!!.isJoin == 2) {//已经加入过，不需要再申请加入了
                    // The shortId is saved to the stored user info only when societyShortId is
                    // blank, so an existing value is never overwritten.
                    if (UserInfoHelper.getUserInfo(this).data.societyShortId.isNullOrBlank()) {
                        val bean = UserInfoHelper.getUserInfo(this)
                        bean.data.societyShortId = groupInfo!!.shortId
                        UserInfoHelper.saveUserInfo(this, bean)
                    }
                    // This page closes with RESULT_OK, and the chat is opened through TUICore by
                    // the name "GroupChatActivity". The bundle carries chatType 2, the group's
                    // numeric id, its name and its avatar.
                    setResult(Activity.RESULT_OK)
                    finish()
                    //直接进入群聊
                    val bundle = Bundle()
                    bundle.putInt("chatType", 2)
                    bundle.putString("chatId", groupInfo!!.id.toString())
                    bundle.putString("chatName", groupInfo!!.minGroupName)
                    bundle.putString("faceUrl", groupInfo!!.groupHeads)
                    TUICore.startActivity("GroupChatActivity", bundle)
                    return@observe
                }
                //加载预览详情
                EasyHttp.post(BaseNetWorkAllApi.GROUP_PREVIEW_DETAIL)
                    .upJson(
                        Gson().toJson(
                            hashMapOf<String, Any?>(
                                "userId" to UserInfoHelper.getUserInfo(this).data.id.toString(),
                                "societyId" to groupInfo!!.id.toString(),
                                "page" to page,
                                "pageSize" to 10
                            )
                        )
                    )
                    .execute(GroupSettingViewModel.GroupPreviewCallback(groupViewModel))
                // The preview request is in flight at this point; its callback feeds previewData,
                // so the members, jackpot and sign-ins fill in later, while the header fields are
                // set now.
                ImageLoader.loadImage(groupInfo!!.groupHeads, binding.ivCover)
                binding.tvIntro.text = groupInfo!!.content
                binding.tvTitle.text = groupInfo!!.minGroupName
                binding.tvCircleId.text = "ID: ${groupInfo!!.shortId}"
                //isMoney 不为 1 时按性别判断价格，为 1 时免费
                isFree =
                    if (groupInfo!!.isMoney != 1) {
                        if (UserInfoHelper.getUserInfo(this).data.sex == 1) {//如果当前用户是男，则判断他的价格
                            // Only a blank value, "0" or "0.0" counts as free. A sex of neither 1
                            // nor 2 is treated as free, and so is isMoney equal to 1.
                            groupInfo!!.nanMoney.isNullOrBlank() || groupInfo!!.nanMoney == "0" || groupInfo!!.nanMoney == "0.0"
                        } else if (UserInfoHelper.getUserInfo(this).data.sex == 2) {//如果当前用户是女的，则判断她的价格
                            groupInfo!!.nvMoney.isNullOrBlank() || groupInfo!!.nvMoney == "0" || groupInfo!!.nvMoney == "0.0"
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                // When free, both price views are hidden and tvSave goes straight to the free-join
                // request.
                if (isFree) {
                    binding.tvPrice.visibility = View.GONE
                    binding.tvPriceHint.visibility = View.GONE
                } else {
                    binding.tvPrice.visibility = View.VISIBLE
                    binding.tvPriceHint.visibility = View.VISIBLE
                    if (UserInfoHelper.getUserInfo(this).data.sex == 1) {//如果当前用户是男，则显示他的价格
                        binding.tvPrice.text = groupInfo!!.nanMoney
                    } else {//否则显示女性价格
                        // Any sex other than 1 sees nvMoney, matching the free check above for sex
                        // 2.
                        binding.tvPrice.text = groupInfo!!.nvMoney
                    }
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // Receives the paid-join order. The method is chosen from ivWchat's selected state at the
        // time the response arrives, not at the time of the request.
        groupViewModel.payOrderData.observe(this) {
            if (it.code == 0) {
                try {
                    val gson = Gson()
                    if (binding.ivWchat.isSelected) {//微信支付
                        val bean =
                            gson.fromJson(Gson().toJson(it.data), WXPayBean.DataBean::class.java)
                        wxPayHelper?.pay(
                            bean.partnerid.toString(),
                            bean.prepayid.toString(),
                            bean.packageX.toString(),
                            bean.noncestr.toString(),
                            bean.timestamp.toString(),
                            bean.sign.toString()
                        )
                    } else if (!binding.ivWchat.isSelected) {//支付宝支付
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                        // result map returns to the main thread through mHandler.
                        val payRunnable = Runnable {
                            val alipay = PayTask(this)
                            val result = alipay.payV2(it.data.toString(), true)
                            val msg = Message()
                            msg.what = 10001
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }

                        val payThread = Thread(payRunnable)
                        payThread.start()
                    }
                } catch (e: Exception) {
                    // Any parsing or payment start-up error is only printed; the user sees no
                    // message.
                    e.printStackTrace()
                }
                return@observe
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // Result of the free-join request: on success the group is reloaded, a toast confirms the
        // application and the page closes.
        groupViewModel.shopAppliedData.observe(this) {
            if (it.code == 0) {
                groupInfo?.let { groupViewModel.loadGroup(it.shortId) }
                ToastUtils.showToast("已申请加入店铺")
                finish()
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // The server message is shown whether or not the call succeeded. Only code 0 closes the
        // page and posts QuitGroupEvent.
        groupViewModel.quitData.observe(this) {
            ToastUtils.showToast(it.msg)
            if (it.code == 0) {
                finish()
                EventBus.getDefault().post(QuitGroupEvent())
            }
        }
        binding.ivBack.setOnClickListener { finish() }
        // Does nothing until group info has loaded. Free groups use the free-join endpoint; others
        // need a selected payment method.
        binding.tvSave.setOnClickListener {
            //点击申请入圈，是否入圈
            if (groupInfo == null) return@setOnClickListener
            if (isFree) {//不需要支付
                EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_FREE_JOIN)
                    .upJson(
                        Gson().toJson(
                            hashMapOf<String, Any?>(
                                "userId" to UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id,
                                "shortId" to groupInfo!!.shortId.toString()
                            )
                        )
                    )
                    .execute(GroupSettingViewModel.FreeJoinCallback(groupViewModel))
                return@setOnClickListener
            }
            if (!binding.ivWchat.isSelected && !binding.ivZfb.isSelected) {
                ToastUtils.showToast("请选择支付方式")
            } else {//走支付流程
                val shortId = groupInfo!!.shortId.toString()
                // Type 1 means WeChat and 2 means Alipay. The callback feeds payOrderData, which
                // starts the matching payment.
                val type = if (binding.ivWchat.isSelected) 1 else 2
                EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_PAY_JOIN)
                    .upJson(
                        Gson().toJson(
                            hashMapOf<String, Any?>(
                                "userId" to UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id,
                                "shortId" to shortId,
                                "type" to type
                            )
                        )
                    )
                    .execute(GroupSettingViewModel.PayJoinCallback(groupViewModel))
            }
        }
        // The two rows keep exactly one method selected, and both start from WeChat selected in
        // onCreate.
        binding.llWchat.setOnClickListener {
            binding.ivWchat.isSelected = true
            binding.ivZfb.isSelected = false
        }
        binding.llZfb.setOnClickListener {
            binding.ivWchat.isSelected = false
            binding.ivZfb.isSelected = true
        }
        // Quitting sends the group's numeric id, while loading uses its shortId.
        binding.llQuit.setOnClickListener {
            if (groupInfo != null)
                groupViewModel.quitGroup(groupInfo!!.id.toString())
        }

        // The adapters are created after the observers are registered but before loadGroup runs,
        // so no response can reach an uninitialized lateinit adapter.
        userAdapter = GroupUserAdapter()
        binding.rvUser.adapter = userAdapter
        binding.rvUser.layoutManager = GridLayoutManager(this, 5)

        signAdapter = SignInAdapter(this)
        binding.rvSign.adapter = signAdapter
        binding.rvSign.layoutManager = LinearLayoutManager(this)
        fromCircle = intent.getBooleanExtra("circle_from", false)
        role = intent.getIntExtra("circle_role", 0)
        // Without a "circle_id" extra, onCreate returns and nothing is loaded; the page stays
        // empty and tvSave does nothing.
        val circleId = intent.getStringExtra("circle_id") ?: return
        groupViewModel.loadGroup(circleId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //微信支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun WxPayEvent(event: WxPayEvent) {
        // On a successful WeChat payment this does the same as the Alipay success branch in
        // mHandler; a failed result is ignored here.
        if (event.isResult()) {
            val info = groupInfo ?: return
            //支付成功：刷新当前数据和圈子列表
            groupViewModel.loadGroup(info.shortId)
            EventBus.getDefault().post(CircleRefreshListEvent(info.id.toString()))
        }
    }
}

/*
 * Shows one circle's detail page: its header, label tabs, a paged list of posts, online members,
 * and paid actions for unlocking the circle's contact and buying a post. A circle reaches the page
 * from the "data" extra, from a load by the "circle_id" extra, or from a CircleInfoChangeEvent,
 * and bindCircleInfo then renders it and starts the loads that depend on it. LiveData observers on
 * four view models apply each server result to the adapters and dialogs. Fields such as page,
 * selectedPosition, payType, payByAlipay, selectedDynamic and pendingPosition are set before a
 * request and read by the observer that handles its reply. A finished payment arrives by one of
 * three routes: the Alipay result through mHandler, a WxPayEvent, or onResume after returning from
 * an H5 payment page.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torteren.secondmoveliveproject.adapter.circle.CircleSignInAdapter
import com.torteren.secondmoveliveproject.adapter.circle.OnlineUserAdapter
import com.torteren.secondmoveliveproject.adapter.circle.TabAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.H5WXPayBean
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean
import com.torteren.secondmoveliveproject.bean.UserInfoBean
import com.torteren.secondmoveliveproject.bean.WXPayBean
import com.torteren.secondmoveliveproject.bean.WxPayEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicChangeEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.CircleDetailBinding
import com.torteren.secondmoveliveproject.dialog.ContactTipDialog
import com.torteren.secondmoveliveproject.dialog.GiftDialog
import com.torteren.secondmoveliveproject.dialog.MoreActionDialog
import com.torteren.secondmoveliveproject.dialog.NoticeDialog
import com.torteren.secondmoveliveproject.dialog.circle.SignInDialog
import com.torteren.secondmoveliveproject.dialog.circle.WechatInfoDialog
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.PayResult
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.WxPayHelper
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.ChatViewModel
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.OtherViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.spg.common.CommonConfig
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that registers itself with EventBus for its whole lifetime, so that quit, info-change,
 * post-change and payment events from other screens reach it.
 */
class CircleDetailActivity : BaseActivityNew() {
    private lateinit var binding: CircleDetailBinding
    private lateinit var viewModel: CircleViewModel
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var otherViewModel: OtherViewModel
    private lateinit var circle2ViewModel: Circle2ViewModel
    private lateinit var tabAdapter: TabAdapter
    private lateinit var onlineUserAdapter: OnlineUserAdapter
    private lateinit var dynamicAdapter: CircleSignInAdapter
    private lateinit var wxPayHelper: WxPayHelper

    /**
     * Stays true until bindCircleInfo first runs; that first run clears it and loads page one of
     * the posts, and onResume returns early while it is still true.
     */
    private var isFirst = true
    /** Whether the page has been resumed before; the first resume follows onCreate's own load. */
    private var resumed = false
    /**
     * The circle being shown. Most handlers dereference it with !!, so they assume a circle has
     * already been bound.
     */
    private var circleBean: CircleBean? = null
    /**
     * Profile of the circle owner as last returned by loadUserInfo, read again inside the copy
     * button's click handler.
     */
    private var userInfo: UserInfoBean.DataBean? = null
    /**
     * Gift from the latest gift-list reply; sendGift reads its id.
     */
    private var selectedGift: IMGifsListDataBean.DataBean.GiftListBean? = null
    /**
     * Post the user tapped to buy. Together with pendingPosition it lets updateSelectedDynamic
     * find and mark that row once payment succeeds.
     */
    private var selectedDynamic: CircleDynamicBean? = null
    private var signInDialog: SignInDialog? = null
    /**
     * Set when an H5 WeChat payment page is opened, so the next onResume treats the return to this
     * page as a payment result.
     */
    private var wxPayPending = false

    /**
     * One-based page of the post list. A value of 1 makes the dynamics observer replace the list;
     * any higher value makes it append.
     */
    private var page = 1
    private var pageSize = 10
    private var onlineUserPage = 1
    private var onlineUserPageSize = 10
    /**
     * Row of the latest like or unlike tap, read by the like and cancel-like observers to update
     * that row.
     */
    private var selectedPosition = -1
    /**
     * Row of the post chosen for purchase, checked against the list bounds before use.
     */
    private var pendingPosition = -1
    private var payType = 0    // 1 解锁微信 2 购买帖子
    /**
     * Chooses which branch the payment-order observers take: Alipay when true, WeChat when false.
     */
    private var payByAlipay = true

    /**
     * The adapters are created after the observers are registered but before the extras are read,
     * because bindCircleInfo uses tabAdapter and dynamicAdapter, and reading a lateinit field
     * earlier would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        EventBus.getDefault().register(this)
        wxPayHelper = WxPayHelper(this)
        chatViewModel = ChatViewModel()
        circle2ViewModel = Circle2ViewModel()
        viewModel = CircleViewModel()
        otherViewModel = OtherViewModel()
        // On success this stores and renders the circle. A notice dialog opens only when
        // isUpNotice is 1 and the notice has a non-blank title or a non-blank content.
        viewModel.circleLiveData.observe(this) {
            if (it.code == 0) {
                circleBean = it.data
                bindCircleInfo()
                // For example, isUpNotice 1 with a blank title and the content "hi" still shows
                // the dialog; if both are blank, nothing is shown.
                if (it.data.isUpNotice == 1 && !(it.data.noticeTitle.isNullOrBlank() && it.data.noticeContent.isNullOrBlank())) {
                    val noticeDialog = NoticeDialog(this)
                    noticeDialog.setData(circleBean!!.noticeTitle, circleBean!!.noticeContent)
                    noticeDialog.dialog.show()
                    noticeDialog.binding.btnPrimary.setOnClickListener { v: View? -> markNoticeRead(noticeDialog, v!!) }
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // Handles every post-list reply, both success and error, so it is where the loading
        // spinner and the refresh and load-more indicators are stopped.
        viewModel.dynamicsLiveData.observe(this) {
            hideLoading()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            if (it.code == 0) {
                if (page == 1) {
                    dynamicAdapter.setList(it.data)
                } else {
                    dynamicAdapter.list.addAll(it.data)
                }
                dynamicAdapter.notifyDataSetChanged()
                // More pages are assumed only when a full page came back. With pageSize 10, a
                // reply of 10 posts enables load-more and a reply of 7 disables it.
                if (it.data.size == pageSize) {
                    binding.refreshLayout.setEnableLoadMore(true)
                } else {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
                ToastUtils.showToast(it.msg)
            }
        }
        // Applies a successful like to the row saved in selectedPosition: action takes the integer
        // the server returned, and the count rises by one.
        viewModel.likeLiveData.observe(this) {
            if (it.code == 0) {
                dynamicAdapter.list[selectedPosition].action = it.data.toString().toInt()
                dynamicAdapter.list[selectedPosition].laudCount = dynamicAdapter.list[selectedPosition].laudCount + 1
                dynamicAdapter.notifyItemChanged(selectedPosition)
            } else {
                ToastUtils.showToast(it.msg)
            }
        }

        // Reverses a like locally by setting action to 0 and lowering the count by one, with no
        // reload.
        viewModel.cancelLikeLiveData.observe(this) {
            if (it.code == 0) {
                dynamicAdapter.list[selectedPosition].action = 0
                dynamicAdapter.list[selectedPosition].laudCount = dynamicAdapter.list[selectedPosition].laudCount - 1
                dynamicAdapter.notifyItemChanged(selectedPosition)
            } else {
                ToastUtils.showToast(it.msg)
            }
        }

        // After pinning or unpinning, the feed reloads from page one because the post's place in
        // the order may change.
        viewModel.pinLiveData.observe(this) {
            if (it.code == 0) {
                page = 1
                loadDynamics()
            } else {
                ToastUtils.showToast(it.msg)
            }
        }

        // Marking or unmarking essence also reloads from page one rather than patching a single
        // row.
        viewModel.essenceLiveData.observe(this) {
            if (it.code == 0) {
                page = 1
                loadDynamics()
            } else {
                ToastUtils.showToast(it.msg)
            }
        }

        // Status reply for the circle contact. isBuyWechat 1 shows the number with a copy button;
        // any other value shows the unlock price and leads to a payment-method chooser.
        viewModel.wechatStatusLiveData.observe(this) {
            if (it.code == 0) {
                if (it.data.isBuyWechat == 1) {
                    val wechatNumDialog = ContactTipDialog(this)
                    wechatNumDialog.binding.tvContent.text = "联系方式：%s".format(circleBean!!.wechatNum)
                    wechatNumDialog.binding.btnPrimary.text = "复制"
                    wechatNumDialog.binding.tvCancel.text = "确定"
                    wechatNumDialog.dialog.show()
                    wechatNumDialog.binding.btnPrimary.setOnClickListener { v: View? ->
                        val systemService = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        // Reads circleBean when the button is clicked, not when the dialog is
                        // built, so it copies whatever circle is bound at that moment.
                        systemService.setText(circleBean!!.wechatNum)
                        com.luck.picture.lib.utils.ToastUtils.showToast(this, "已复制")
                        wechatNumDialog.dialog.dismiss()
                    }
                } else {
                    val wxDialog = WechatInfoDialog(this)
                    wxDialog.binding.tvContent.text = "查看微信需要${circleBean!!.wechatNumMoney}元，立刻解锁"
                    wxDialog.dialog.show()
                    // Sets payType to 1 before the payment method is chosen, so that every later
                    // result path (mHandler, WxPayEvent, onResume) reloads the circle.
                    wxDialog.binding.btnPrimary.setOnClickListener { v: View? ->
                        payType = 1
                        val more = MoreActionDialog(this)
                        more.setData(listOf("支付宝", "微信"))
                        more.binding.tvTitle.text = "支付方式"
                        more.listener = WechatUnlockPayListener()
                        wxDialog.dialog.dismiss()
                    }
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // Starts the client side of a payment from the order data the server returned.
        viewModel.wxPayLiveData.observe(this) {
            if (it.code == 0) {
                try {
                    val gson = Gson()
                    if (!payByAlipay) {
                        // H5 mode converts the data to H5WXPayBean with a Gson round trip and
                        // opens its mwebUrl in an external app. wxPayPending lets onResume pick up
                        // the result once the user comes back.
                        if (UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.wxPayState == 2) {//如果值是2, 使用H5拉起微信支付
                            wxPayPending = true
                            val h5Bean =
                                Gson().fromJson<H5WXPayBean>(
                                    Gson().toJson(it.data),
                                    object : TypeToken<H5WXPayBean>() {
                                    }.type
                                )
                            // Uri.parse of a null mwebUrl or a missing handler app would throw
                            // here; the surrounding catch only prints the stack trace.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(h5Bean.mwebUrl))
                            startActivity(intent)
                        } else {
                            // 此时用的是微信app支付
                            val wxPayBean =
                                gson.fromJson(gson.toJson(it.data), WXPayBean.DataBean::class.java)
                            wxPayHelper.pay(
                                "" + wxPayBean.partnerid, "" + wxPayBean.prepayid, "" + wxPayBean.packageX,
                                "" + wxPayBean.noncestr, "" + wxPayBean.timestamp, "" + wxPayBean.sign
                            )
                        }
                    }
                    //支付宝调起支付
                    else if (payByAlipay) {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The
                        // result map goes back to mHandler, which runs on the main thread, tagged
                        // with 10001.
                        val runnable = Runnable {
                            // 构造PayTask 对象
                            val alipay = PayTask(this)
                            // 调用支付接口，获取支付结果
                            val result = alipay.payV2(it.data.toString(), true)
                            val msg = Message()
                            msg.what = 10001
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }

                        val payThread = Thread(runnable)
                        payThread.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // Same handling as wxPayLiveData, for the LiveData the view model uses on a retried order;
        // a change to one block should be made in both.
        viewModel.wxPayRetryLiveData.observe(this) {
            if (it.code == 0) {
                try {
                    val gson = Gson()
                    if (!payByAlipay) {
                        if (UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.wxPayState == 2) {//如果值是2, 使用H5拉起微信支付
                            wxPayPending = true
                            val h5Bean = Gson().fromJson<H5WXPayBean>(Gson().toJson(it.data), object : TypeToken<H5WXPayBean>() {}.type)
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(h5Bean.mwebUrl))
                            startActivity(intent)
                        } else {
                            // 此时用的是微信app支付
                            val wxPayBean =
                                gson.fromJson(gson.toJson(it.data), WXPayBean.DataBean::class.java)
                            wxPayHelper.pay(
                                "" + wxPayBean.partnerid, "" + wxPayBean.prepayid, "" + wxPayBean.packageX,
                                "" + wxPayBean.noncestr, "" + wxPayBean.timestamp, "" + wxPayBean.sign
                            )
                        }
                    }
                    //支付宝调起支付
                    else if (payByAlipay) {
                        val runnable = Runnable {
                            // 构造PayTask 对象
                            val alipay = PayTask(this)
                            // 调用支付接口，获取支付结果
                            val result = alipay.payV2(it.data.toString(), true)
                            val msg = Message()
                            msg.what = 10001
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }

                        val payThread = Thread(runnable)
                        payThread.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // Shows the owner's contact at once when either nanid or nvid on the loaded profile is
        // non-empty; otherwise it asks chatViewModel for a gift addressed to the circle owner.
        otherViewModel.userInfoLiveData.observe(this) {
            if (it.status == 0) {
                userInfo = it.data
                if (null != userInfo) {
                    if (!TextUtils.isEmpty(userInfo!!.nanid) || !TextUtils.isEmpty(userInfo!!.nvid)) {
                        val wechatNumDialog = ContactTipDialog(this)
                        wechatNumDialog.binding.tvContent.text = "联系方式：%s".format(userInfo!!.wechatNum)
                        wechatNumDialog.binding.btnPrimary.text = "复制"
                        wechatNumDialog.binding.tvCancel.text = "确定"
                        wechatNumDialog.dialog.show()
                        wechatNumDialog.binding.btnPrimary.setOnClickListener { v: View? ->
                            val systemService = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            systemService.setText(userInfo!!.wechatNum)
                            com.luck.picture.lib.utils.ToastUtils.showToast(this, "已复制")
                            wechatNumDialog.dialog.dismiss()
                        }
                    } else {
                        chatViewModel.loadGift(circleBean!!.userId.toString(), UserInfoHelper.getUserInfo(this).data.id)
                    }
                }
            }
        }
        // A non-null gift reply opens a GiftDialog for it, and its send button calls sendGift.
        chatViewModel.giftListLiveData.observe(this) {
            if (it.status == 0) {
                if (it.data != null) {
                    selectedGift = it.data
                    val sendGiftDialog = GiftDialog(this, selectedGift!!)
                    sendGiftDialog.dialog.show()
                    sendGiftDialog.binding.btnSend.setOnClickListener { v: View? -> sendGift(sendGiftDialog, v!!) }
                }
            }
        }
        // Status 0 goes on to load the owner's profile, and from there userInfoLiveData decides
        // the next step. Status 1002 shows an AlertDialogHelper dialog whose confirm does nothing,
        // and any other status shows its message if it has one.
        chatViewModel.onlineCheckLiveData.observe(this) {
            if (it.status == 0) {
                otherViewModel.loadUserInfo(circleBean!!.userId.toString() + "")
            } else if (it.status == 1002) {
                val kickedDialog = AlertDialogHelper(this)
                kickedDialog.listener = object : AlertDialogHelper.DialogActionListener {
                    override fun onConfirm() {
                    }
                }
                kickedDialog.dialog.show()
            } else if (!TextUtils.isEmpty(it.msg)) {
                ToastUtils.showToast(it.msg)
            }
        }
        // The sign-in dialog is created at most once for each activity instance, even when
        // bindCircleInfo runs again and reloads the sign-in info.
        circle2ViewModel.signInInfoLiveData.observe(this) {
            if (it.code == 0) {
                val data = it.data
                if (data.isSign == 1) {
                    if (signInDialog == null) {
                        signInDialog = SignInDialog(this, it.data)
                        signInDialog!!.dialog.show()
                    }
                }
            }
        }
        // onlineUserPage is never raised in this class, so each reply replaces the whole list.
        circle2ViewModel.onlineUsersLiveData.observe(this) {
            if (it.code == 0) {
                if (onlineUserPage == 1) onlineUserAdapter.list = it.data
                else onlineUserAdapter.list.addAll(it.data)
                onlineUserAdapter.notifyDataSetChanged()
            }
        }


        // Lambda adapters that route each view's click to a private handler.
        binding.ivBack.setOnClickListener { v: View -> onBackClick(v) }
        binding.ivSet.setOnClickListener { v: View -> onSettingClick(v) }
        binding.ivFootprint.setOnClickListener { v: View -> onLookAtMeClick(v) }
        binding.ivSend.setOnClickListener { v: View -> onReleaseClick(v) }
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout -> onRefresh(refreshLayout) }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout -> onLoadMore(refreshLayout) }
        dynamicAdapter = CircleSignInAdapter(this)
        binding.rvCircle.adapter = dynamicAdapter
        binding.rvCircle.layoutManager = LinearLayoutManager(this)
        dynamicAdapter.itemClickListener = DynamicListListener()
        binding.llWx.setOnClickListener { v: View -> onUnlockWechatClick(v) }
        binding.llGuard.setOnClickListener { v: View -> onGuardListClick(v) }

        onlineUserAdapter = OnlineUserAdapter(this)
        binding.rlOnlineUser.adapter = onlineUserAdapter
        binding.rlOnlineUser.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        tabAdapter = TabAdapter()
        binding.rvTab.adapter = tabAdapter
        binding.rvTab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        tabAdapter.tabListener = TabSelectListener()
        binding.tvUpgradeCircle.setOnClickListener { v: View -> onUpdateClick(v) }

        // The "data" extra is rendered at once, so the page shows something before the load by id
        // finishes.
        val data = intent.getSerializableExtra("data")
        if (data != null) {
            circleBean = data as CircleBean
            bindCircleInfo()
        }

        // With "circle_id", the circle is loaded fresh and the view is also recorded through a
        // fire-and-forget POST.
        val id = intent.getStringExtra("circle_id")
        if (id != null) {
            viewModel.loadCircle(UserInfoHelper.getUserInfo(this).data.id.toString() + "", id)
            // 记录圈子浏览
            EasyHttp.post(BaseNetWorkAllApi.APP_GET_CIRCLE_BROWSER)
                .params("groupId", id)
                .execute(CircleViewModel.CircleBrowseCallback(id))
        }
    }

    /**
     * Unregisters from EventBus so that no event is delivered to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onSettingClick(v: View) {
        startActivity(Intent(this, CircleDetailSettingActivity::class.java).putExtra("data", circleBean))
    }

    private fun onLookAtMeClick(v: View) {
        startActivity(Intent(this, LookAtMeActivity::class.java).putExtra("data", circleBean))
    }

    private fun onReleaseClick(v: View) {
        startActivity(Intent(this, CircleReleaseDynamicActivity::class.java).putExtra("data", circleBean))
    }

    /**
     * Pull-to-refresh starts again from page one; the dynamics observer replaces the list and
     * stops the refresh animation.
     */
    private fun onRefresh(it: RefreshLayout) {
        page = 1
        loadDynamics()
    }

    /**
     * Moves to the next page before loading, so the observer appends. For example, page 2 asks for
     * posts 11 to 20 when pageSize is 10.
     */
    private fun onLoadMore(it: RefreshLayout) {
        page++
        loadDynamics()
    }

    /**
     * Does nothing until a circle is bound.
     */
    private fun onUnlockWechatClick(v: View) {
        val circle = circleBean ?: return
        // The owner sees their own contact number directly, with no payment check.
        if (circle.userId == UserInfoHelper.getUserInfo(this).data.id) {
            val wechatNumDialog = ContactTipDialog(this)
            wechatNumDialog.binding.tvContent.text = "联系方式：%s".format(circle.wechatNum)
            wechatNumDialog.binding.btnPrimary.text = "复制"
            wechatNumDialog.binding.tvCancel.text = "确定"
            wechatNumDialog.dialog.show()
            wechatNumDialog.binding.btnPrimary.setOnClickListener { v: View? ->
                val systemService = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                systemService.setText(circle.wechatNum)
                com.luck.picture.lib.utils.ToastUtils.showToast(this, "已复制")
                wechatNumDialog.dialog.dismiss()
            }
        } else {
            // Any other user sends groupId and userId as JSON, and the callback built with
            // viewModel receives the unlock status.
            val userId: String = UserInfoHelper.getUserInfo(this).data.id.toString() + ""
            val groupId: String = circle.id.toString() + ""
            val map: HashMap<String, Any> = HashMap<String, Any>()
            map.put("groupId", groupId)
            map.put("userId", userId)
            EasyHttp.post(BaseNetWorkAllApi.APP_UNLOCK_WCHAT_STATUS)
                .upJson(Gson().toJson(map))
                .execute(CircleViewModel.UnlockWechatStatusCallback(viewModel))
        }
    }

    private fun onGuardListClick(v: View) {
        startActivity(Intent(this, CircleGuardListActivity::class.java).putExtra("data", circleBean))
    }

    private fun onUpdateClick(v: View) {
        startActivity(Intent(this, CircleUpdateActivity::class.java).putExtra("data", circleBean))
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because onCreate is already loading (by "circle_id", even
        // when the "data" extra has been bound). Later resumes reload the circle, which also
        // refreshes the contact unlock state. A pending H5 return for a post purchase marks that
        // post bought.
        val firstResume = !resumed
        resumed = true
        // The && binds before ||. Launched with only "data", the first resume still reloads the
        // circle because isFirst is already false and there is no "circle_id". Launched with only
        // "circle_id", it returns until the load has bound the circle.
        if (isFirst || firstResume && intent.hasExtra("circle_id")) return
        circleBean?.also { viewModel.loadCircle(UserInfoHelper.getUserInfo(this).data.id.toString() + "", it.id.toString() + "") }

        // For an H5 contact unlock (payType 1) the reload above covers the result, so only a post
        // purchase needs the bought row marked.
        if (wxPayPending) {
            wxPayPending = false
            if (1 != payType) {
                updateSelectedDynamic()

            }

        }
    }

    /**
     * Renders a circle and starts its dependent loads. It runs on every new circle, so each call
     * reloads the sign-in info and the online users.
     */
    private fun bindCircleInfo() {
        val circle = circleBean ?: return
        ImageLoader.loadImage(
            circle.groupHeads,
            binding.ivCover
        )
        if (!circle.groupCoverImage.isNullOrBlank()) {
            ImageLoader.loadCoverImage(
                circle.groupCoverImage,
                binding.ivCoverBg
            )
        }
        binding.tvTitle.text = circle.minGroupName
        binding.tvCircleId.text = "ID: " + circle.shortId
        binding.tvCircleDynamic.text = "${circle.trendsNum}条帖子"
        binding.tvCircleTime.text = "圈子创建${circle.createDay}天"

        // Tabs come from the comma-separated trendsLabel. For example, "a,b" with isSignLook 1
        // gives the tabs a, b and 签到. A blank label leaves the old tabs in place.
        if (!circle.trendsLabel.isNullOrBlank()) {
            val tabList = circle.trendsLabel.split(",")
            tabAdapter.list.clear()
            tabAdapter.list.addAll(tabList)
            if (circle.isSignLook == 1) tabAdapter.list.add("签到")
            tabAdapter.notifyDataSetChanged()
        }

        // Owners always get the post button, and the upgrade entry shows only when groupState is
        // 0. Members lose the footprint button.
        if (circle.userId == UserInfoHelper.getUserInfo(this).data.id) {
            binding.ivSend.visibility = View.VISIBLE
            binding.tvUpgradeCircle.visibility = if (circle.groupState == 0) View.VISIBLE else View.GONE
        } else {
            binding.ivFootprint.visibility = View.GONE
            // For members the post button depends on role and the limit fields. For example, role
            // 4 with both limits at 2 keeps it hidden, while role 4 with trendsFreeLimits 1 shows
            // it through the first check.
            if (circle.trendsPayLimits == 1 || circle.trendsFreeLimits == 1) {
                binding.ivSend.visibility = View.VISIBLE
            } else if (circle.role == 3 && (circle.trendsFreeLimits == 4 || circle.trendsPayLimits == 4)) {
                binding.ivSend.visibility = View.VISIBLE
            } else if (circle.role == 4) {
                if (circle.trendsFreeLimits == 2 && circle.trendsPayLimits == 2) {

                } else {
                    binding.ivSend.visibility = View.VISIBLE
                }
            }
        }

        binding.llWx.visibility = if (circle.isLookWechat == 1) View.VISIBLE else View.GONE 
        // When appType is 5, the contact row is always hidden, whatever isLookWechat says.
        if(CommonConfig.appType==5) {
            binding.llWx.setVisibility(View.GONE)
        }
        // The first post load waits until the tabs are built, so that loadDynamics can read the
        // selected label.
        if (isFirst) {
            isFirst = false
            loadDynamics()
        }

        dynamicAdapter.isShare = circle.isShare == 1
        binding.llGuard.visibility = if (circle.guardState == 1) View.VISIBLE else View.GONE

        if (circle.isSignLook == 1) {
            val map = HashMap<String, Any>()
            map.put("userId", UserInfoHelper.getUserInfo(this).data.id)
            map.put("groupId", circle.id)
            circle2ViewModel.loadSignInInfo(map)
        }

        if (circle.isOnlineLook == 1) {
            val map = HashMap<String, Any>()
            map.put("page", onlineUserPage)
            // Asks for up to 100 online users in a single request.
            map.put("pageSize", 100)
            map.put("groupId", circle.id)
            circle2ViewModel.loadOnlineUsers(map)
            binding.rlOnlineUser.visibility = View.VISIBLE
        } else {
            binding.rlOnlineUser.visibility = View.GONE
        }
    }

    /**
     * Builds the post query from the current page, the selected tab's label and the bound circle;
     * circleBean must not be null.
     */
    private fun loadDynamics() {
        val map = HashMap<String, Any>()
        map.put("userId", UserInfoHelper.getUserInfo(this).data.id)
        map.put("groupId", circleBean!!.id)
        // If the selected index lies outside the tab list, an empty label is sent. For example,
        // with no tabs and selectIndex 0, the label is "".
        if (tabAdapter.list.size > tabAdapter.selectIndex) {
            map.put("trendsLabel", tabAdapter.list[tabAdapter.selectIndex])
        } else {
            map.put("trendsLabel", "")
        }
        map.put("page", page)
        map.put("pageSize", pageSize)
        viewModel.queryDynamics(map)
        binding.rvCircle.visibility = View.VISIBLE
    }

    /**
     * Reports the notice as read for this user and circle, then closes the dialog without waiting
     * for the reply.
     */
    private fun markNoticeRead(dialog: NoticeDialog, v: View) {
        val id: String = circleBean!!.id.toString() + ""
        val userId: String = UserInfoHelper.getUserInfo(this).data.id.toString() + ""
        val map: HashMap<String, Any> = HashMap<String, Any>()
        map.put("groupId", id)
        map.put("userId", userId)
        EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_NOTICE_READ)
            .upJson(Gson().toJson(map))
            .execute(CircleViewModel.CircleNoticeReadCallback(viewModel))
        dialog.dialog.dismiss()
    }

    /**
     * Closes this page when another screen reports that the user has left the circle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        if (event != null) {
            finish()
        }
    }

    /**
     * Takes the edited circle from the event and renders it again, which also reloads sign-in and
     * online-user data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        circleBean = event.bean
        bindCircleInfo()
    }

    /**
     * Swaps in an edited post. It tries the row given in the event first and falls back to a
     * search by id when that row holds a different post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleDynamicChangeEvent) {
        if (dynamicAdapter.list[event.position].id == event.bean.id) {
            dynamicAdapter.list[event.position] = event.bean
            dynamicAdapter.notifyItemChanged(event.position)
        } else {
            // Only the first row with a matching id is replaced; if no row matches, the list stays
            // as it is.
            for (i:Int in dynamicAdapter.list.indices) {
                if(dynamicAdapter.list[i].id == event.bean.id) {
                    dynamicAdapter.list[i] = event.bean
                    dynamicAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Handles the WeChat app payment result. payType 1 reloads the circle to refresh it after a
     * contact unlock; any other value marks the chosen post as bought.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(event: WxPayEvent) {
        if (event != null) {
            if (event.isResult) {
                if (1 == payType) {
                    circleBean?.also { viewModel.loadCircle(UserInfoHelper.getUserInfo(this).data.id.toString() + "", it.id.toString() + "") }
                } else {
                    updateSelectedDynamic()
                }
            }
        }

    }

    /**
     * Sends the stored gift from the current user to the circle owner, then closes the dialog.
     */
    private fun sendGift(dialog: GiftDialog, v: View) {
        chatViewModel.sendGift(circleBean!!.userId.toString() + "", UserInfoHelper.getUserInfo(this).data.id, selectedGift!!.id)
        dialog.dialog.dismiss()
    }

    /**
     * Sets isBuy to 1 only when the row at pendingPosition still holds the chosen post's id, for
     * example after a reload has reordered the list; the list is redrawn either way.
     */
    private fun updateSelectedDynamic() {
        val dynamicBean = selectedDynamic ?: return
        if (dynamicAdapter.list.size > pendingPosition) {
            if (dynamicAdapter.list[pendingPosition].id == dynamicBean.id) {
                dynamicAdapter.list[pendingPosition].isBuy = 1
            }
            dynamicAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sets payType to 2 so that every result path marks a post as bought, then opens the Alipay or
     * WeChat chooser.
     */
    fun showPayChooser(position: Int) {
        payType = 2
        val more = MoreActionDialog(this)
        more.setData(listOf("支付宝", "微信"))
        more.binding.tvTitle.text = "支付方式"
        more.listener = DynamicPayListener(position)
    }

    /**
     * Receives the post list's row events: like, menu and purchase taps.
     */
    inner class DynamicListListener : CircleSignInAdapter.ItemClickListener {
        /**
         * Saves the row before the request, because the like observers read selectedPosition when
         * the reply arrives.
         */
        override fun onLaudClick(position: Int, isLaud: Boolean) {
            selectedPosition = position
            if (isLaud) {
                viewModel.laudDynamic(dynamicAdapter.list[position].id.toString() + "", UserInfoHelper.getUserInfo(this@CircleDetailActivity).data.id.toString() + "")
            } else {
                viewModel.cancelLaudDynamic(dynamicAdapter.list[position].id.toString() + "", UserInfoHelper.getUserInfo(this@CircleDetailActivity).data.id.toString() + "")
            }
        }

        /**
         * Users with role 2 also get pin and essence toggles, labelled from the post's state. For
         * example, isTop 2 shows 取消置顶. Delete is always offered.
         */
        override fun onMoreClicked(bean: CircleDynamicBean) {
            val moreDialog = MoreActionDialog(this@CircleDetailActivity)
            moreDialog.binding.tvTitle.text = "更多"
            val dataList = ArrayList<String>()
            if (circleBean?.role == 2) {
                if (bean.isTop == 2) dataList.add("取消置顶")
                else dataList.add("置顶")
                if (bean.isEssence == 2) dataList.add("取消精华")
                else dataList.add("精华")

            }
            dataList.add("删除")
            moreDialog.setData(dataList)
            moreDialog.listener = DynamicMenuListener(bean)
        }

        /**
         * Saves the post and its row for updateSelectedDynamic, then hands the post's id to
         * showPayChooser.
         */
        override fun onItemClicked(position: Int, bean: CircleDynamicBean) {
            selectedDynamic = bean
            pendingPosition = position
            // This id travels through DynamicPayListener and reaches payDynamic as its first
            // argument.
            showPayChooser(bean.id)
        }

        /**
         * Runs the chosen menu action for one post. Each toggle sends 1 when the current value is
         * 2 and sends 2 otherwise, so isTop 2 becomes setTop(..., 1).
         */
        inner class DynamicMenuListener(private val bean: CircleDynamicBean) :
            MoreActionDialog.MoreActionListener {
            override fun onMenuItemSelected(s: String) {
                val userId = UserInfoHelper.getUserInfo(this@CircleDetailActivity).data.id.toString() + ""
                when (s) {
                    "删除" -> viewModel.deleteDynamic(bean.id.toString() + "", userId)
                    "置顶", "取消置顶" -> viewModel.setTop(bean.id.toString() + "", userId, if (bean.isTop == 2) 1 else 2)
                    "精华", "取消精华" -> viewModel.setEssence(bean.id.toString() + "", userId, if (bean.isEssence == 2) 1 else 2)
                }
            }
        }
    }

    /**
     * The 签到 tab opens the sign-in list instead of filtering posts. Any other tab reloads from
     * page one with the spinner shown, and the dynamics observer hides it.
     */
    inner class TabSelectListener : TabAdapter.OnTabSelectedListener {
        override fun onTabSelected(title: String) {
            if (title == "签到") {
                startActivity(Intent(this@CircleDetailActivity, CircleSignInListActivity::class.java).putExtra("data", circleBean))
            } else {
                page = 1
                showLoading()
                loadDynamics()
            }
        }
    }

    /**
     * Creates the contact-unlock order once the user picks a payment method, and records that
     * choice in payByAlipay for the order observer.
     */
    inner class WechatUnlockPayListener :MoreActionDialog.MoreActionListener {
        override fun onMenuItemSelected(bean: String) {
            payByAlipay = bean == "支付宝"
            val groupId: String = circleBean!!.id.toString() + ""
            val userId: String = UserInfoHelper.getUserInfo(this@CircleDetailActivity).data.id.toString() + ""
            // Type 1 is Alipay and type 2 is WeChat. The next check replaces 2 with 4 when the
            // user's wxPayState is 2.
            val type = if (bean == "支付宝") 1 else 2


            val map = HashMap<String, Any>()
            map.put("groupId", groupId)
            map.put("userId", userId)

            // wxPayState 为 2 时微信走 H5 支付
            if (UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.wxPayState == 2 && type == 2) {
                map.put("type", 4)
            } else {
                map.put("type", type)
            }

            EasyHttp.post(BaseNetWorkAllApi.APP_CREATE_UNLOCK_WCHAT)
                .upJson(Gson().toJson(map))
                .execute(CircleViewModel.CreateUnlockWechatCallback(viewModel))
        }
    }

    /**
     * Orders a post purchase with the value captured in position, sending type 1 for Alipay and 2
     * for WeChat.
     */
    inner class DynamicPayListener(private val position: Int) : MoreActionDialog.MoreActionListener {
        override fun onMenuItemSelected(bean: String) {
            payByAlipay = bean == "支付宝"
            viewModel.payDynamic(position.toString(),UserInfoHelper.getUserInfo(this@CircleDetailActivity).data.id.toString(),if (bean == "支付宝") 1 else 2)

        }
    }

  /**
   * Created with the no-argument Handler constructor during activity construction, so it runs on
   * the main thread and may touch views. It receives the Alipay results posted from the payment
   * threads.
   */
  private val mHandler: Handler =
    object : Handler() {
      override fun handleMessage(msg: Message) {
        when (msg.what) {
          10001 -> {
            // Wraps the result map that payV2 returned. The cast relies on the payment thread
            // having put that map into msg.obj.
            val payResult = PayResult((msg.obj) as Map<String?, String?>)

            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Uses the same payType routing as onWxPayEvent: 1 reloads the circle, anything
                // else marks the chosen post as bought.
                if (1 == payType) {
                    circleBean?.also { viewModel.loadCircle(UserInfoHelper.getUserInfo(this@CircleDetailActivity).data.id.toString() + "", it.id.toString() + "") }
                } else {
                    updateSelectedDynamic()
                }
            } else {
              // Any status other than 9000, including one where the user cancelled, is logged and
              // shown as a payment failure.
              Log.e("===支付失败===", "==" + payResult)
              ToastUtil.toastLongMessage("支付失败")
            }
          }
        }
      }
    }
}

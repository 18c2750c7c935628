/*
 * Shows the user's invite code, today's and total income, and a paged list of invite records
 * filtered by gender and keyword. Every load goes through InviteViewModel.requestInvites, and the
 * one observer on inviteLiveData handles all replies. The shared page field decides what the
 * observer does: on page 1 it replaces the list and refreshes the header and inviteInfo, and on
 * later pages it appends. loadInvites starts again from page 1, while onLoadMore moves to the next
 * page with the stored gender and keyword.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.invite.InviteAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.InviteBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.databinding.InviteBinding
import com.torteren.secondmoveliveproject.dialog.invite.InviteBindUserDialog
import com.torteren.secondmoveliveproject.dialog.invite.InviteEmailBindDialog
import com.torteren.secondmoveliveproject.dialog.invite.InviteExportRecordDialog
import com.torteren.secondmoveliveproject.dialog.invite.InviteRuleDialog
import com.torteren.secondmoveliveproject.dialog.invite.InviteShareDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.InviteViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.RxRetrofitHttp.utils.DoubleUtils

class NewInviteActivity:BaseActivityNew() {
    private lateinit var binding: InviteBinding
    private lateinit var adapter: InviteAdapter
    private lateinit var viewModel: InviteViewModel

    /**
     * Stays null until the first successful page-1 reply; the rule, share and email handlers
     * refuse to open their dialogs while it is null.
     */
    private var inviteInfo: InviteBean? = null
    /**
     * Either 1 or 2, set by the two tabs and sent with every request.
     */
    private var gender = 1
    /**
     * One-based. loadInvites resets it, onLoadMore raises it, and the observer reads it when a
     * reply arrives to choose between replacing and appending.
     */
    private var page = 1
    private var code = ""
    /**
     * Last search term, reused by onLoadMore so later pages match the first one.
     */
    private var keyword = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing FLAG_SECURE lets this window appear in screenshots and in the recent-apps
        // preview.
        window.clearFlags( WindowManager.LayoutParams.FLAG_SECURE)
        binding = InviteBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        initTitleBar(binding.titleBar)
        // copyInviteCode does nothing while this code is empty.
        code = UserInfoHelper.getUserInfo(this).data.code
        binding.tvInviteCode.text = "点击复制邀请码：$code"
        binding.recyclerView.isNestedScrollingEnabled = true
        adapter = InviteAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.tvInviteCode.setOnClickListener { copyInviteCode(it) } // 复制邀请码
        binding.rlLeft.setOnClickListener { selectGender(it, 1) } // 切换到性别 1
        binding.rlRight.setOnClickListener { selectGender(it, 2) } // 切换到性别 2
        binding.tvRule.setOnClickListener { showRule(it) } // 规则
        binding.tvShare.setOnClickListener { showInviteShare(it) } // 信息
        binding.tvBind.setOnClickListener { showBindDialog(it) } // 绑定
        binding.tvRecord.setOnClickListener { showEmailDialog(it) } // 记录

        binding.srView.setOnRefreshListener { onRefresh(it) }
        binding.srView.setOnLoadMoreListener {
          onLoadMore(it)
        }
        binding.tvSearch.setOnClickListener {
            // The text is trimmed, so a blank box reloads the unfiltered list.
            loadInvites(binding.etSearch.text.toString().trim())
        }


        viewModel = InviteViewModel()
        viewModel.inviteLiveData.observe(this) {
            // Both indicators are stopped on every reply, success or error, because the observer
            // cannot tell which gesture started the request.
            binding.srView.finishRefresh()
            binding.srView.finishLoadMore()
            if (it.code == 0) {
                // Load more is turned back on here because an earlier empty page may have turned
                // it off. For example, page 3 comes back empty, then a pull-to-refresh resets page
                // to 1 and re-enables it.
                if (page == 1) {
                    binding.srView.setEnableLoadMore(true)
                    inviteInfo = it.data
                    binding.tvTodayIncome.text = "${it.data.todayIncome}"
                    binding.tvTotalIncome.text = "${it.data.totalIncome}"
                    if (it.data.bindAuth == 1) {
                        binding.tvBind.visibility = VISIBLE
                    } else {
                        binding.tvBind.visibility = GONE
                    }
                    if (it.data.fromsAuth == 1) {
                        binding.tvRecord.visibility = VISIBLE
                    } else {
                        binding.tvRecord.visibility = GONE
                    }
                    adapter.list.clear()
                    adapter.list.addAll(it.data.list)
                } else {
                    if (it.data.list.isEmpty()) {
                        // An empty page stops further paging, and page keeps its value: if page 4
                        // is empty, page stays 4.
                        binding.srView.setEnableLoadMore(false)
                    }
                    adapter.list.addAll(it.data.list)
                }
                adapter.notifyDataSetChanged()
            } else ToastUtils.show(it.msg)
        }

        loadInvites()
    }

    // 复制邀请码
    private fun copyInviteCode(view: View) {
        // Ignores a second tap that comes too soon after the first.
        if (DoubleUtils.isFastDoubleClick()) return
        if (code.isEmpty()) return
        val manager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Puts the code on the clipboard as plain text.
        manager.text = code
        ToastUtils.show("邀请码已复制")
    }

    // 切换性别
    private fun selectGender(view: View, type: Int) {
        gender = type
        // Only 2 selects the right tab; any other value is drawn as the left tab.
        if (gender == 2) {
            binding.rlLeft.setBackgroundDrawable(null)
            binding.rlRight.setBackgroundResource(R.drawable.shape_invite_topright_tab)
            binding.rightIndicator.visibility = VISIBLE
            binding.leftIndicator.visibility = GONE
        } else {
            binding.rlRight.setBackgroundDrawable(null)
            binding.rlLeft.setBackgroundResource(R.drawable.shape_invite_topleft_tab)
            binding.leftIndicator.visibility = VISIBLE
            binding.rightIndicator.visibility = GONE
        }
        // Reloads from page 1 with an empty keyword, so a tab switch drops the current search
        // filter.
        loadInvites()
    }

    // 邀请规则
    private fun showRule(view: View) {
        if (inviteInfo == null) {
            ToastUtils.show("获取规则失败")
            return
        }
        if (DoubleUtils.isFastDoubleClick()) return
        val ruleDialog = InviteRuleDialog(this)
        ruleDialog.setData("${inviteInfo!!.ruleTxt}")
        ruleDialog.dialog.show()
    }

    // 邀请信息
    private fun showInviteShare(view: View) {
        if (inviteInfo == null) {
            ToastUtils.show("获取信息失败")
            return
        }
        if (DoubleUtils.isFastDoubleClick()) return
        val shareDialog = InviteShareDialog(this, inviteInfo!!)
        shareDialog.dialog.show()
    }

    // 绑定
    private fun showBindDialog(view: View) {
        if (DoubleUtils.isFastDoubleClick()) return
        // Second check on bindAuth, since the observer already hides tvBind unless bindAuth is 1.
        if (inviteInfo!!.bindAuth != 1) {
            ToastUtils.show("暂无权限")
            return
        }
        val bindDialog = InviteBindUserDialog(this)
        bindDialog.listener = object : InviteBindUserDialog.OnUserBoundListener {
            override fun onBindSuccess() {
                // Reloads page 1 so the list and inviteInfo include the newly bound user.
                loadInvites()
            }
        }
        bindDialog.dialog.show()
    }

    // 邮箱记录：未绑定邮箱时先弹出绑定
    private fun showEmailDialog(view: View) {
        if (inviteInfo == null) {
            ToastUtils.show("获取信息失败")
            return
        }
        if (DoubleUtils.isFastDoubleClick()) return
        // With no email on file, the bind dialog opens first. Its success callback reloads page 1,
        // which replaces inviteInfo so that a later tap can reach the record dialog.
        if (inviteInfo!!.email.isNullOrEmpty()) {
            val emailDialog = InviteEmailBindDialog(this)
            emailDialog.listener = object : InviteEmailBindDialog.OnEmailBoundListener {
                override fun onBindSuccess() {
                    loadInvites()
                }
            }
            emailDialog.dialog.show()
        } else {
            val recordDialog = InviteExportRecordDialog(this)
            recordDialog.dialog.show()
        }
    }

    // 刷新
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-to-refresh also clears the keyword, because loadInvites is called with its
        // default.
        loadInvites()
    }

    // 加载
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, which keeps the keyword of the list shown.
        page++
        viewModel.requestInvites(gender, keyword, page)
    }

    /**
     * A null keyword is stored as an empty string, which is the same request as the default.
     */
    private fun loadInvites(keyword: String? = "") {
        page = 1
        this.keyword = keyword ?: ""
        viewModel.requestInvites(gender, this.keyword, page)
    }
}

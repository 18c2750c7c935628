/*
 * Shows a paged invite list with income totals, switched between two tabs and filtered by a search
 * keyword. Every action that starts a fresh load goes through loadInvites, which resets page to 1.
 * Load-more instead increments page and reuses the stored gender and keyword. All responses arrive
 * through the view model's LiveData in onInviteLoaded, which replaces the adapter's list when page
 * is 1, appends otherwise, and caches first-page data in inviteData. The rule, share and record
 * handlers read that cache and refuse to open until a first response has succeeded.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.os.Bundle
import android.view.View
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
import com.torteren.secondmoveliveproject.viewmodel.InviteViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.RxRetrofitHttp.utils.DoubleUtils

class InviteActivity : BaseActivityNew() {
    private lateinit var binding: InviteBinding
    private lateinit var adapter: InviteAdapter
    private lateinit var viewModel: InviteViewModel
    /**
     * Set only from a successful first-page response, so it stays null until one arrives and keeps
     * the last such data when later responses fail.
     */
    private var inviteData: InviteBean? = null
    /**
     * Filter sent with every request: 1 for the left tab, 2 for the right tab.
     */
    private var gender: Int = 1
    /**
     * Page of the most recent request; onInviteLoaded reads it to choose between replacing and
     * appending.
     */
    private var page: Int = 1
    /**
     * Stored so that load-more pages repeat the same search that page 1 used.
     */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing FLAG_SECURE means this window's contents are not blocked from screenshots or
        // screen capture.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding = InviteBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        initTitleBar(binding.titleBar)

        binding.recyclerView.setNestedScrollingEnabled(true)
        adapter = InviteAdapter()
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.rlLeft.setOnClickListener { view: View? -> this.showFirstTab(view) }
        binding.rlRight.setOnClickListener { view: View? -> this.showSecondTab(view) }
        binding.tvRule.setOnClickListener { view: View? -> this.showRuleDialog(view) }
        binding.tvShare.setOnClickListener { view: View? -> this.showShareDialog(view) }
        binding.tvBind.setOnClickListener { view: View? -> this.requestAuth(view) }
        binding.tvRecord.setOnClickListener { view: View? -> this.showEmailDialog(view) }
        binding.srView.setOnRefreshListener { refreshLayout: RefreshLayout ->
            this.onRefresh(refreshLayout)
        }
        binding.srView.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            this.onLoadMore(
                refreshLayout
            )
        }
        binding.tvSearch.setOnClickListener { view: View? -> this.onSearchClick(view) }

        // Built with its constructor here, so each onCreate gets a fresh instance.
        viewModel = InviteViewModel()
        viewModel.inviteLiveData.observe(this) { bean -> this.onInviteLoaded(bean) }
        // Initial load: left tab, no keyword, page 1.
        loadInvites("")
    }

    /**
     * Switching tabs reloads with an empty keyword, even if the search field still holds text.
     */
    private fun showFirstTab(view: View?) {
        gender = 1
        binding.rlRight.setBackgroundDrawable(null)
        binding.rlLeft.setBackgroundResource(R.drawable.shape_invite_topleft_tab)
        binding.leftIndicator.setVisibility(View.VISIBLE)
        binding.rightIndicator.setVisibility(View.GONE)
        loadInvites("")
    }

    private fun showSecondTab(view: View?) {
        gender = 2
        binding.rlLeft.setBackgroundDrawable(null)
        binding.rlRight.setBackgroundResource(R.drawable.shape_invite_topright_tab)
        binding.rightIndicator.setVisibility(View.VISIBLE)
        binding.leftIndicator.setVisibility(View.GONE)
        loadInvites("")
    }

    private fun showRuleDialog(view: View?) {
        if (inviteData == null) {
            ToastUtils.showToast("\u83b7\u53d6\u89c4\u5219\u5931\u8d25")
            return
        }
        // The double-click guard runs after the null check, so a missing cache still shows its
        // toast.
        if (DoubleUtils.isFastDoubleClick()) return

        val dialog = InviteRuleDialog(this)
        dialog.setData("${inviteData!!.ruleTxt}")
        dialog.dialog.show()
    }

    private fun showShareDialog(view: View?) {
        if (inviteData == null) {
            ToastUtils.showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25")
            return
        }
        if (DoubleUtils.isFastDoubleClick()) return

        val shareDialog = InviteShareDialog(this, inviteData!!)
        shareDialog.dialog.show()
    }

    private fun requestAuth(view: View?) {
        if (DoubleUtils.isFastDoubleClick()) return
        // The button is already hidden by onInviteLoaded when bindAuth is not 1; this check covers
        // taps made before that update.
        if (inviteData!!.bindAuth != 1) {
            ToastUtils.showToast("\u6682\u65e0\u6743\u9650")
            return
        }
        val dialogAuth = InviteBindUserDialog(this)
        dialogAuth.listener = object : InviteBindUserDialog.OnUserBoundListener {
            override fun onBindSuccess() {
                // Reloading page 1 refreshes inviteData and the income and button state after a
                // binding.
                loadInvites("")
            }
        }
        dialogAuth.dialog.show()
    }

    private fun showEmailDialog(view: View?) {
        if (inviteData == null) {
            ToastUtils.showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25")
            return
        }
        if (DoubleUtils.isFastDoubleClick()) return

        if (inviteData!!.email.isNullOrEmpty()) { //邮箱未绑定
            val dialogEmail = InviteEmailBindDialog(this)
            dialogEmail.listener = object : InviteEmailBindDialog.OnEmailBoundListener {
                override fun onBindSuccess() {
                    loadInvites("")
                }
            }
            dialogEmail.dialog.show()
        } else {
            // When an email is present, the export dialog opens instead of the binding dialog.
            val exportDialog = InviteExportRecordDialog(this)
            exportDialog.dialog.show()
        }
    }

    /**
     * A pull-to-refresh also clears the search keyword.
     */
    private fun onRefresh(it: RefreshLayout) {
        loadInvites("")
    }

    private fun onLoadMore(it: RefreshLayout) {
        // The page number is incremented before the request, so the response is seen with page > 1
        // and appended. For example, page 1 becomes 2.
        page++
        viewModel.requestInvites(gender, keyword, page)
    }

    private fun onSearchClick(view: View?) {
        // A blank search trims to "", which gives the same request as a plain reload.
        val searchKey: String = binding.etSearch.text.toString().trim()
        loadInvites(searchKey)
    }

    private fun onInviteLoaded(bean: WrapperBean<InviteBean>) {
        // Both indicators are finished on every response, including failures, so whichever spinner
        // is active always stops.
        binding.srView.finishRefresh()
        binding.srView.finishLoadMore()
        // Code 0 is treated as success; any other code leaves the list and cache unchanged.
        if (bean.code == 0) {
            // For example, after search "abc" the first response replaces the list and re-enables
            // load-more. Then load-more requests page 2 with "abc", and its rows are appended.
            if (page == 1) {
                binding.srView.setEnableLoadMore(true)

                inviteData = bean.data

                binding.tvTodayIncome.text = "${bean.data.todayIncome}"
                binding.tvTotalIncome.text = "${bean.data.totalIncome}"
                if (bean.data.bindAuth == 1) {
                    binding.tvBind.visibility = View.VISIBLE
                } else {
                    binding.tvBind.visibility = View.GONE
                }
                if (bean.data.fromsAuth == 1) {
                    binding.tvRecord.visibility = View.VISIBLE
                } else {
                    binding.tvRecord.visibility = View.GONE
                }

                // The list is cleared first, so switching tabs or searching never mixes old rows
                // with new ones.
                adapter.list.clear()
                adapter.list.addAll(bean.data.list)
            } else {
                // An empty later page turns load-more off; a first-page response turns it on again.
                if (bean.data.list.isEmpty()) {
                    binding.srView.setEnableLoadMore(false)
                }
                adapter.list.addAll(bean.data.list)
            }
            // Every successful response redraws the whole list, not only the appended range.
            adapter.notifyDataSetChanged()
        } else {
            // The toast shows the server's msg.
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun loadInvites(s: String?) {
        page = 1
        // A null argument becomes an empty keyword.
        keyword = s ?: ""
        viewModel.requestInvites(gender, keyword, page)
    }
}

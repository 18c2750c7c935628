/*
 * Shows the circles the user has joined in a three-column grid, loaded in pages of up to 200
 * through CircleViewModel. initView sets up the adapter in select mode, and the refresh and
 * load-more listeners call loadCircles with the current page. The joinedCircles LiveData passes
 * each result to onListLoaded, which replaces or appends and then toggles an empty view. Tapping
 * the empty view opens circle search. The grid refreshes itself on any CircleRefreshListEvent, and
 * on a CircleQuitEvent that is not marked owner.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity
import com.torteren.secondmoveliveproject.adapter.circle.BlackCircleListAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.databinding.CircleJoinBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 圈子加入的界面
 */
class CircleJoinFragment2 : BaseFragment2() {
    private lateinit var binding: CircleJoinBinding
    private lateinit var joinAdapter: BlackCircleListAdapter
    private var page = 1
    /**
     * Load-more is offered only when a full 200 items come back. For example, 200 items enables it
     * and 57 disables it.
     */
    private var pageSize = 200
    private lateinit var viewModel: CircleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_msg_circle_update, container, false)
        binding = CircleJoinBinding.bind(view)
        // Paired with unregister in onDestroy. The view can be made again for the same instance,
        // which is registered already then (EventBus throws on a second register).
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // 初始化ViewModel
        viewModel = CircleViewModel()

        // 注册LiveData观察者
        viewModel.joinedCircles.observe(requireActivity()) { wrapperBean ->
            onListLoaded(wrapperBean)
        }


        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     *@description 数据加载成功
     */
    private fun onListLoaded(bean: WrapperBean<*>?) {
        // Stops both spinners on any result, whichever one started the request.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // On a non-zero code the list is kept, load-more is turned off, and the server message is
        // shown.
        if (bean!!.code == 0) {
            if (page == 1) {
                // Page 1 replaces the list outright, so circles left since the last load
                // disappear.
                joinAdapter.list = bean.data as ArrayList<CircleBean>
            } else {
                // Later pages are appended at the end, because this list has no trailing special
                // entry, unlike the created-circles list.
                joinAdapter.list.addAll(bean.data as MutableCollection<CircleBean>)
            }
            joinAdapter.notifyDataSetChanged()
            if ((bean.data as ArrayList<*>).size == pageSize) {
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(bean.msg)
        }
        // This check runs after both success and failure. So a failed first load with nothing
        // shown still reveals the empty view, which doubles as a link to search.
        if (joinAdapter.list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        // Has the same effect as onRefresh, but advances the page first instead of resetting it.
        binding.refreshLayout.setOnLoadMoreListener { page++; loadCircles() }
        binding.emptyView.setOnClickListener { view -> onSearchClick(view) }
    }

    /**
     *@description 刷新
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadCircles()
    }

    /**
     *@description 搜索圈子
     */
    private fun onSearchClick(view: View?) {
        startActivity(Intent(requireActivity(), CircleSearchActivity::class.java))
    }

    override fun initData() {
        // 加载数据
        loadCircles()
    }

    override fun initView() {
        // This must be set before the first result reaches onListLoaded, which uses it without a
        // check.
        joinAdapter = BlackCircleListAdapter(requireActivity())
        joinAdapter.selectMode = true
        binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.recyclerView.adapter = joinAdapter
    }

    private fun loadCircles() {
        // Unlike the created-circles request, no user id or type is sent here, only page and
        // pageSize.
        viewModel.fetchJoinedCircles(page, pageSize)
    }

    /**
     *@description 圈子发生了变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        // The complement of the created-circles list: quits from circles the user does not own
        // refresh this grid.
        if (!event.owner) {
            binding.refreshLayout.autoRefresh()
        }
    }

    /**
     *@description 圈子列表有变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleRefreshListEvent) {
        // Refreshes unconditionally. autoRefresh runs the refresh listener and reloads page 1.
        binding.refreshLayout.autoRefresh()
    }
}

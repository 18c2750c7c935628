/*
 * Shows the current user's created circles as a paged vertical list, with a special entry
 * (isCreate set) kept last as the way to start a new circle. initView builds the adapter and that
 * entry. initData and the refresh and load-more listeners call loadCircles, which asks
 * CircleViewModel for a page, and the createdCircles LiveData passes each result to onListLoaded.
 * The page field is shared by these paths: refresh sets it to 1, load-more increments it, and
 * onListLoaded reads it to decide whether to replace or extend the list. A CircleQuitEvent marked
 * owner triggers a refresh.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.CircleCreateBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * rv-我创建的圈子
 */
class CircleCreateFragment : BaseFragment2() {
    private lateinit var binding: CircleCreateBinding
    private lateinit var adapter: CircleListAdapter
    /**
     * One-based page number sent with each request.
     */
    private var page = 1
    /**
     * Also the paging threshold: a page of exactly this many items is taken to mean more may
     * follow.
     */
    private var pageSize = 20
    private lateinit var viewModel: CircleViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CircleCreateBinding.inflate(inflater, container, false)
        // Paired with unregister in onDestroy. The view can be made again for the same instance,
        // which is registered already then (EventBus throws on a second register).
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // 初始化ViewModel
        viewModel = CircleViewModel()

        // 注册LiveData观察者
        viewModel.createdCircles.observe(requireActivity()) { wrapperBean ->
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
        // Both finish calls run on every result, so whichever spinner started the request stops,
        // on success or failure.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // A non-zero code counts as failure: load-more is turned off, the server message is shown,
        // and the list is left unchanged.
        if (bean!!.code == 0) {
            if (page == 1) {
                // Replacing the list drops the entry added in initView, so it is appended again after the
                // first page so it stays last.
                adapter.list = bean.data as ArrayList<CircleBean>
                //添加一个圈子[它和普通的圈子不一样-仅用来作为创建圈子的一个案例]
                val circleBean: CircleBean = CircleBean()
                circleBean.isCreate = true
                adapter.list.add(circleBean)
            } else {
                // The new items go in before the trailing create entry. With 20 circles plus the
                // entry (size 21), they are inserted at index 20, so the entry stays last.
                adapter.list.addAll(adapter.list.size - 1, bean.data as Collection<CircleBean>)
            }
            adapter.notifyDataSetChanged()
            // Only this page's size matters: 20 items enables load-more, while 13 or an empty page
            // disables it. A total that is an exact multiple of 20 therefore needs one extra empty
            // request to stop.
            if ((bean.data as ArrayList<*>).size == pageSize) {
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(bean.msg)
        }
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
    }

    /**
     *@description 刷新列表
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadCircles()
    }

    /**
     *@description 加载更多
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadCircles()
    }

    override fun initData() {
        // 加载数据
        loadCircles()
    }

    override fun initView() {
        // This must be set before any result reaches onListLoaded, which uses it without a check.
        adapter = CircleListAdapter(requireActivity())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = adapter

        // 添加创建圈子的入口项
        val circleBean = CircleBean()
        // This entry is shown alone until the first page arrives. onListLoaded adds it again after
        // replacing the list.
        circleBean.isCreate = true
        adapter.list.add(circleBean)
        adapter.notifyDataSetChanged()
    }

    private fun loadCircles() {
        // 创建请求参数
        val params: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        // Needs stored user info, and sends the current user's own id.
        params["userId"] = UserInfoHelper.getUserInfo(requireActivity()).data.id
        params["page"] = page
        params["pageSize"] = pageSize
        params["type"] = 2
        viewModel.fetchCreatedCircles(params)
    }

    /**
     *@description 提供当前用户作为圈主的圈子数发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        // Only changes to circles the user owns affect this list. autoRefresh runs the refresh
        // listener, which reloads page 1.
        if (event.owner) {
            binding.refreshLayout.autoRefresh()
        }
    }
}

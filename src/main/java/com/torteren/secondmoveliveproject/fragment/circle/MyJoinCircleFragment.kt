/*
 * Shows a paged list of circles for the current user, with an extra create entry kept as the last
 * row. onCreateView binds the views, registers with EventBus and observes circleListData. initView
 * installs the adapter holding only the create entry. Pull-to-refresh, load-more and initData all
 * go through loadCircles, which sends the current page to CircleViewModel. The observer reads the
 * shared page field to decide whether a reply replaces or extends the list, and a CircleQuitEvent
 * whose owner is false starts a refresh.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.FragmentMyJoinCircleBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

class MyJoinCircleFragment : BaseFragment2() {

    private lateinit var binding: FragmentMyJoinCircleBinding
    private lateinit var circleViewModel: CircleViewModel
    private lateinit var circleAdapter: CircleListAdapter
    
    /**
     * Page number sent with the next request. Refresh sets it to 1 and load-more increments it,
     * and the observer reads it to choose between replacing and extending the list.
     */
    private var page = 1
    /**
     * Requested page size, and also the count the observer compares each reply's size against.
     */
    private var pageSize = 20

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_join_circle, container, false)
        // 缺少必需控件时抛出异常
        var missingId = R.id.rv
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        if (rv != null) {
            val rvRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.rv_refresh_layout)
            if (rvRefreshLayout != null) {
                binding = FragmentMyJoinCircleBinding(view as LinearLayout, rv, rvRefreshLayout)
                // Registered here and unregistered in onDestroy, so messageEvent can be delivered
                // any time between creation and destruction.
                EventBus.getDefault().register(this)
                circleViewModel = CircleViewModel()
                // Both the refresh and the load-more animations are finished first, because either
                // one may have started the request.
                circleViewModel.circleListData.observe(requireActivity(), { wrapperBean ->
                    binding.rvRefreshLayout.finishRefresh()
                    binding.rvRefreshLayout.finishLoadMore()
                    if (wrapperBean.code == 0) {
                        if (page == 1) {
                            // Page 1 replaces the whole list with the reply, which drops the
                            // create entry, so a new one is appended after it.
                            circleAdapter.list = wrapperBean.data as ArrayList<CircleBean>
                            val circleBean = CircleBean()
                            circleBean.isCreate = true
                            circleAdapter.list.add(circleBean)
                        } else {
                            // Later pages are inserted before the last row so the create entry
                            // stays at the end. With 21 rows (20 circles plus create), the new
                            // items go in at index 20.
                            circleAdapter.list.addAll(circleAdapter.list.size - 1, (wrapperBean.data as ArrayList<CircleBean>))
                        }
                        circleAdapter.notifyDataSetChanged()
                        // Only a page of exactly pageSize items enables load-more: 20 items do,
                        // while 19 or 0 do not.
                        if ((wrapperBean.data as ArrayList<*>).size == pageSize) {
                            binding.rvRefreshLayout.setEnableLoadMore(true)
                        } else {
                            binding.rvRefreshLayout.setEnableLoadMore(false)
                        }
                    } else {
                        // On a non-zero code, load-more is turned off and the server message is
                        // shown, while the list keeps what it already had.
                        binding.rvRefreshLayout.setEnableLoadMore(false)
                        ToastUtils.showToast(wrapperBean.msg)
                    }
                })
                return binding.rootView
            }
            missingId = R.id.rv_refresh_layout
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initListener() {
        binding.rvRefreshLayout.setOnRefreshListener(OnRefreshListener { refreshLayout ->
            page = 1
            loadCircles()
        })
        binding.rvRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener { refreshLayout ->
            page++
            loadCircles()
        })
    }

    override fun initData() {
        loadCircles()
    }

    override fun initView() {
        circleAdapter = CircleListAdapter(requireActivity())
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.adapter = circleAdapter
        // Seeds the list with only the create entry, so that row shows before any reply arrives.
        val circleBean = CircleBean()
        circleBean.isCreate = true
        circleAdapter.list.add(circleBean)
        circleAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the request from the stored user's id, the current page and pageSize, with type fixed
     * at 1. The result comes back through the circleListData observer rather than as a return
     * value.
     */
    private fun loadCircles() {
        val params = HashMap<String, Any>()
        val user = UserInfoHelper.getUserInfo(requireActivity()).data
        params["userId"] = user.id
        params["page"] = page
        params["pageSize"] = pageSize
        params["type"] = 1
        circleViewModel.getCircleList(params)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Only events whose owner is false call autoRefresh, which goes
     * through the refresh listener and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        if (!event.owner) {
            binding.rvRefreshLayout.autoRefresh()
        }
    }

}

/*
 * Shows recommended circles in a two-column grid, where one selected circle can be opened in
 * CircleJoinActivity. Pull-to-refresh and the first load go through
 * CircleViewModel.fetchRecommendCircles. Replies arrive through recommendResult at
 * onRecommendResult, which replaces the adapter's list and clears the selection. The refresh text
 * button instead posts directly to a recommend-refresh endpoint, with a callback that holds the
 * same view model. A CircleQuitEvent whose owner flag is false triggers an automatic refresh.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleRecommendAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleRecommendBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel.CircleRecommendRefreshCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleRecommendFragment : BaseFragment2() {

    private lateinit var binding: FragmentMsgCircleRecommendBinding
    private lateinit var adapterRecommend: CircleRecommendAdapter
    private lateinit var vm: CircleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_msg_circle_recommend, container, false)
        // Bind the required views; fail with the id of the first missing one
        var missingId = R.id.rv_recommend
        val rvRecommend = view.findViewById<RecyclerView>(R.id.rv_recommend)
        if (rvRecommend != null) {
            val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.rv_refresh_layout)
            if (refreshLayout != null) {
                val tvJoin = view.findViewById<TextView>(R.id.tv_join)
                if (tvJoin != null) {
                    val tvRefresh = view.findViewById<TextView>(R.id.tv_refresh)
                    if (tvRefresh != null) {
                        // The root must be a ConstraintLayout, or this cast throws. On this path
                        // all four required views have been found.
                        binding = FragmentMsgCircleRecommendBinding(view as ConstraintLayout, rvRecommend, refreshLayout, tvJoin, tvRefresh)
                        EventBus.getDefault().register(this)
                        vm = CircleViewModel()
                        // The activity is the lifecycle owner, so delivery follows the activity's
                        // lifecycle rather than this fragment's view.
                        vm.recommendResult.observe(requireActivity()) { response ->
                            onRecommendResult(response)
                        }
                        return binding.rootView
                    }
                    missingId = R.id.tv_refresh
                } else {
                    missingId = R.id.tv_join
                }
            } else {
                missingId = R.id.rv_refresh_layout
            }
        }
        // missingId holds the first view not found, checked in this order: rv_recommend,
        // rv_refresh_layout, tv_join, tv_refresh.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onRecommendResult(response: WrapperBean<*>) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        
        // The selection is cleared on every reply, before the list may change, so an old index
        // never points into a new list. With -1, onJoinClick does nothing.
        adapterRecommend.selectedPosition = -1
        
        if (response.code == 0) {
            // The cast assumes the success payload is an ArrayList of CircleBean. On failure the
            // old list stays and a toast shows the message.
            adapterRecommend.list = response.data as ArrayList<CircleBean>
        } else {
            ToastUtils.showToast(response.msg)
        }
        
        // This runs on both branches, so the cleared selection is redrawn even when the list was
        // kept.
        adapterRecommend.notifyDataSetChanged()
    }

    override fun initListener() {
        // Clears any no-more-data state on the refresh layout before the listeners are attached.
        binding.refreshLayout.resetNoMoreData()
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.tvRefresh.setOnClickListener { onRefreshClick(it) }
        binding.tvJoin.setOnClickListener { onJoinClick(it) }
    }

    private fun onRefresh(it: RefreshLayout) {
        loadRecommendCircles()
    }

    private fun onRefreshClick(view: View) {
        // This skips fetchRecommendCircles. The request is sent from here, and the view model is
        // handed to CircleRecommendRefreshCallback.
        EasyHttp.post(BaseNetWorkAllApi.APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH)
            .execute(CircleRecommendRefreshCallback(vm))
    }

    private fun onJoinClick(view: View) {
        // A value of -1 means nothing is selected, so the click is ignored. With selectedPosition
        // 2, the third circle is sent whole as the data extra and its id as the string circle_id.
        if (adapterRecommend.selectedPosition != -1) {
            startActivity(
                Intent(requireActivity(), CircleJoinActivity::class.java)
                    .putExtra("data", adapterRecommend.list[adapterRecommend.selectedPosition])
                    .putExtra("circle_id", adapterRecommend.list[adapterRecommend.selectedPosition].id.toString())
            )
        }
    }

    override fun initData() {
        loadRecommendCircles()
    }

    override fun initView() {
        adapterRecommend = CircleRecommendAdapter(requireActivity())
        binding.rvRecommend.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.rvRecommend.adapter = adapterRecommend
    }

    private fun loadRecommendCircles() {
        vm.fetchRecommendCircles()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        // The refresh is skipped when the event's owner flag is true.
        if (!event.owner) {
            binding.refreshLayout.autoRefresh()
        }
    }
}

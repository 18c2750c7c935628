/*
 * Shows the circles the current user has joined in a three-column grid, with pull-to-refresh and a
 * search entry. Requests go through CircleViewModel.fetchJoinedCircles. Replies come back through
 * the joinResult LiveData to onJoinResult, which fills BlackCircleListAdapter, sets load-more, and
 * shows or hides the search row. The page and pageSize fields are shared between the request
 * parameters and the reply handling. A CircleQuitEvent or CircleRefreshListEvent calls
 * autoRefresh, which ends in the same reload path.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity
import com.torteren.secondmoveliveproject.adapter.circle.BlackCircleListAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleJoinBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleJoinFragment : BaseFragment2() {

    private lateinit var binding: FragmentMsgCircleJoinBinding

    /**
     * Page number sent with each request. onRefresh resets it to 1, and onJoinResult replaces the
     * list on page 1 and appends on any other page.
     */
    private var page = 1
    /**
     * Sent as pageSize and also compared with the reply's size to decide whether another page may
     * exist.
     */
    private var pageSize = 200

    private lateinit var adapterJoin: BlackCircleListAdapter

    private lateinit var vm: CircleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_msg_circle_join, container, false)
        // Bind the required views; fail with the id of the first missing one
        var missingId = R.id.ll_search
        val llSearch = view.findViewById<RelativeLayout>(R.id.ll_search)
        if (llSearch != null) {
            val rvJoin = view.findViewById<RecyclerView>(R.id.rv_join)
            if (rvJoin != null) {
                // The layout's root must itself be the SmartRefreshLayout, or this cast throws. It
                // is passed twice because the binding uses it as both root and refreshLayout.
                val refreshLayout = view as SmartRefreshLayout
                binding = FragmentMsgCircleJoinBinding(refreshLayout, llSearch, rvJoin, refreshLayout)
                // Paired with the unregister in onDestroy. The view can be made again for the same
                // instance, which is registered already then (EventBus throws on a second register).
                if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
                vm = CircleViewModel()
                // The activity is the lifecycle owner here, so delivery follows the activity's
                // lifecycle rather than this fragment's view.
                vm.joinResult.observe(requireActivity()) { response ->
                    onJoinResult(response)
                }
                return binding.root
            }
            missingId = R.id.rv_join
        }
        // getResourceName gives the full package:type/entry name. For example, if ll_search was
        // found but rv_join was not, the message names rv_join.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onJoinResult(response: WrapperBean<ArrayList<CircleBean>>) {
        // Both finish calls run on every reply, success or failure, so no refresh or load-more
        // indicator is left running.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        
        if (response.code == 0) {
            if (page == 1) {
                // The reply's list object becomes the adapter's list, and later pages append into
                // that same list.
                adapterJoin.list = response.data
            } else {
                adapterJoin.list.addAll(response.data)
            }
            adapterJoin.notifyDataSetChanged()
            
            // Only a full page (200 items) enables load-more. A reply of, say, 57 items disables
            // it.
            if (response.data.size == pageSize) {
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            // On failure the shown list is kept, and load-more is disabled.
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(response.msg)
        }
        
        // This runs after either branch. The search row shows whenever nothing is listed,
        // including after a failed first load, and hides once any circle is shown.
        if (adapterJoin.list.isEmpty()) {
            binding.llSearch.visibility = View.VISIBLE
        } else {
            binding.llSearch.visibility = View.GONE
        }
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.llSearch.setOnClickListener { onSearchClick(it) }
    }

    private fun onRefresh(it: RefreshLayout) {
        // Resetting to page 1 makes the next reply replace the list instead of appending to it.
        page = 1
        loadJoinedCircles()
    }

    private fun onSearchClick(view: View) {
        startActivity(Intent(requireActivity(), CircleSearchActivity::class.java))
    }

    override fun initData() {
        loadJoinedCircles()
    }

    /**
     * This must run before the first reply reaches onJoinResult, which reads the lateinit
     * adapterJoin.
     */
    override fun initView() {
        adapterJoin = BlackCircleListAdapter(requireActivity())
        binding.rvJoin.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvJoin.adapter = adapterJoin
    }

    private fun loadJoinedCircles() {
        val params = HashMap<String, Any>()
        System.out.println("==========================? " + UserInfoHelper.getUserInfo(requireActivity()).data.id)
        params["userId"] = UserInfoHelper.getUserInfo(requireActivity()).data.id
        params["page"] = page
        params["pageSize"] = pageSize
        // The userId comes from the stored user info, and type is sent as 1 for this list.
        params["type"] = 1
        vm.fetchJoinedCircles(params)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        // autoRefresh shows the refresh header and fires the listener set in initListener, so the
        // page resets to 1 and the list reloads.
        binding.refreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleRefreshListEvent){
        binding.refreshLayout.autoRefresh()
    }
}

/*
 * Shows one paged contact list whose kind is chosen by the type argument, and opens a chat when a
 * row is tapped. onCreateView binds the layout and observes linkmanListData on the view lifecycle.
 * initView reads type and installs LinkmanAdapter. initData, refresh and load-more each call
 * getLinkmanList with the shared page and type. The observer clears the list for page 1, appends
 * each reply, and shows the empty-state layout when the accumulated list is empty.
 */
package com.torteren.secondmoveliveproject.fragment.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.adapter.LinkmanAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.LinkmanBean
import com.torteren.secondmoveliveproject.databinding.FragmentLinkmanChildBinding
import com.torteren.secondmoveliveproject.databinding.IncludeNullBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.HomeListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList

class LinkmanChildFragment : BaseFragment2() {
    private lateinit var binding: FragmentLinkmanChildBinding
    private lateinit var linkmanViewModel: HomeListViewModel
    private lateinit var adapter: LinkmanAdapter

    /**
     * Page for the next request. Refresh resets it to 1 and load-more increments it, and the
     * observer clears the list only when it is 1.
     */
    private var page = 1
    /**
     * Defaults to 1 until initView replaces it with the "type" argument, which Bundle.getInt
     * returns as 0 when the key is absent. It is sent as a string with each request.
     */
    private var type = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_linkman_child, container, false)
        // 缺少必需控件时抛出异常
        var missingId = R.id.in_null
        val inNullView = view.findViewById<View>(R.id.in_null)
        if (inNullView != null) {
            // The included layout is bound through its own binding class and passed into the
            // fragment's binding.
            val inNull = IncludeNullBinding.bind(inNullView)
            val rvList = view.findViewById<RecyclerView>(R.id.rv_list)
            if (rvList != null) {
                val srlView = view.findViewById<SmartRefreshLayout>(R.id.srl_view)
                if (srlView != null) {
                    binding = FragmentLinkmanChildBinding(view as RelativeLayout, inNull, rvList, srlView)
                    linkmanViewModel = HomeListViewModel()
                    linkmanViewModel.linkmanListData.observe(viewLifecycleOwner, { wrapperBean->
                        if (wrapperBean.code == 0) {
                            if (page == 1) {
                                adapter.list.clear()
                            }
                            // Any non-empty reply keeps load-more on, so paging stops only after a
                            // page comes back empty.
                            if ((wrapperBean.data as ArrayList<*>).isEmpty()) {
                                binding.srlView.setEnableLoadMore(false)
                            } else {
                                binding.srlView.setEnableLoadMore(true)
                            }
                            adapter.list.addAll((wrapperBean.data as ArrayList<LinkmanBean>))
                            adapter.notifyDataSetChanged()
                            // Emptiness is checked on the whole accumulated list, not on the
                            // reply. An empty page 3 that follows earlier rows keeps the state
                            // layout hidden.
                            if (adapter.list.isEmpty()) {
                                binding.inNull.stateLayout.setVisibility(View.VISIBLE)
                                binding.inNull.stateLayout.showEmpty()
                            } else {
                                binding.inNull.stateLayout.setVisibility(View.GONE)
                            }
                        } else {
                            // On a non-zero code only the message is shown, and the list and the
                            // load-more setting stay as they were.
                            ToastUtils.showToast(wrapperBean.msg)
                        }
                    })
                    return binding.rootView
                }
                missingId = R.id.srl_view
            } else {
                missingId = R.id.rv_list
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initListener() {
        // Load-more advances page before asking. Refresh resets it to 1 so the observer clears the
        // old rows.
        binding.srlView.setOnLoadMoreListener { refreshLayout ->
            page++
            linkmanViewModel.getLinkmanList(page, type.toString())
        }
        binding.srlView.setOnRefreshListener { refreshLayout ->
            page = 1
            linkmanViewModel.getLinkmanList(page, type.toString())
        }
    }

    override fun initData() {
        linkmanViewModel.getLinkmanList(page, type.toString())
    }

    override fun initView() {
        val bundle = arguments
        if (null != bundle) {
            type = bundle.getInt("type")
        }

        adapter = LinkmanAdapter()
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(requireActivity())
        adapter.onItemClickListener = object : LinkmanAdapter.ItemClickListener {
            override fun onItemClick(bean: LinkmanBean) {
                // The chat is opened with tengxuncode converted to a string and the contact's
                // nick.
                ChatActivity.startChat(requireActivity(), bean.tengxuncode.toString(), bean.nick)
            }
        }

    }

}

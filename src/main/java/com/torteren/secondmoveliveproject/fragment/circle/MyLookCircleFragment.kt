/*
 * Shows a refreshable list of circle posts for the current user, loaded in pages of 20 through
 * CircleViewModel into LookCircleAdapter. The view model is created and observed in initListener,
 * so the first load in initData works only if initListener has already run. A refresh resets the
 * page to 1 and reloads, and each result either replaces or extends the adapter list.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.adapter.circle.LookCircleAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.databinding.FragmentMyLookCircleBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel

class MyLookCircleFragment : BaseFragment2() {

    private lateinit var viewModel: CircleViewModel
    private lateinit var binding: FragmentMyLookCircleBinding
    private lateinit var adapter: LookCircleAdapter

    private var page = 1
    private var pageSize = 20

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyLookCircleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        adapter = LookCircleAdapter(requireActivity())
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.adapter = adapter
    }

    override fun initListener() {
        binding.rvRefreshLayout.setOnRefreshListener {
            page = 1
            // The current user's id goes with the page and page size as the request's user filter.
            viewModel.loadList(page, pageSize, currentUser().id.toString())
        }
        viewModel = CircleViewModel()
        // Observed with the fragment's own lifecycle, not the view's.
        viewModel.listResult.observe(this) {
            binding.rvRefreshLayout.finishLoadMore()
            binding.rvRefreshLayout.finishRefresh()
            if (it.code == 0) {
                // Page 1 hands the returned list itself to the adapter rather than a copy; any
                // other page appends to the list the adapter already holds.
                if (page == 1)
                    adapter.list = it.data
                else
                    adapter.list.addAll(it.data)
                adapter.notifyDataSetChanged()
            } else
                ToastUtils.showToast(it.msg)
        }
    }

    override fun initData() {
        viewModel.loadList(page, pageSize, currentUser().id.toString())
    }
}

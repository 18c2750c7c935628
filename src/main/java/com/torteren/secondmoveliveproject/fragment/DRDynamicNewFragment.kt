package com.torteren.secondmoveliveproject.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.torteren.secondmoveliveproject.adapter.HotDynamicAdapter
import com.torteren.secondmoveliveproject.bean.HotDynamicBean
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel

/**
 * Moments as cards, two a row: the "type" argument picks whose (1 all, 2 the experts' (达人), 3 the
 * neighbours' (左邻)); an "imageType" argument keeps one kind of media.
 */
open class DRDynamicNewFragment : PagedListFragment<HotDynamicBean.DataBean>() {
    private val viewModel = DynamicViewModel()

    override fun createAdapter() = HotDynamicAdapter(requireActivity(), list)

    override fun layoutManager() = GridLayoutManager(requireContext(), 2)

    override fun initView() {
        super.initView()
        viewModel.hotData.observe(viewLifecycleOwner) { show(it) }
    }

    override fun load(page: Int) =
        viewModel.loadHot(arguments?.getString("type") ?: "1", arguments?.getInt("imageType") ?: 0, page)
}

/*
 * Fills a PagedListFragment with moment cards in a two-column grid. load asks
 * DynamicViewModel.loadHot for a page, and each hotData result reaches the list through show.
 */
package com.torteren.secondmoveliveproject.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.dialog.DynamicReleaseDialog
import com.torteren.secondmoveliveproject.adapter.HotDynamicAdapter
import com.torteren.secondmoveliveproject.bean.HotDynamicBean
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel

/**
 * Moments as cards, two a row: the "type" argument picks whose (1 all, 2 the experts' (达人), 3 the
 * neighbours' (左邻)); an "imageType" argument keeps one kind of media. Its post button releases a new moment.
 */
open class DRDynamicNewFragment : PagedListFragment<HotDynamicBean.DataBean>() {
    private val viewModel = DynamicViewModel()

    /**
     * The adapter gets the base class's list itself.
     */
    override fun createAdapter() = HotDynamicAdapter(requireActivity(), list)

    override fun layoutManager() = GridLayoutManager(requireContext(), 2)

    override fun initView() {
        super.initView()
        viewModel.hotData.observe(viewLifecycleOwner) { show(it) }
        // a new moment is posted from here (DynamicReleaseDialog); the list reloads when it closes
        requireView().findViewById<View>(R.id.tv_release).apply { visibility = View.VISIBLE }.setOnClickListener {
            DynamicReleaseDialog(requireActivity() as BaseActivity).dialog.apply { setOnDismissListener { refresh.autoRefresh() } }.show()
        }
    }

    /**
     * Bundle.getInt gives 0 for a missing key, so the 0 fallback applies only when there are no
     * arguments at all; a missing type string falls back to "1".
     */
    override fun load(page: Int) =
        viewModel.loadHot(arguments?.getString("type") ?: "1", arguments?.getInt("imageType") ?: 0, page)
}

/*
 * Holds the shared row list and the current page number for a subclass that supplies the adapter,
 * the layout manager and the actual loading. initView wires pull-to-refresh to reload page 1 and
 * load-more to request the next page. The subclass's load must pass its result to show, which ends
 * both spinners and merges the rows. The adapter has to be built over list, because show only
 * changes list and notifies the adapter.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.utils.StateLayout
import com.torteren.secondmoveliveproject.utils.ToastUtils

/** A list loaded page by page: pulling down loads page 1 again, pushing up the next page; an empty page ends it. */
abstract class PagedListFragment<T> : BaseFragment2() {
    val list = ArrayList<T>()
    private var page = 1
    lateinit var refresh: SmartRefreshLayout
    lateinit var rvList: RecyclerView

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    abstract fun layoutManager(): RecyclerView.LayoutManager

    abstract fun load(page: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_moments, container, false)

    override fun initView() {
        refresh = requireView().findViewById(R.id.srl_view)
        rvList = requireView().findViewById(R.id.rv_list)
        rvList.layoutManager = layoutManager()
        rvList.adapter = createAdapter()
        refresh.setOnRefreshListener {
            page = 1
            load(page)
        }
        // The page is advanced before the request, so show sees the new number and appends: after
        // page 2, a push up loads page 3.
        refresh.setOnLoadMoreListener { load(++page) }
    }

    override fun initData() = load(page)

    /** Shows a page: page 1 replaces the rows, a later one adds to them. */
    fun show(result: WrapperBean<ArrayList<T>>) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        if (result.code != 0) {
            ToastUtils.showToast(result.msg)
            return
        }
        if (page == 1) list.clear()
        list.addAll(result.data)
        // An empty page turns load-more off; a later refresh that brings rows turns it back on.
        refresh.setEnableLoadMore(result.data.isNotEmpty())
        rvList.adapter!!.notifyDataSetChanged()
        val state = requireView().findViewById<StateLayout>(R.id.state_layout)
        if (list.isEmpty()) state.showEmpty() else state.visibility = View.GONE
    }
}

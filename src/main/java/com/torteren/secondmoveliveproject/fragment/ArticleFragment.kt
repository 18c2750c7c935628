/*
 * Shows one user's articles as a paged list with pull-to-refresh and load-more, and lets the
 * reader like or unlike each entry. Each request goes through ArticleViewModel with the current
 * page. Its LiveData results come back to handleListResult, which replaces the list for page 1 and
 * appends for later pages. A like or unlike tap stores the tapped position, and the matching
 * result handler updates that item in place. An ArticleRefreshEvent on the EventBus swaps in a
 * newer copy of an item, matched by id.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.adapter.ArticleAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.DynamicBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.databinding.FragmentArticleBinding
import com.torteren.secondmoveliveproject.event.ArticleRefreshEvent
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.ArticleViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.ThreadMode

class ArticleFragment : BaseFragment2() {

    private lateinit var binding: FragmentArticleBinding
    private lateinit var articleVM: ArticleViewModel
    private lateinit var adapter: ArticleAdapter
    /**
     * Page number sent with each request. Refresh and becoming visible reset it to 1, load-more
     * increments it, and handleListResult reads it to choose between replacing and appending.
     */
    private var page: Int = 1
    /**
     * List given to ArticleAdapter. handleListResult clears and refills it for page 1 and appends
     * to it for later pages, then notifies the adapter.
     */
    private lateinit var dataList: ArrayList<DynamicBean>

    /** 点赞/取消赞时记录当前操作的 bean */
    private var currentBean: DynamicBean? = null

    /**
     * Id of the user whose articles are listed. initData reads it from the "userId" argument; if
     * that argument is absent it keeps its initial value.
     */
    private var otherId: String = ""

    /**
     * 当前点赞/取消赞操作的 item 位置
     */
    private var position = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentArticleBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Reloads from page 1 whenever the fragment becomes visible. The isInitialized check ignores
     * calls that arrive before onCreateView has set binding.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            if (::binding.isInitialized) {
                page = 1
                requestList()
            }
        }
    }

    override fun initListener() {
        // Retry button: hides the empty state, shows the list again and starts a refresh, which
        // runs onRefresh and reloads page 1.
        binding.ivRefresh.setOnClickListener(View.OnClickListener {
            binding.refreshLayout.visibility = View.VISIBLE
            binding.inNull.stateLayout.visibility = View.GONE
            binding.refreshLayout.autoRefresh()
        })
    }

    override fun initData() {
        // Paired with the unregister in onDestroy, so onMessageEvent receives ArticleRefreshEvent
        // only between these two calls.
        EventBus.getDefault().register(this)
        val arguments = arguments
        if (arguments != null) {
            val tempId = arguments.getString("userId")
            if (tempId != null) {
                otherId = tempId
            }
        }
        requestList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        articleVM = ViewModelProvider(this).get(ArticleViewModel::class.java)

        articleVM.articleListData.observeForever { wrapperBean -> handleListResult(wrapperBean) }
        articleVM.likeData.observe(requireActivity()) { wrapperBean -> handleLikeResult(wrapperBean) }
        articleVM.unlikeData.observe(requireActivity()) { wrapperBean -> handleUnlikeResult(wrapperBean) }

        dataList = ArrayList()
        adapter = ArticleAdapter(requireActivity(), dataList)
        adapter.list.clear()
        adapter.list.addAll(dataList)
        adapter.notifyDataSetChanged()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(ArticleRefreshListener(this))
        // The like and unlike results carry no item, so the tapped index is saved here.
        // updateLikeState later uses it to find the entry to change. An action of 0 sends a like;
        // any other value sends an unlike.
        adapter.onItemActionListener = object : ArticleAdapter.OnItemActionListener {
            override fun onItemAction(index: Int, data: DynamicBean) {
                showLoading()
                currentBean = data
                position = index
                if (data.action == 0) {
                    // 点赞
                    articleVM.likeArticle(data.id)
                } else {
                    // 取消赞
                    articleVM.unlikeArticle(data.id)
                }
            }
        }
    }

    /**
     * Request parameters are the logged-in user's id, otherId, the current page and a fixed page
     * size of 20.
     */
    private fun requestList() {
        val map = HashMap<String?, Any>()
        map["userId"] = UserInfoHelper.getUserInfo(requireActivity()).data.id
        map["otherId"] = otherId
        map["page"] = page
        map["pageSize"] = 20
        articleVM.getArticleList(map)
    }

    /**
     * With code 0, a non-empty page 1 replaces the list and a non-empty later page is appended. An
     * empty page 1 shows the empty state, and an empty later page leaves the list unchanged. Any
     * other code shows the empty state. Both finish calls run every time, which stops whichever
     * spinner (refresh or load-more) started the request.
     */
    private fun handleListResult(bean: WrapperBean<ArrayList<DynamicBean>>) {
        if (binding.refreshLayout == null) {
            return
        }
        binding.inNull.stateLayout.showEmpty()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        if (bean.code == 0) {
            if (bean.data != null && bean.data!!.size > 0) {
                if (binding.refreshLayout != null) {
                    binding.refreshLayout.visibility = View.VISIBLE
                }
                if (binding.inNull != null) {
                    binding.inNull.stateLayout.visibility = View.GONE
                }
                if (page == 1) {
                    dataList.clear()
                    dataList.addAll(bean.data!!)
                } else {
                    dataList.addAll(bean.data!!)
                }
                adapter.notifyDataSetChanged()
            } else {
                if (page == 1) {
                    binding.refreshLayout.visibility = View.GONE
                    binding.inNull.stateLayout.visibility = View.VISIBLE
                }
            }
        } else {
            binding.refreshLayout.visibility = View.GONE
            binding.inNull.stateLayout.visibility = View.VISIBLE
        }
    }

    private fun handleLikeResult(bean: WrapperBean<*>) {
        hideLoading()
        if (bean.code == 0) {
            updateLikeState(true)
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun handleUnlikeResult(bean: WrapperBean<*>) {
        hideLoading()
        if (bean.code == 0) {
            updateLikeState(false)
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * Example: with laudCount 3, a like sets action to 1 and the count to 4. An unlike at 0 would
     * give -1, which is clamped to 0.
     */
    private fun updateLikeState(isLiked: Boolean) {
        val data = adapter.list[position]
        data.action = if (isLiked) 1 else 0
        data.laudCount = if (isLiked) data.laudCount + 1 else data.laudCount - 1
        if (data.laudCount < 0) {
            data.laudCount = 0
        }
        adapter.notifyDataSetChanged()
    }

    private fun replaceItem(position: Int, bean: DynamicBean) {
        adapter.list[position] = bean
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ArticleRefreshEvent) {
        // First tries the index the event carries, but only if the id at that index matches.
        // Otherwise it scans every item and replaces each one with the same id.
        if (event.index != -1) {
            if (adapter.list[event.index].id == event.bean.id) {
                replaceItem(event.index, event.bean)
                return
            }
        }
        for (i in adapter.list.indices) {
            if (adapter.list[i].id == event.bean.id) {
                replaceItem(i, event.bean)
            }
        }
    }

    /**
     * Keeps a reference to the fragment so the callbacks can reach its private page field and
     * requestList.
     */
    private class ArticleRefreshListener(private val fragment: ArticleFragment) : OnRefreshLoadMoreListener {

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            fragment.page++
            fragment.requestList()
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            fragment.page = 1
            fragment.requestList()
        }

    }
}

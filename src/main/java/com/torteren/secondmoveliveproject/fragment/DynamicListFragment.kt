/*
 * Loads moments page by page into a list of rows and handles two row actions. A like tap records
 * the row in liked, then likes or unlikes according to the row's dzstate, and the matching result
 * updates that row's state and count. The more button offers delete, and a successful delete
 * reloads the list.
 */
package com.torteren.secondmoveliveproject.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.DynamicListAdapter
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.dialog.MoreActionDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.ArticleViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel

/** Everyone's moments in rows (DynamicListAdapter): a like toggles, the user's own moment can be deleted. */
class DynamicListFragment : PagedListFragment<DyNamicListDataBean.DataBean>(), DynamicListAdapter.OnDynamicActionListener {
    private val viewModel = DynamicViewModel()
    private val likes = ArticleViewModel()
    private val circles = CircleViewModel()
    /**
     * Position of the row whose like request is pending; -1 before the first tap.
     */
    private var liked = -1

    override fun createAdapter() = DynamicListAdapter(requireContext()).also {
        it.dataList = list
        it.listener = this
    }

    override fun layoutManager() = LinearLayoutManager(requireContext())

    override fun initView() {
        super.initView()
        viewModel.momentsData.observe(viewLifecycleOwner) { show(it) }
        likes.likeData.observe(viewLifecycleOwner) { onLiked(it, 1) }
        likes.unlikeData.observe(viewLifecycleOwner) { onLiked(it, 0) }
        circles.deleteLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showToast(it.msg)
            if (it.code == 0) refresh.autoRefresh()
        }
    }

    override fun load(page: Int) = viewModel.loadMoments(page)

    override fun onLikeClick(position: Int) {
        liked = position
        // dzstate 1 means the row is already liked, so the tap unlikes; any other value likes.
        if (list[position].dzstate == 1) likes.unlikeArticle(list[position].id) else likes.likeArticle(list[position].id)
    }

    /**
     * Applies a like result to the row in liked; on failure only the message shows. Example: a row
     * with dzstate 0 and givenum 5 becomes 1 and 6 after a successful like, and 0 and 5 again
     * after an unlike.
     */
    private fun onLiked(result: WrapperBean<Any>, state: Int) {
        if (result.code != 0) {
            ToastUtils.showToast(result.msg)
            return
        }
        list[liked].dzstate = state
        list[liked].givenum += if (state == 1) 1 else -1
        rvList.adapter!!.notifyItemChanged(liked)
    }

    override fun onMoreClick(position: Int) {
        val menu = MoreActionDialog(requireActivity())
        menu.listener = object : MoreActionDialog.MoreActionListener {
            // The menu's only item is delete, so any selection deletes this row's moment for the
            // current user.
            override fun onMenuItemSelected(bean: String) =
                circles.deleteDynamic(list[position].id.toString(), currentUser().id.toString())
        }
        menu.setData(listOf(getString(R.string.delete)))
    }
}

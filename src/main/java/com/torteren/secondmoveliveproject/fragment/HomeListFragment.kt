/*
 * Shows a paged list of people from HomeListViewModel for the list type given in the arguments,
 * inside a pull-to-refresh layout. The refresh and load-more listeners set the page and call
 * vm.loadList. The listResult observer then clears or appends adapter rows and toggles load-more
 * and the empty view. A heart tap calls vm.beckon with the row position, which returns in
 * likeResult's desc so that row can be marked. The page counter and type are shared by the
 * listeners and the observers, and every request goes through the vm built in onCreateView.
 */
package com.torteren.secondmoveliveproject.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.activity.onekeyHi.OneKeyHiEditActivity
import com.torteren.secondmoveliveproject.adapter.nearby.NearbyPeopleAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean
import com.torteren.secondmoveliveproject.databinding.FragmentHomeListBinding
import com.torteren.secondmoveliveproject.dialog.onekeyhi.OneKeyHiDialog
import com.torteren.secondmoveliveproject.utils.ActivityStateUtil
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.HomeListViewModel

class HomeListFragment : BaseFragment2() {

    lateinit var binding: FragmentHomeListBinding
    lateinit var adapter: NearbyPeopleAdapter

    /**
     * Page of the latest request; 1 means the first page, which the observer treats as a reset of
     * the list.
     */
    private var page = 1

    /**
     * List type read from the "list_type" argument and stays 1 when there are no arguments; it
     * goes to the adapter, is sent to loadList as a string, and 4 also shows the one-key send bar.
     */
    private var type = 1

    lateinit var vm: HomeListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeListBinding.inflate(inflater, container, false)
        vm = HomeListViewModel()

        // Observed with the view's lifecycle, so a view made again does not keep the old one's
        // observers.
        vm.listResult.observe(viewLifecycleOwner) {
            // Both spinners are stopped on every result, success or not, since either a refresh or
            // a load-more may have made the request.
            binding.srlView.finishRefresh()
            binding.srlView.finishLoadMore()
            if (it.code == 0) {
                // Page 1 means a refresh or the first load, so old rows are dropped first; for
                // example a refresh clears the 20 rows on screen, while a load-more at page 3
                // keeps them and appends.
                if (page == 1)
                    adapter.list.clear()
                // An empty page means there is nothing more to fetch, so load-more stays off until
                // a non-empty page arrives.
                if (it.data.isEmpty()) {
                    binding.srlView.setEnableLoadMore(false)
                } else {
                    binding.srlView.setEnableLoadMore(true)
                }
                adapter.list.addAll(it.data)
                adapter.notifyDataSetChanged()
                // Checked after merging, so an empty later page keeps the existing rows and the
                // empty view stays hidden.
                if (adapter.list.isEmpty()) {
                    binding.inNull.stateLayout.visibility = View.VISIBLE
                    binding.inNull.stateLayout.showEmpty()
                }else {
                    binding.inNull.stateLayout.visibility = View.GONE
                }
            } else
                ToastUtils.showToast(it.msg)
        }

        vm.likeResult.observe(viewLifecycleOwner) {
            if (it.code == 0) {

                try {

                    // desc holds the row position passed to beckon; a non-numeric value or a
                    // position no longer in the list, such as after a refresh shrank it, throws
                    // and is only logged.
                    adapter.list[it.desc.toInt()].isBeckoning = 1
                    adapter.notifyItemChanged(it.desc.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (it.code == 1002) {
                val alertHelper = AlertDialogHelper(requireActivity())
                alertHelper.setListener(object : AlertDialogHelper.DialogActionListener {
                    override fun onConfirm() {
                    }
                })
                alertHelper.dialog.show()
            } else
                ToastUtils.showToast(it.msg)
        }

        return binding.root
    }

    override fun initView() {

        arguments?.apply {
            type = getInt("list_type")
        }

        if (type == 4) {
            binding.llOneKeySend.visibility = View.VISIBLE
        } else
            binding.llOneKeySend.visibility = View.GONE

        adapter = NearbyPeopleAdapter(type)
        binding.rvList.adapter = adapter
        // The adapter position is sent with the request so the like result can update that one
        // row.
        adapter.onHeartClick = { bean, position -> vm.beckon(bean.userid.toString(), position) }
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())

        adapter.setOnPeopleClickListener(object : NearbyPeopleAdapter.OnPeopleClickListener {
            override fun onPersonClick(bean: NearbyPeopleBean.DataBean) {
                // Your own entry opens the details screen in self mode with no userid; anyone else
                // is passed by userid as a string.
                if (bean.userid == UserInfoHelper.getUserInfo(requireActivity()).data.getId())
                    startActivity(Intent(requireActivity(), PersonalDetailsActivity::class.java).putExtra("isSelfOrOther", "self"))
                else
                    startActivity(
                        Intent(requireActivity(), PersonalDetailsActivity::class.java)
                            .putExtra("userid", bean.userid.toString())
                            .putExtra("isSelfOrOther", "other")
                    )
            }

            override fun onChatClick(bean: NearbyPeopleBean.DataBean) {
                // When isBlocked returns true, nothing opens; the send button below uses the same
                // check.
                if (ActivityStateUtil.isBlocked(requireActivity()))
                    return
                ChatActivity.startChat(requireActivity(), bean.texcode.toString(), bean.usernick)
            }
        })
    }

    override fun initListener() {
        binding.srlView.setOnLoadMoreListener {
            // The page is increased before the request, so the observer sees the new number and
            // appends rather than clears.
            page++
            vm.loadList(page, type.toString())
        }

        binding.srlView.setOnRefreshListener {
            page = 1
            vm.loadList(page, type.toString())
        }

        binding.tvSendEdit.setOnClickListener {
            startActivity(Intent(requireActivity(), OneKeyHiEditActivity::class.java))
        }

        binding.tvSend.setOnClickListener {
            if (ActivityStateUtil.isBlocked(requireActivity()))
                return@setOnClickListener
            OneKeyHiDialog(requireActivity()).dialog.show()
        }
    }

    override fun initData() {
        // The first load uses page 1, so the observer clears the list and then fills it.
        vm.loadList(page, type.toString())
    }
}

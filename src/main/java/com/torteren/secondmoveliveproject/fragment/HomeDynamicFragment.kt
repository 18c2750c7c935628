/*
 * Builds the circle screen: a tab strip padded below the status bar above a pager. The pager
 * always holds a DrDynamicFragment page and adds a VideoListFragment page only when the stored
 * user info has sex == 1. fragments and titles are filled under the same condition, and
 * HomePagerAdapter indexes both lists by position. onHiddenChanged passes this fragment's
 * visibility down to the video fragment. The search icon opens CircleSearchActivity. The view
 * model is created in onCreateView, and initData asks it to load.
 */
package com.torteren.secondmoveliveproject.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.databinding.HomeDynamicBinding
import com.torteren.secondmoveliveproject.fragment.video.VideoListFragment
import com.torteren.secondmoveliveproject.utils.StatusBarUtil
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel

class HomeDynamicFragment : BaseFragment2() {
    private lateinit var binding: HomeDynamicBinding
    /**
     * This is assigned in initView even when the user's sex is not 1 and the page is never added,
     * so onHiddenChanged still notifies it in that case.
     */
    private var videoFragment: VideoListFragment? = null
    private val titles = ArrayList<String>()
    private var fragments: ArrayList<Fragment> = ArrayList()
private lateinit var viewModel: CircleViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeDynamicBinding.bind(
            inflater.inflate(
                R.layout.fragment_home_dynamic,
                container,
                false
            )
        )
        // Unlike DrDynamicFragment, the top padding here is only the status bar height, with no
        // extra offset.
        binding.llTab.setPadding(
            binding.llTab.paddingLeft,
            StatusBarUtil.getStatusBarHeight(requireActivity()),
            binding.llTab.paddingRight,
            binding.llTab.paddingBottom
        )
        viewModel = CircleViewModel()
        return binding.rootView
    }

    override fun initListener() {
        binding.ivSearch.setOnClickListener { onSearchClick(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The field stays null until initView runs, so earlier hide/show changes are not
        // forwarded.
        if (videoFragment != null) {
            println("xy----->  setParentResume ${!hidden}")
            // The flag is set before the callback so onParentResumeChanged reads the new value.
            // When hidden is true, parentResume becomes false.
            videoFragment!!.parentResume = !hidden
            videoFragment!!.onParentResumeChanged()
        }
    }
    override fun initData() {
        viewModel.loadData()

    }
    private fun onSearchClick(view: View) {
        startActivity(
            Intent(
                requireActivity(),
                CircleSearchActivity::class.java
            )
        )
    }


    override fun initView() {
        videoFragment = VideoListFragment()
        // The list is replaced with a fresh one before pages are added.
        fragments = ArrayList()
        fragments.add(DrDynamicFragment())
        // With sex == 1 the pager has two pages; otherwise it has only the dynamic page.
        if (UserInfoHelper.getUserInfo(requireActivity()).data.sex == 1) {
            fragments.add(
               videoFragment!!
            )
        }
        binding.vpCircle.setNoScroll(true)
        binding.vpCircle.adapter = HomePagerAdapter(childFragmentManager)
        // The limit equals the page count (1 or 2), so every page stays alive.
        binding.vpCircle.offscreenPageLimit = fragments.size
        // Titles are added in the same order and under the same sex == 1 check as the fragments,
        // because getPageTitle indexes titles by pager position.
        titles.add("动态")
        if (UserInfoHelper.getUserInfo(requireActivity()).data.sex == 1) {
            titles.add("视频")
        }
        binding.vpCircle.currentItem = 0
        // The tab layout reads the adapter's count and page titles, so the adapter and titles must
        // be set before this call.
        binding.tabLayoutFriend.setupWithViewPager(binding.vpCircle)
    }

    inner class HomePagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {
        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    private val viewCache = mutableMapOf<Int, View>()


    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


}

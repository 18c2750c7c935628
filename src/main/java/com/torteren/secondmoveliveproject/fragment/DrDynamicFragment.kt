/*
 * Shows three DRDynamicNewFragment pages in a ViewPager2 that changes page only when one of three
 * tab views is tapped. Each page gets a different "type" argument ("1", "2" or "3"). initView
 * fills the fragments list, and the inner adapter reads that list by position. The list order must
 * therefore match the indices 0, 1 and 2 used by the tab click handlers. binding is assigned in
 * onCreateView, and initView and initListener both read it, so they have to run after it.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.SizeUtils
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.databinding.DrDynamicVpBinding
import com.torteren.secondmoveliveproject.utils.StatusBarUtil

class DrDynamicFragment : BaseFragment2() {
    lateinit var binding: DrDynamicVpBinding

    private val fragments = ArrayList<Fragment>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DrDynamicVpBinding.bind(
            inflater.inflate(
                 R.layout.fragment_dr_dynamic_vp,
                container,
                false
            )
        )
        // The top padding clears the status bar plus 50dp. For example, a 72px status bar at
        // density 3 gives 72 + 150 = 222px.
        binding.llContainer.setPadding(
            binding.llContainer.paddingLeft,
            StatusBarUtil.getStatusBarHeight(requireActivity()) + SizeUtils.dp2px(50f),
            binding.llContainer.paddingRight,
            binding.llContainer.paddingBottom
        )
        return binding.rootView
    }
    override fun initListener() {
        // Each listener passes the tapped view so highlightTab can mark that view.
        binding.tvAll.setOnClickListener { onAllTabClick(it) }
        binding.tvDr.setOnClickListener { onDrTabClick(it) }
        binding.tvZl.setOnClickListener { onZlTabClick(it) }
    }

    private fun onAllTabClick(view: View) {
        // Passing false jumps straight to the page without the smooth-scroll animation.
        binding.vPager2.setCurrentItem(0,false)
        highlightTab(view)
    }

    /**
     * Index 1 holds draFragment, the page created with type "2".
     */
    private fun onDrTabClick(view: View) {
        binding.vPager2.setCurrentItem(1,false)
        highlightTab(view)
    }

    /**
     * Index 2 holds zuoLinFragment, the page created with type "3".
     */
    private fun onZlTabClick(view: View) {
        binding.vPager2.setCurrentItem(2,false)
        highlightTab(view)
    }

    /**
     * All three tabs are reset before the tapped one is marked, so only one tab shows the purple
     * background at a time.
     */
    private fun highlightTab(view: View) {
        binding.tvAll.setBackgroundResource(R.drawable.shape_round_white12)
        binding.tvDr.setBackgroundResource(R.drawable.shape_round_white12)
        binding.tvZl.setBackgroundResource(R.drawable.shape_round_white12)
        view.setBackgroundResource(R.drawable.shape_btn_purple)
    }

    override fun initView() {
        // Swiping is turned off, so the page changes only through the tab handlers above.
        binding.vPager2.isUserInputEnabled = false

        val allFragment = DRDynamicNewFragment()
        val draFragment = DRDynamicNewFragment()
        val zuoLinFragment = DRDynamicNewFragment()

        // All three pages are the same fragment class and differ only in the value stored under
        // the "type" key.
        val bundle = Bundle()
        bundle.putString("type", "1")
        allFragment.arguments = bundle

        val bundle2 = Bundle()
        bundle2.putString("type", "2")
        draFragment.arguments = bundle2

        val bundle3 = Bundle()
        bundle3.putString("type", "3")
        zuoLinFragment.arguments = bundle3

        // The insertion order sets the pager positions: 0 is type "1", 1 is type "2" and 2 is type
        // "3".
        fragments.add(allFragment)
        fragments.add(draFragment)
        fragments.add(zuoLinFragment)
        // 初始化 ViewPager2

        binding.vPager2.adapter = DrPagerAdapter(childFragmentManager, lifecycle)
        // With the limit equal to the page count (3), every page stays inside the offscreen range,
        // so switching tabs does not rebuild page views.
        binding.vPager2.offscreenPageLimit = fragments.size
    }

    inner class DrPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * The count follows the fragments list, so initView must fill the list before the adapter
         * is attached.
         */
        override fun getItemCount(): Int = fragments.size

        /**
         * Returns the instance built in initView for this position rather than creating a new one.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
         override fun getItemId(position: Int): Long {
             return super.getItemId(position)
         }
    }
    private val viewCache = mutableMapOf<Int, View>()

    private fun clearViewCache() {
        viewCache.clear()
    }
     override fun initData() {
     }
    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied after the base teardown, so no cached views outlive the fragment's
        // view.
        clearViewCache()
    }


}

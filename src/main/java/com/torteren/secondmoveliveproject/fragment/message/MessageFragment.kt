/*
 * Hosts two contact lists in a ViewPager2 and switches between them with two tab labels instead of
 * swipes. initView builds two LinkmanChildFragment pages with type 1 and type 2 and hands them to
 * TabPagerAdapter. initListener makes each label highlight itself, dim the other and select its
 * page. Both methods use the lateinit binding, so onCreateView must have set it before they run.
 */
package com.torteren.secondmoveliveproject.fragment.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.databinding.FragmentMessageLinkmanBinding
import java.util.ArrayList

class MessageFragment : BaseFragment2() {

    private lateinit var binding: FragmentMessageLinkmanBinding
    /**
     * Pages in tab order. Index 0 holds type 1 and index 1 holds type 2, which matches the
     * setCurrentItem calls in the click handlers.
     */
    private val fragments = ArrayList<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_message_linkman, container, false)
        // 缺少必需控件时抛出异常
        var missingId = R.id.ll_tab
        val llTab = view.findViewById<LinearLayout>(R.id.ll_tab)
        if (llTab != null) {
            val tv1 = view.findViewById<TextView>(R.id.tv_1)
            if (tv1 != null) {
                val tv2 = view.findViewById<TextView>(R.id.tv_2)
                if (tv2 != null) {
                    val vp = view.findViewById<ViewPager2>(R.id.vp)
                    if (vp != null) {
                        binding = FragmentMessageLinkmanBinding(view as RelativeLayout, llTab, tv1, tv2, vp)
                        return binding.rootView
                    }
                    missingId = R.id.vp
                } else {
                    missingId = R.id.tv_2
                }
            } else {
                missingId = R.id.tv_1
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initListener() {
        // tv1 takes the purple background, gives tv2 the white one and shows page 0. The tv2
        // handler below mirrors this for page 1.
        binding.tv1.setOnClickListener { 
            binding.tv1.setBackgroundResource(R.drawable.shape_btn_purple)
            binding.tv2.setBackgroundResource(R.drawable.shape_round_white12)
            binding.vp.setCurrentItem(0)
        }
        binding.tv2.setOnClickListener { 
            binding.tv2.setBackgroundResource(R.drawable.shape_btn_purple)
            binding.tv1.setBackgroundResource(R.drawable.shape_round_white12)
            binding.vp.setCurrentItem(1)
        }
    }

    /**
     * Nothing is loaded here, because each page requests its own data in its own initData.
     */
    override fun initData() {
    }

    override fun initView() {
        // A view made again gets a new adapter with new pages, not the pages built for the last one.
        fragments.clear()
        val linkmanChildFragment1 = LinkmanChildFragment()
        val bundle1 = Bundle()
        bundle1.putInt("type", 1)
        linkmanChildFragment1.arguments = bundle1
        
        val linkmanChildFragment2 = LinkmanChildFragment()
        val bundle2 = Bundle()
        bundle2.putInt("type", 2)
        linkmanChildFragment2.arguments = bundle2
        
        fragments.add(linkmanChildFragment1)
        fragments.add(linkmanChildFragment2)
        
        // 禁止V2的左右滑动切换
        binding.vp.setUserInputEnabled(false)
        binding.vp.adapter = TabPagerAdapter(this, fragments)
        // The limit equals the page count (2), so both pages are kept alongside whichever one is
        // shown rather than being recreated when the tab changes.
        binding.vp.setOffscreenPageLimit(fragments.size)
    }

    /**
     * Positions map straight to list order, and the adapter returns the instances built in
     * initView for it. Its pages belong to the fragment (its child fragments), so they go with it.
     */
    class TabPagerAdapter(fm: Fragment, private val list: ArrayList<Fragment>) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun createFragment(position: Int): Fragment {
            return list[position]
        }
    }

}

/*
 * Gives a ViewPager a fixed list of fragments by position. Each page's title comes from the same
 * index in titles, or from the default title when titles is empty.
 */
package com.torteren.secondmoveliveproject.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ArticlePagerAdapter(fm: FragmentManager, private val list: List<Fragment>, private val titles: ArrayList<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if(titles.isEmpty()) return super.getPageTitle(position)
        return titles[position]
    }
}

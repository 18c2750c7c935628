/*
 * Turns the subclass's pages list into a swipeable ViewPager2 with matching tabs; the tab text and
 * the fragment at each position come from the same pair, so they always line up.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torteren.secondmoveliveproject.R

/** A tab of the main screen made of pages under a row of tabs. */
abstract class PagerFragment : Fragment() {

    /** Each page: its title and the fragment it shows. */
    abstract val pages: List<Pair<Int, () -> Fragment>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_pager, container, false)
        val pager = root.findViewById<ViewPager2>(R.id.pager)
        // Passing this fragment makes the pages its child fragments, kept and restored by its
        // child FragmentManager and lifecycle.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            // The factory runs each time a page is created, so every page gets a new instance.
            override fun createFragment(position: Int) = pages[position].second()
        }
        TabLayoutMediator(root.findViewById<TabLayout>(R.id.pager_tabs), pager) { tab, position ->
            tab.setText(pages[position].first)
        }.attach()
        return root
    }
}

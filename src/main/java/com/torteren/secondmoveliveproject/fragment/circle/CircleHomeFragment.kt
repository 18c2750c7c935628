package com.torteren.secondmoveliveproject.fragment.circle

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

/** The Circles tab: the circle lists, one page each, under a row of tabs. */
class CircleHomeFragment : Fragment() {

    private val pages: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.circle_page_recommend to { CircleRecommendFragment() },
        R.string.circle_page_join to { CircleJoinFragment() },
        R.string.circle_page_update to { CircleJoinFragment2() },
        R.string.circle_page_my_join to { MyJoinCircleFragment() },
        R.string.circle_page_create to { CircleCreateFragment() },
        R.string.circle_page_look to { MyLookCircleFragment() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_circle_home, container, false)
        val pager = root.findViewById<ViewPager2>(R.id.circle_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position].second()
        }
        TabLayoutMediator(root.findViewById<TabLayout>(R.id.circle_tabs), pager) { tab, position ->
            tab.setText(pages[position].first)
        }.attach()
        return root
    }
}

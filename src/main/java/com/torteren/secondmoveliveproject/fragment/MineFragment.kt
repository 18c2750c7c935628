/*
 * Builds a screen of buttons, one for each entry in a fixed list, and each button opens another
 * screen when tapped. Every entry pairs a string resource for the label with a function that
 * receives the host activity. Most entries start an activity by explicit intent, while three hand
 * a new fragment to MainActivity.showPage. The buttons are made again each time the view is
 * inflated, so the list is the only place to add, remove or reorder entries, and the buttons
 * follow its order.
 */
package com.torteren.secondmoveliveproject.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.DestinyPoolActivity
import com.torteren.secondmoveliveproject.activity.VideoLiveRoomMasterActivity
import com.torteren.secondmoveliveproject.activity.VoiceRoomMasterActivity
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity
import com.torteren.secondmoveliveproject.activity.mine.NewInviteActivity
import com.torteren.secondmoveliveproject.activity.mine.RechargeActivityCSSJ
import com.torteren.secondmoveliveproject.activity.mine.VipNewActivityCSSJ
import com.torteren.secondmoveliveproject.activity.shop.AddressListActivity
import com.torteren.secondmoveliveproject.activity.shop.CommodityListFragment
import com.torteren.secondmoveliveproject.fragment.homeTwo.AttentionFragmentCSSJ

/** The "Mine" tab: one plain entry for each screen that nothing else opens. */
class MineFragment : Fragment() {

    /** Each entry: its label and what it opens. */
    private val entries: List<Pair<Int, (Context) -> Unit>> = listOf(
        R.string.address_list to { c -> c.startActivity(Intent(c, AddressListActivity::class.java)) },
        R.string.goods_list to { c -> (c as MainActivity).showPage(CommodityListFragment()) },
        R.string.my_attention to { c -> (c as MainActivity).showPage(AttentionFragmentCSSJ()) },
        R.string.moments_all to { c -> (c as MainActivity).showPage(DynamicListFragment()) },
        R.string.recharge to { c -> c.startActivity(Intent(c, RechargeActivityCSSJ::class.java)) },
        R.string.vip to { c -> c.startActivity(Intent(c, VipNewActivityCSSJ::class.java)) },
        R.string.destiny_pool to { c -> c.startActivity(Intent(c, DestinyPoolActivity::class.java)) },
        R.string.invite to { c -> c.startActivity(Intent(c, NewInviteActivity::class.java)) },
        R.string.edit_data to { c -> c.startActivity(Intent(c, EditDataActivity::class.java)) },
        R.string.room_voice_open to { c -> c.startActivity(Intent(c, VoiceRoomMasterActivity::class.java)) },
        R.string.live_open to { c -> c.startActivity(Intent(c, VideoLiveRoomMasterActivity::class.java)) }
    )

    /**
     * Inflates fragment_mine and appends one button per entry to its mine_entries container, after
     * any children the layout already gives it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_mine, container, false)
        val list = root.findViewById<LinearLayout>(R.id.mine_entries)
        for ((label, open) in entries) {
            list.addView(Button(requireContext()).apply {
                setText(label)
                // The lambda gets requireActivity() rather than the button's context, so the
                // showPage entries can cast it to MainActivity; with any other host that cast
                // throws ClassCastException. requireActivity also throws if the tap arrives after
                // the fragment is detached.
                setOnClickListener { open(requireActivity()) }
            })
        }
        return root
    }
}

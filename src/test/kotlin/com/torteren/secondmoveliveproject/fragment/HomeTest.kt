/*
 * Exercises the Home tab of MainActivity and the screens reached from it, each test building
 * MainActivity from the intent returned by TestApp.login for the default or a given account.
 * page() switches the ViewPager2 and finds the child fragment by the "f" plus index tag that
 * ViewPager2's fragment adapter uses; nearby() adds a wait for the list data. The backend store is
 * read to check which requests reached the server, and edited to change what the next load
 * returns. Rows are reached through TestApp.row and rows, and the profile test also watches
 * OkHttp's dispatcher to know when every reply is in.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.SystemClock
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.row
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.activity.SetSayHiActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.fragment.homeTwo.AttentionFragment
import com.torteren.secondmoveliveproject.fragment.homeTwo.AttentionFragmentCSSJ
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * TestApp.login yields the intent that MainActivity is built from, so the activity starts
     * already logged in as that account.
     */
    private fun main(mobile: String = "13800000001"): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, TestApp.login(mobile)).setup().get()

    /**
     * first() throws if no HomeFragment is attached, so every caller relies on Home being the
     * start tab.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /** The Home tab's page (0 nearby, 1 recommended, 2 followed), once shown. */
    private fun page(main: MainActivity, index: Int): androidx.fragment.app.Fragment {
        main.findViewById<ViewPager2>(R.id.pager).currentItem = index
        // ViewPager2 creates pages lazily after a layout pass, so the fragment and its view are
        // polled for, and the lookup is repeated after the wait.
        waitFor("page $index") { home(main).childFragmentManager.findFragmentByTag("f$index")?.view != null }
        return home(main).childFragmentManager.findFragmentByTag("f$index")!!
    }

    private fun nearby(main: MainActivity): HomeListFragment {
        val list = page(main, 0) as HomeListFragment
        waitFor("people") { list.adapter.list.isNotEmpty() }
        return list
    }

    private fun fujin(list: AttentionFragment) = list.requireView().findViewById<RecyclerView>(R.id.recy_fujinView)

    @Test
    fun theHomeListPagesRefreshesAndShowsTheEmptyState() {
        val list = nearby(main())
        // The first page holds ten users, ids 2 to 11; id 1, the logged-in account, is not among
        // them. One more load brings 11, and the third page is empty.
        assertEquals((2..11).map { it.toString() }, list.adapter.list.map { it.userid.toString() })
        assertEquals("Yue", TestApp.texts(row(list.binding.rvList, 0))[0])
        // laid out at a phone's height, several people show at once
        list.binding.rvList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.binding.rvList.layout(0, 0, 1080, 1920)
        assertTrue(list.binding.rvList.childCount > 1)
        waitFor("load more") { list.binding.srlView.autoLoadMore() }
        waitFor("page 2") { list.adapter.list.size == 11 }
        waitFor("load more") { list.binding.srlView.autoLoadMore() }
        // The flag is read by reflection because the layout turns it off once a page returns
        // nothing; the list stays at 11.
        waitFor("page 3, empty") { !ReflectionHelpers.getField<Boolean>(list.binding.srlView, "mEnableLoadMore") }
        assertEquals(11, list.adapter.list.size)
        // Keeps only user 1, the logged-in account, so the next refresh returns nobody and the
        // empty state shows.
        server.store.table("users").removeIf { it["id"].toString() != "1" }
        waitFor("refresh") { list.binding.srlView.autoRefresh() }
        waitFor("empty state") { list.binding.inNull.stateLayout.visibility == View.VISIBLE }
        assertTrue(list.adapter.list.isEmpty())
    }

    @Test
    fun theHeartGreetsAndTheRowTurnsToChatAndTheHelloAsksForASayHiTextFirst() {
        val list = nearby(main())
        row(list.binding.rvList, 0).findViewById<View>(R.id.tv_heart).performClick()
        waitFor("chat button") { row(list.binding.rvList, 0).findViewById<View>(R.id.tvChat).visibility == View.VISIBLE }
        assertEquals(View.GONE, row(list.binding.rvList, 0).findViewById<View>(R.id.tv_heart).visibility)
        // The heart stored exactly one greeting from user 1, addressed to the row's user, id 2.
        assertEquals("2", server.store.where("greetings", "userId", 1).single()["toUserId"].toString())
        row(list.binding.rvList, 0).findViewById<View>(R.id.tvChat).performClick()
        assertEquals(ChatActivity::class.java.name, shadowOf(TestApp.app()).nextStartedActivity.component!!.className)

        // a woman greets with the hello button of the people she follows
        val main = main("13800000002")
        val follows = page(main, 2) as AttentionFragment
        waitFor("followed") { fujin(follows).adapter!!.itemCount == 1 }
        // Moves the wall clock one second past uptime before each hello click, so the two clicks
        // on the hello button are at least a second apart in wall time.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000)
        row(fujin(follows), 0).findViewById<View>(R.id.ll_hi).performClick()
        waitFor("say-hi screen") { shadowOf(TestApp.app()).peekNextStartedActivity() != null }
        val setting = Robolectric.buildActivity(SetSayHiActivity::class.java, shadowOf(TestApp.app()).nextStartedActivity).setup().get()
        // The first hello opens the say-hi setup instead of greeting: nothing is stored until a
        // text is saved and hello is clicked again.
        assertTrue(server.store.where("greetings", "userId", 2).isEmpty())
        setting.findViewById<EditText>(R.id.et_content).setText("Hello!")
        setting.findViewById<View>(R.id.tv_save).performClick()
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000)
        row(fujin(follows), 0).findViewById<View>(R.id.ll_hi).performClick()
        waitFor("greeted") { server.store.where("greetings", "userId", 2).isNotEmpty() }
        waitFor("chat button") { row(fujin(follows), 0).findViewById<View>(R.id.tvChat).visibility == View.VISIBLE }
    }

    @Test
    fun theAvatarOpensTheProfileWithDataGiftsAuthsAndTheOwnersCircle() {
        val list = nearby(main())
        row(list.binding.rvList, 0).findViewById<View>(R.id.iv_avatar).performClick()
        val profile = Robolectric.buildActivity(PersonalDetailsActivity::class.java, shadowOf(TestApp.app()).nextStartedActivity).setup().get()
        // Gifts and certifications come from separate replies, so each list is waited on by its
        // item count.
        waitFor("gifts") { profile.findViewById<RecyclerView>(R.id.recyc_liwu_view)?.adapter?.itemCount == 2 }
        waitFor("auths") { profile.findViewById<RecyclerView>(R.id.recyclerviewAuth).adapter!!.itemCount == 2 }
        assertEquals("Yue", profile.findViewById<TextView>(R.id.tv_nick).text.toString())
        assertEquals(listOf("x3", "x1"), rows(profile.findViewById(R.id.recyc_liwu_view)))
        assertEquals(listOf("实名认证", "真人认证"), rows(profile.findViewById(R.id.recyclerviewAuth)))
        // The info rows come in this fixed order: id, gender and age, then education, city,
        // income, sign, height, job and the attribute line.
        assertEquals(listOf("ID:880002", "女·25岁", "学历  硕士", "现居  上海", "年收入  10-20万", "星座  双鱼座", "身高  165cm", "职业  厨师", "属性：爱做饭"),
            rows(profile.findViewById(R.id.recy_info)))
        assertEquals(listOf("温柔", "可爱"), rows(profile.findViewById(R.id.rv_photo)))
        assertEquals("账号：yue_880002", profile.findViewById<TextView>(R.id.tvAccount).text.toString())
        waitFor("region") { profile.findViewById<TextView>(R.id.tv_ziliaoTwo).text.toString() == "上海市" }
        assertEquals("Yue's kitchen", profile.findViewById<TextView>(R.id.tv_circle_nick).text.toString())
        profile.findViewById<View>(R.id.cl_circle).performClick()
        val circle = shadowOf(TestApp.app()).nextStartedActivity
        assertEquals(CircleDetailActivity::class.java.name, circle.component!!.className)
        // The circle card passes its circle id as a string extra.
        assertEquals("3", circle.getStringExtra("circle_id"))

        // a data page gone before its gifts come, and a profile whose gifts are refused (no source), where copying has nothing to copy
        val gone = PersonalDataFragment().apply { arguments = android.os.Bundle().apply { putSerializable("data", profile.data) } }
        profile.supportFragmentManager.beginTransaction().add(gone, null).commitNow()
        profile.supportFragmentManager.beginTransaction().remove(gone).commitNow()
        // Opened by userid alone, this profile gets its gifts refused, and the copy click below
        // has no account to copy.
        val refused = Robolectric.buildActivity(PersonalDetailsActivity::class.java, Intent(TestApp.app(), PersonalDetailsActivity::class.java).putExtra("userid", "2")).setup().get()
        waitFor("data page") { refused.findViewById<View>(R.id.tvCopyAccount) != null }
        // Waits until OkHttp has no running calls, then idles the main looper so the reply
        // callbacks posted there run before the copy click.
        waitFor("replies") { com.tencent.RxRetrofitHttp.EasyHttp.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        refused.findViewById<View>(R.id.tvCopyAccount).performClick()
    }

    @Test
    fun theMenuShowsTheRecommendedUsers() {
        val main = main()
        // Calls onOptionsItemSelected directly with a fake menu item, so no menu needs inflating.
        home(main).onOptionsItemSelected(RoboMenuItem(R.id.menu_recommend))
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val grid = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_user)
        // The recommended dialog lists seven users in the order the server returns them.
        assertEquals(listOf("Yue", "Qiao", "Mei", "Hua", "Tao", "Ying", "Ning"), rows(grid))
    }

    @Test
    fun bothFollowListsShowThePeopleFollowed() {
        val main = main()
        val follows = page(main, 2) as AttentionFragment
        // The default account follows two users, shown on the followed page at index 2.
        waitFor("followed") { fujin(follows).adapter!!.itemCount == 2 }
        assertEquals(listOf("Yue", "Qiao"), (0..1).map { (row(fujin(follows), it).findViewById<TextView>(R.id.tv_name_fj)).text.toString() })
        // Yue's row, with her signature, bound again to Qiao, who has none
        val yue = fujin(follows).findViewHolderForAdapterPosition(0)!!
        assertEquals(View.VISIBLE, yue.itemView.findViewById<View>(R.id.text_signature).visibility)
        // Rebinding the first row's holder to position 1 checks that binding hides the signature
        // for a user who has none, as a recycled holder would need.
        @Suppress("UNCHECKED_CAST") (fujin(follows).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(yue, 1)
        assertEquals(View.GONE, yue.itemView.findViewById<View>(R.id.text_signature).visibility)

        // The same two follows must also show in the Mine tab's follow list, a separate fragment
        // class.
        TestApp.withText(main.findViewById(R.id.main_tab_bar), main.getString(R.string.tab_mine))!!.performClick()
        waitFor("mine") { main.findViewById<View>(R.id.mine_entries) != null }
        TestApp.withText(main.findViewById(R.id.mine_entries), main.getString(R.string.my_attention))!!.performClick()
        waitFor("my follows") { main.supportFragmentManager.fragments.any { it is AttentionFragmentCSSJ && it.view != null } }
        val mine = main.supportFragmentManager.fragments.first { it is AttentionFragmentCSSJ } as AttentionFragmentCSSJ
        waitFor("followed") { fujin(mine).adapter!!.itemCount == 2 }
    }
}

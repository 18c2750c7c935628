/*
 * Robolectric tests of the circle tab. Each test gets its own BackendServer from
 * TestApp.startBackend, which tearDown stops, and drives MainActivity as a logged-in user.
 * openPage logs in by mobile number and taps the tab whose text is the circle tab label. It then
 * switches the ViewPager2 to a page and returns that page's fragment with the first RecyclerView
 * under its view. titles reads what the laid-out rows show and started takes the next activity the
 * app launched, so tests compare visible rows with the backend's data and check which screen and
 * extras a click leads to. Every step that depends on loading waits through TestApp.waitFor.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.activity.circle.CircleCreateActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleMasterAuthenticationActivity
import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity
import com.torteren.secondmoveliveproject.adapter.circle.BlackCircleListAdapter
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class CircleListsTest {
    /**
     * A new server per test, so rows a test adds to its store, such as the 198 extra circles,
     * never reach another test.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** Logs in, opens the Circles tab and shows its page index; returns the page's list. */
    private fun openPage(index: Int, mobile: String = "13800000001"): Pair<Fragment, RecyclerView> {
        // TestApp.login's result is the launch intent, so the main screen opens already signed in
        // as this mobile number.
        val main = Robolectric.buildActivity(MainActivity::class.java, TestApp.login(mobile)).setup().get()
        val bar = main.findViewById<LinearLayout>(R.id.main_tab_bar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { TestApp.texts(it) == listOf(main.getString(R.string.tab_circle)) }.performClick()
        // The pager belongs to the circle fragment and exists only once that fragment's view is
        // made, hence the wait.
        waitFor("circle pager") { main.findViewById<ViewPager2>(R.id.pager) != null }
        val pager = main.findViewById<ViewPager2>(R.id.pager)
        // false switches without smooth scrolling, so no animation has to finish before the page
        // is looked up.
        pager.setCurrentItem(index, false)
        val home = main.supportFragmentManager.fragments.first { it is CircleHomeFragment }
        // FragmentStateAdapter tags its fragments "f" plus the item id, which is the position
        // unless getItemId is overridden; the page is made lazily, so the wait is for its view.
        waitFor("page $index") { home.childFragmentManager.findFragmentByTag("f$index")?.view != null }
        val page = home.childFragmentManager.findFragmentByTag("f$index")!!
        return page to recyclerIn(page.requireView())
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order. A leaf that is not
     * one throws ClassCastException, and a subtree without one makes first() throw; runCatching
     * turns both into null for the parent, so only a page with no list at all fails, at the root
     * call.
     */
    private fun recyclerIn(view: View): RecyclerView =
        if (view is RecyclerView) view else (view as android.view.ViewGroup).let { g ->
            (0 until g.childCount).mapNotNull { runCatching { recyclerIn(g.getChildAt(it)) }.getOrNull() }.first()
        }

    /**
     * Only rows that are laid out count, not the adapter's whole list; a row without text gives
     * "".
     */
    private fun titles(rv: RecyclerView): List<String> =
        (0 until rv.childCount).map { TestApp.texts(rv.getChildAt(it)).firstOrNull() ?: "" }

    /**
     * nextStartedActivity consumes the intent it returns, so consecutive calls yield consecutive
     * launches; with nothing launched it is null and the following component access fails.
     */
    private fun started(): Intent = shadowOf(TestApp.app()).nextStartedActivity

    @Test
    fun recommendedCirclesRefreshAndTurnToTheNextBatch() {
        val (page, rv) = openPage(0)
        waitFor("recommended") { titles(rv) == listOf("Qiao's hikers", "Board games") }
        page.requireView().findViewById<SmartRefreshLayout>(R.id.rv_refresh_layout).autoRefresh()
        // The count of 2 shows that the refresh replaced the first batch rather than appending to
        // it.
        waitFor("refreshed") { titles(rv) == listOf("Qiao's hikers", "Board games") && rv.adapter!!.itemCount == 2 }
        // every reply of the first batch is in before the next batch is asked for
        waitFor("replies") { com.tencent.RxRetrofitHttp.EasyHttp.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        // Runs the main-thread work those replies posted, so the page's state is settled before
        // the tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        page.requireView().findViewById<View>(R.id.tv_refresh).performClick()
        waitFor("next batch") { titles(rv) == listOf("Film lovers", "Coffee tasting") }
        // Selecting the second row makes tv_join act on it: the join screen must receive that
        // circle's id, "10".
        rv.getChildAt(1).performClick()
        page.requireView().findViewById<View>(R.id.tv_join).performClick()
        val join = started()
        assertEquals(CircleJoinActivity::class.java.name, join.component!!.className)
        assertEquals("10", join.getStringExtra("circle_id"))
    }

    @Test
    fun joinedCirclesInTheGridsAndTheList() {
        // Pages 1 and 2 are two grids over the same three joined circles of the default user.
        for (index in 1..2) {
            val (_, rv) = openPage(index)
            waitFor("joined grid $index") { titles(rv) == listOf("Yue's kitchen", "Yue's yoga", "Night owls chat") }
        }
        val (_, list) = openPage(3)
        // The list appends one more row after the circles, the create tile, whose ll_create is
        // tapped below.
        waitFor("joined list") { titles(list) == listOf("Yue's kitchen", "Yue's yoga", "Night owls chat", "创建圈子") }
        list.getChildAt(3).findViewById<View>(R.id.ll_create).performClick()
        assertEquals(CircleCreateActivity::class.java.name, started().component!!.className)

        // more joined circles than the second grid's page of 200: pulling up loads the rest
        for (i in 1..198L) {
            server.store.table("circles").add(linkedMapOf("id" to 1000 + i, "userId" to 2L, "type" to 1L, "minGroupName" to "Circle $i"))
            server.store.table("circleMembers").add(linkedMapOf("groupId" to 1000 + i, "userId" to 1L, "role" to 1L))
        }
        // The page is opened again because the earlier one loaded before these rows existed.
        val (page, grid) = openPage(2)
        waitFor("a full page") { grid.adapter!!.itemCount == 200 }
        page.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        waitFor("the next page") { grid.adapter!!.itemCount == 201 }
    }

    @Test
    fun aPageWhoseViewIsMadeAgainKeepsWorking() {
        // Detaching and attaching destroys and rebuilds each page's view; commitNow applies both
        // at once, so the assertion sees the rebuilt view.
        for (index in listOf(1, 2, 4)) {
            val (page, _) = openPage(index)
            page.parentFragmentManager.beginTransaction().detach(page).commitNow()
            page.parentFragmentManager.beginTransaction().attach(page).commitNow()
            assertTrue(page.view != null)
        }
    }

    @Test
    fun theCreateTileOfTheGridFollowsIsSettled() {
        // user, the circles in the user's grid, the screen the create tile opens
        val expected = listOf(Triple("13800000001", 3, CircleCreateActivity::class.java.name),
            Triple("13800000003", 0, CircleMasterAuthenticationActivity::class.java.name), Triple("13800000002", 2, null))
        // For each user the grid's own load is awaited first, then its rows are replaced with one
        // create tile, so only the tile's handling of the user is checked.
        for ((mobile, joined, screen) in expected) {
            val (page, rv) = openPage(1, mobile)
            val adapter = rv.adapter as BlackCircleListAdapter
            val search = page.requireView().findViewById<View>(R.id.ll_search)
            // With zero circles an item count of 0 also holds before loading, so the visible
            // search bar is what shows the load is done.
            waitFor("grid of $mobile") { adapter.itemCount == joined && (joined > 0 || search.visibility == View.VISIBLE) }
            adapter.list = arrayListOf(CircleBean().apply { isCreate = true })
            adapter.notifyDataSetChanged()
            waitFor("create tile") { rv.childCount == 1 }
            rv.getChildAt(0).findViewById<View>(R.id.ll_create).performClick()
            // With no screen expected, the tile answers with this toast text instead of opening
            // anything.
            if (screen == null) assertEquals("审核中", ShadowToast.getTextOfLatestToast())
            else assertEquals(screen, started().component!!.className)
        }
    }

    @Test
    fun circlesICreatedAndCirclesILookedAt() {
        val (_, created) = openPage(4)
        // Page 4 lists the circles the user created, followed by the create tile.
        waitFor("created") { titles(created) == listOf("Lin's reading club", "Lin's photo walk", "创建圈子") }
        val (_, looked) = openPage(5)
        waitFor("looked at") { titles(looked) == listOf("Yue's kitchen", "Qiao's hikers") }
    }

    @Test
    fun aRowOpensItsCircleOrGroup() {
        val (_, list) = openPage(3)
        // Three joined circles plus the create tile.
        waitFor("joined list") { list.childCount == 4 }
        list.getChildAt(0).performClick()
        started().let {
            assertEquals(CircleDetailActivity::class.java.name, it.component!!.className)
            assertEquals("3", it.getStringExtra("circle_id"))
        }
        // The third row is a group: it opens the group chat, named by class name, with chatId 5
        // and chatType 2.
        list.getChildAt(2).performClick()
        started().let {
            assertEquals("com.torteren.secondmoveliveproject.GroupChatActivity", it.component!!.className)
            assertEquals("5", it.getStringExtra("chatId"))
            assertEquals(2, it.getIntExtra("chatType", 0))
        }
        val adapter = list.adapter as CircleListAdapter
        // With isJoin set to 1 a row opens a join screen rather than the detail; for type 2 the
        // group join screen gets shortId, not id, as circle_id.
        adapter.list = arrayListOf(CircleBean().apply { id = 7; isJoin = 1 },
            CircleBean().apply { id = 6; shortId = "100006"; type = 2; isJoin = 1 })
        adapter.notifyDataSetChanged()
        waitFor("rows") { list.childCount == 2 }
        list.getChildAt(0).performClick()
        assertEquals(CircleJoinActivity::class.java.name, started().component!!.className)
        list.getChildAt(1).performClick()
        started().let {
            assertEquals(GroupJoinActivity::class.java.name, it.component!!.className)
            assertEquals("100006", it.getStringExtra("circle_id"))
        }
    }

    @Test
    fun coverSlotsTakeAndShowAPicture() {
        // The login state set here is what the screen built next without an intent relies on.
        TestApp.login("13800000003")
        val screen = Robolectric.buildActivity(CircleMasterAuthenticationActivity::class.java).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.rv_cover)
        // At first the only slot is the one for adding a picture.
        waitFor("slot") { rv.childCount == 1 }
        rv.getChildAt(0).performClick()
        // Tapping the slot asks for content with startActivityForResult, which the shadow records.
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Answering with a picture's URI adds a cover slot ahead of the add slot, giving the 2
        // rows checked next.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picture/1")))
        waitFor("cover shown") { rv.childCount == 2 }
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById<View>(R.id.iv_cover).visibility)
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById<View>(R.id.img_add).visibility)
        // ll_create on a cover slot removes that picture, leaving only the add slot.
        rv.getChildAt(0).findViewById<View>(R.id.ll_create).performClick()
        waitFor("cover removed") { rv.childCount == 1 }
    }
}

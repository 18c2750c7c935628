/*
 * Covers the Moments tab, the Mine feed, a user's articles page and the circle post editor against
 * the per-test backend. cards() walks from HomeDynamicFragment to its DrDynamicFragment and on to
 * the sub-tab page tagged "f" plus index, waiting until that page holds cards; texts() reads one
 * text view from each laid-out row. Paging is driven by calling autoLoadMore or autoRefresh inside
 * waitFor and checking the loaded list sizes. What a post sent is checked through the backend's
 * store or its uploaded files.
 */
package com.torteren.secondmoveliveproject.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.row
import com.torteren.secondmoveliveproject.TestApp.rows
import com.torteren.secondmoveliveproject.TestApp.waitFor
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleReleaseDynamicActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MomentsTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    private fun main(mobile: String = "13800000001"): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, TestApp.login(mobile)).setup().get()

    private fun tab(main: MainActivity, title: Int) =
        TestApp.withText(main.findViewById(R.id.main_tab_bar), main.getString(title))!!.performClick()

    /** The Moments tab's DR page of the sub-tab index (0 all, 1 experts, 2 neighbours), once its cards came. */
    private fun cards(main: MainActivity, index: Int): DRDynamicNewFragment {
        // A lambda, so each poll searches again: the nested fragments exist only after the tab and
        // its pager have been created.
        val dr = { main.supportFragmentManager.fragments.filterIsInstance<HomeDynamicFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<DrDynamicFragment>()?.firstOrNull() }
        waitFor("moments tab") { dr()?.view != null }
        // Casting to the nullable type gives null while the page is missing, which lets the wait
        // keep polling.
        val page = { dr()!!.childFragmentManager.findFragmentByTag("f$index") as DRDynamicNewFragment? }
        waitFor("cards") { page()?.list?.isNotEmpty() == true }
        return page()!!
    }

    /**
     * Reads children by index, so it assumes every row counted by rows(list) is attached in
     * adapter order.
     */
    private fun texts(list: RecyclerView, id: Int) = rows(list).indices.map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun theMomentsTabPagesItsCardsSearchesCirclesAndShowsVideoToMenOnly() {
        val main = main()
        tab(main, R.string.tab_moments)
        val all = cards(main, 0)
        // The first page of the all tab holds six cards.
        assertEquals(listOf("Night market", "My first moment", "Awaiting review", "Beijing morning", "Cooking video", "New song demo"), texts(all.rvList, R.id.tv_content))
        waitFor("load more") { all.refresh.autoLoadMore() }
        // The second page adds two cards, making 8, and the third is empty, which turns load more
        // off; a refresh then goes back to the first six.
        waitFor("page 2") { all.list.size == 8 }
        waitFor("load more") { all.refresh.autoLoadMore() }
        waitFor("no more") { !org.robolectric.util.ReflectionHelpers.getField<Boolean>(all.refresh, "mEnableLoadMore") }
        waitFor("refresh") { all.refresh.autoRefresh() }
        waitFor("page 1 again") { all.list.size == 6 }
        // Card 4 is a video showing its play icon, while card 5 shows a duration text instead.
        assertEquals(listOf("视频", "15s"), listOf(4, 5).map { i ->
            val card = row(all.rvList, i)
            if (card.findViewById<View>(R.id.iv_play).visibility == View.VISIBLE) "视频" else card.findViewById<TextView>(R.id.tv_duration).text.toString()
        })
        // The default account sees both sub-tabs; the second account, logged in below, sees only
        // the first.
        assertEquals(listOf("动态", "视频"), main.findViewById<TabLayout>(R.id.tab_layout_friend).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } })
        main.findViewById<View>(R.id.iv_search).performClick()
        assertEquals(CircleSearchActivity::class.java.name, shadowOf(TestApp.app()).nextStartedActivity.component!!.className)

        val woman = main("13800000002")
        tab(woman, R.string.tab_moments)
        cards(woman, 0)
        assertEquals(1, woman.findViewById<TabLayout>(R.id.tab_layout_friend).tabCount)
    }

    @Test
    fun aMomentWithTwoPicturesIsPostedAndShowsInTheList() {
        val main = main()
        tab(main, R.string.tab_moments)
        val all = cards(main, 0)
        // Permissions are granted up front, so the image tile opens the picker directly.
        shadowOf(TestApp.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
        all.requireView().findViewById<View>(R.id.tv_release).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.et_content).setText("Two pictures")
        val grid = dialog.findViewById<RecyclerView>(R.id.recy_image_view)
        // Runs the main-thread tasks due within the next second before the image tile is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(grid, 0).findViewById<View>(R.id.iv_image).performClick()
        TestApp.pick(TestApp.picture("pick1.png"), TestApp.picture("pick2.png"))
        // The two picked pictures plus the add tile make three rows.
        assertEquals(3, rows(grid).size)
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("posted") { !dialog.isShowing }
        waitFor("listed") { all.list.firstOrNull()?.message == "Two pictures" }
        assertEquals(2, all.list.first().imageList.size)
        // One uploaded file per picture.
        assertEquals(2, server.files.size)
    }

    @Test
    fun theSubTabsShowTheExpertsAndTheNeighboursCardsAndACircleCardOpensItsCircle() {
        val main = main()
        tab(main, R.string.tab_moments)
        cards(main, 0)
        // This switch selects the experts page at index 1, and the switch further down selects the
        // neighbours page at index 2.
        main.findViewById<View>(R.id.tv_dr).performClick()
        val experts = cards(main, 1)
        assertEquals(listOf("Night market", "My first moment", "Cooking video", "Sunset walk", "Recipe 1"), texts(experts.rvList, R.id.tv_content))
        // Only the fifth card carries a circle label; clicking it opens that circle with circle id
        // 3.
        assertEquals("小圈：Yue's kitchen", texts(experts.rvList, R.id.tv_circle)[4])
        row(experts.rvList, 4).findViewById<View>(R.id.tv_circle).performClick()
        val circle = shadowOf(TestApp.app()).nextStartedActivity
        assertEquals(CircleDetailActivity::class.java.name, circle.component!!.className)
        assertEquals("3", circle.getStringExtra("circle_id"))
        main.findViewById<View>(R.id.tv_zl).performClick()
        assertEquals(listOf("My first moment", "Beijing morning"), texts(cards(main, 2).rvList, R.id.tv_content))
    }

    @Test
    fun aFeedRowGreetsItsAuthorOpensTheProfileAndTheDetailButNotForAPostUnderReview() {
        val main = main()
        tab(main, R.string.tab_mine)
        waitFor("mine") { main.findViewById<View>(R.id.mine_entries) != null }
        TestApp.withText(main.findViewById(R.id.mine_entries), main.getString(R.string.moments_all))!!.performClick()
        waitFor("feed") { main.supportFragmentManager.fragments.filterIsInstance<DynamicListFragment>().firstOrNull()?.list?.isNotEmpty() == true }
        val feed = main.supportFragmentManager.fragments.filterIsInstance<DynamicListFragment>().first()
        // Rows 0 and 4 share an author, as do rows 2 and 5, which matters for the chat check
        // below.
        assertEquals(listOf("Yue", "Lin", "Qiao", "Mei", "Yue", "Qiao"), texts(feed.rvList, R.id.nickname))
        // Row 1 is the logged-in account's own post, so it offers the more menu and no chat.
        assertEquals(View.VISIBLE, row(feed.rvList, 1).findViewById<View>(R.id.rl_moreOnclick).visibility)
        assertEquals(View.GONE, row(feed.rvList, 1).findViewById<View>(R.id.rl_chatLL).visibility)

        row(feed.rvList, 0).findViewById<View>(R.id.rlHeart).performClick()
        waitFor("heart sent") { ShadowToast.getTextOfLatestToast() == "心动成功" }
        // The heart turns on chat for every row by that author, rows 0 and 4, while row 5, by
        // another author, stays hidden.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(0, 4, 5).map { row(feed.rvList, it).findViewById<View>(R.id.tvChat).visibility })

        row(feed.rvList, 0).findViewById<View>(R.id.image_heard).performClick()
        val profile = shadowOf(TestApp.app()).nextStartedActivity
        assertEquals(PersonalDetailsActivity::class.java.name, profile.component!!.className)
        assertEquals("2", profile.getStringExtra("userid"))
        row(feed.rvList, 0).findViewById<View>(R.id.message_item).performClick()
        val detail = shadowOf(TestApp.app()).nextStartedActivity
        assertEquals(DynamicDetailsActivity::class.java.name, detail.component!!.className)
        // The detail screen gets the post id as the string extra dongtaiId.
        assertEquals("25", detail.getStringExtra("dongtaiId"))

        // Row 2 is under review: it shows the review marker, and clicking it starts no activity.
        assertEquals(View.VISIBLE, row(feed.rvList, 2).findViewById<View>(R.id.audit).visibility)
        row(feed.rvList, 2).findViewById<View>(R.id.message_item).performClick()
        assertNull(shadowOf(TestApp.app()).nextStartedActivity)
        // the post under review's row bound again to a passed post
        val pending = feed.rvList.findViewHolderForAdapterPosition(2)!!
        // Rebinding that holder to a passed post must bring back like and comment and hide the
        // review marker, as a recycled holder would need.
        @Suppress("UNCHECKED_CAST") (feed.rvList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(pending, 1)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(R.id.ll_dianZan, R.id.ll_pinglun, R.id.audit).map { pending.itemView.findViewById<View>(it).visibility })
    }

    @Test
    fun aUsersArticlesPageAndALikeChangesTheCount() {
        TestApp.login()
        // Adds ten posts for user 2 with ids 101 to 110 and contents "Note 1" to "Note 10", on top
        // of the fixture data.
        for (i in 1..10) server.store.table("dynamics").add(linkedMapOf("id" to 100L + i, "userId" to 2L, "content" to "Note $i"))
        val intent = Intent(TestApp.app(), PersonalDetailsActivity::class.java).putExtra("userid", "2").putExtra("isSelfOrOther", "other")
        val profile = Robolectric.buildActivity(PersonalDetailsActivity::class.java, intent).setup().get()
        waitFor("tabs") { profile.findViewById<ViewPager>(R.id.profile_pager).adapter != null }
        profile.findViewById<ViewPager>(R.id.profile_pager).currentItem = 1
        val articles = { profile.supportFragmentManager.fragments.filterIsInstance<ArticleFragment>().single().requireView() }
        val list = { articles().findViewById<RecyclerView>(R.id.recycler_view) }
        // With the added posts, the first page shows 20 items.
        waitFor("articles") { list().adapter?.itemCount == 20 }
        // the page asks for page 1 on its start and again on being shown: both replies are in before paging on
        waitFor("replies") { com.tencent.RxRetrofitHttp.EasyHttp.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        // The post with id 110, "Note 10", comes first in the list.
        assertEquals("Note 10", texts(list(), R.id.tv_content)[0])
        waitFor("load more") { articles().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore() }
        // The second page adds six more, making 26.
        waitFor("page 2") { list().adapter!!.itemCount == 26 }
        row(list(), 0).findViewById<View>(R.id.tv_like).performClick()
        // A like shows as liked with a count of 1, and a second click goes back to a count of 0.
        waitFor("liked") { texts(list(), R.id.tv_like)[0] == "已赞 1" }
        row(list(), 0).findViewById<View>(R.id.tv_like).performClick()
        waitFor("unliked") { texts(list(), R.id.tv_like)[0] == "赞 0" }
    }

    @Test
    fun theCirclePostsPictureGridFillsUpToItsLimitAndDropsOne() {
        TestApp.login()
        // The circle's post labels are given as one comma-separated string.
        val circle = CircleBean().apply { id = 3; trendsLabel = "分享,问答" }
        val page = Robolectric.buildActivity(CircleReleaseDynamicActivity::class.java,
            Intent(TestApp.app(), CircleReleaseDynamicActivity::class.java).putExtra("data", circle)).setup().get()
        val grid = page.findViewById<RecyclerView>(R.id.rv_images)
        // An empty grid holds only the add tile.
        assertEquals(1, rows(grid).size)
        // A 64-byte file stands as the picture, and the same file is picked nine times.
        val picture = File(TestApp.app().cacheDir, "photo.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(grid, 0).findViewById<View>(R.id.rl_temp).performClick()
        TestApp.pick(*Array(9) { picture })
        // Nine pictures fill the grid's limit, so no row shows the add tile.
        waitFor("nine pictures") { grid.adapter!!.itemCount == 9 && rows(grid).indices.none { row(grid, it).findViewById<View>(R.id.rl_temp).visibility == View.VISIBLE } }
        row(grid, 0).findViewById<View>(R.id.iv_delete).performClick()
        // Deleting one leaves eight pictures and brings back the add tile at position 8, so the
        // count stays at 9.
        assertEquals(9, grid.adapter!!.itemCount)
        assertEquals(View.VISIBLE, row(grid, 8).findViewById<View>(R.id.rl_temp).visibility)
        page.findViewById<android.widget.EditText>(R.id.et_content).setText("With pictures")
        page.findViewById<View>(R.id.tv_release).performClick()
        waitFor("posted") { page.isFinishing }
        val post = server.store.find("dynamics", "content", "With pictures")
        // The post sent the eight remaining pictures.
        assertEquals(8, (post["imageList"] as List<*>).size)
    }
}

/*
 * Tests the shipping-address list and form and the paged goods list against a backend that each
 * test starts and logs in to. openList() returns the controller, so a test can pause the list
 * while the form is open and resume it to see the list reload. The form is built from the intent
 * the list started, and openForm waits until the form's citiesLoaded field is true before the
 * region picker is used. rows() measures and lays out the RecyclerView by hand so that its child
 * views exist to be read.
 */
package com.torteren.secondmoveliveproject.activity.shop

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TestApp
import com.torteren.secondmoveliveproject.TestApp.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestApp.startBackend()
        // Every test runs as the user whose two fixture addresses the list shows.
        TestApp.login()
    }

    @After
    fun tearDown() = server.stop()

    private fun openList(): ActivityController<AddressListActivity> {
        val list = Robolectric.buildActivity(AddressListActivity::class.java).setup()
        waitFor("addresses") { list.get().recyAddress.adapter!!.itemCount > 0 }
        return list
    }

    private fun rows(list: AddressListActivity): List<String> {
        // Measuring and then laying out at 1000 by 4000 makes the RecyclerView create a child view
        // for every fixture row; without a layout there may be no children to read.
        list.recyAddress.measure(0, 0)
        list.recyAddress.layout(0, 0, 1000, 4000)
        return (0 until list.recyAddress.childCount).map { TestApp.texts(list.recyAddress.getChildAt(it)).joinToString(" ") }
    }

    private fun row(list: AddressListActivity, index: Int): View {
        // Lays the list out first so the child at index exists and is the row on screen at that
        // position.
        rows(list)
        return list.recyAddress.getChildAt(index)
    }

    /** Turns a wheel as a finger does: the wheel's listener hears of it. */
    private fun spin(wheel: NumberPicker, to: Int) {
        val from = wheel.value
        // Setting the value from code does not notify the change listener, so the listener is read
        // from the private field and called with the old and new values, as a user's scroll would
        // call it.
        wheel.value = to
        ReflectionHelpers.getField<NumberPicker.OnValueChangeListener?>(wheel, "mOnValueChangeListener")?.onValueChange(wheel, from, to)
    }

    private fun openForm(list: AddressListActivity): AddAddressActivity {
        val form = Robolectric.buildActivity(AddAddressActivity::class.java, shadowOf(TestApp.app()).nextStartedActivity).setup().get()
        // Reads a private flag, because the picker's wheels have nothing to show until the region
        // data has loaded.
        waitFor("regions") { ReflectionHelpers.getField<Boolean>(form, "citiesLoaded") }
        return form
    }

    @Test
    fun listShowsTheUsersAddresses() {
        val list = openList().get()
        val rows = rows(list)
        assertEquals(2, rows.size)
        assertTrue(rows[0], rows[0].contains("Lin  13800000001") && rows[0].contains("北京市北京市东城区1 Dongdan Street"))
        assertTrue(rows[1].contains("广东省广州市天河区8 Tianhe Road"))
    }

    @Test
    fun addAnAddressWithTheRegionPicker() {
        val controller = openList()
        val list = controller.get()
        list.findViewById<View>(R.id.ll_bootom).performClick()
        controller.pause()
        val form = openForm(list)
        form.editReceiver.setText("Mei")
        form.editTelphone.setText("13900000000")
        form.editIndoaddress.setText("9 Shennan Road")
        form.findViewById<View>(R.id.choose_city).performClick()
        val picker = ShadowDialog.getLatestDialog()
        val wheels = mutableListOf<NumberPicker>()
        val buttons = mutableListOf<Button>()
        fun collect(v: View) {
            if (v is NumberPicker) wheels += v else if (v is Button) buttons += v
            else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(picker.window!!.decorView)
        // Wheel values 2, 1 and 1 select the province, city and area named in the trailing
        // comments, in that order.
        spin(wheels[0], 2)                         // 广东省
        spin(wheels[1], 1)                         // 深圳市
        spin(wheels[2], 1)                         // 南山区
        // The last button found in the picker's view tree is taken as its confirm button.
        buttons.last().performClick()
        assertEquals("广东省深圳市南山区", form.edit_address.text.toString())
        // Idles before saving so that work the picker posted has finished.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        form.findViewById<View>(R.id.ll_bootom).performClick()
        waitFor("saved") { form.isFinishing }

        // Resuming the list makes it reload, which brings in the third address.
        controller.resume()
        waitFor("new row") { list.recyAddress.adapter!!.itemCount == 3 }
        assertTrue(rows(list)[2].contains("Mei  13900000000") && rows(list)[2].contains("广东省深圳市南山区9 Shennan Road"))
    }

    @Test
    fun anEmptyReceiverIsRefusedAndNothingIsPosted() {
        val list = openList().get()
        list.findViewById<View>(R.id.ll_bootom).performClick()
        val form = openForm(list)
        form.editTelphone.setText("13900000000")
        form.editIndoaddress.setText("9 Shennan Road")
        // Without a receiver the save is refused with a toast, the form stays open and the server
        // keeps its two addresses.
        form.findViewById<View>(R.id.ll_bootom).performClick()
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
        assertEquals(2, server.store.where("addresses", "userId", 1).size)
        // a submit that cannot reach the server closes its loading and stays
        form.editReceiver.setText("Mei")
        // Stopping the server makes the next save fail; the loading dialog must close and the form
        // stay open.
        server.stop()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        form.findViewById<View>(R.id.ll_bootom).performClick()
        waitFor("failed") { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(form.isFinishing)
    }

    @Test
    fun editAnAddressFromTheList() {
        val controller = openList()
        val list = controller.get()
        // tv_edit on row 1 opens the form filled with that address.
        row(list, 1).findViewById<View>(R.id.tv_edit).performClick()
        controller.pause()
        val form = openForm(list)
        assertEquals("Lin Office", form.editReceiver.text.toString())
        form.editIndoaddress.setText("10 Tianhe Road")
        form.findViewById<View>(R.id.ll_bootom).performClick()
        waitFor("saved") { form.isFinishing }
        controller.resume()
        waitFor("changed row") { rows(list)[1].contains("10 Tianhe Road") }
        // The edit changes the row in place, so the count stays at 2.
        assertEquals(2, rows(list).size)
    }

    @Test
    fun deleteAnAddressFromTheList() {
        val list = openList().get()
        row(list, 0).findViewById<View>(R.id.tv_delete).performClick()
        waitFor("row removed") { list.recyAddress.adapter!!.itemCount == 1 }
        assertTrue(rows(list)[0].contains("Lin Office"))
        // Only address 2 remains; ids come back from the store as Long.
        assertEquals(listOf(2L), server.store.where("addresses", "userId", 1).map { it["id"] })
    }

    @Test
    fun goodsListLoadsPageByPage() {
        // A bare FragmentActivity hosts the fragment, so nothing else on screen takes part in the
        // test.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val fragment = CommodityListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val grid = fragment.recyclerView
        // The first page holds 4 goods and the second adds 3, 7 in all; currentPage reads 1 after
        // one load-more, so it counts from 0.
        waitFor("first page") { grid.adapter!!.itemCount == 4 }
        fragment.refreshLayout.autoLoadMore()
        waitFor("second page") { grid.adapter!!.itemCount == 7 }
        assertEquals(1, fragment.currentPage)
        // a page that fails is asked for again by the next load-more
        server.stop()
        // Calls the load-more listener straight from the layout's private field, so the request
        // goes out at once against the stopped server.
        ReflectionHelpers.getField<com.scwang.smart.refresh.layout.listener.OnLoadMoreListener>(fragment.refreshLayout, "mLoadMoreListener").onLoadMore(fragment.refreshLayout)
        // currentPage moves to 2 before the request and drops back to 1 when it fails, so the next
        // load-more asks for page 2 again.
        assertEquals(2, fragment.currentPage)
        waitFor("failed page") { fragment.currentPage == 1 }
    }
}

/*
 * Supplies PagerFragment with three titled pages and adds a menu item that loads today's
 * recommended users. Each page entry pairs a title with a factory, and the two list pages differ
 * only in the list_type they pass to HomeListFragment (1 nearby, 4 recommended). The result opens
 * OneKeyHiGirlDialog on code 0; otherwise its message is toasted.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.RecommendHiUserBean
import com.torteren.secondmoveliveproject.dialog.onekeyhi.OneKeyHiGirlDialog
import com.torteren.secondmoveliveproject.fragment.homeTwo.AttentionFragment
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.BaseViewModel

/** The Home tab: people nearby, people recommended, people followed; its menu shows today's recommended people. */
class HomeFragment : PagerFragment() {
    override val pages = listOf(
        R.string.home_nearby to { HomeListFragment().apply { arguments = bundleOf("list_type" to 1) } },
        R.string.home_recommend to { HomeListFragment().apply { arguments = bundleOf("list_type" to 4) } },
        R.string.home_attention to { AttentionFragment() }
    )
    private val recommended = Recommended()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true)
        // Observed with the fragment as owner in onCreate, so a single observer lasts across view
        // rebuilds.
        recommended.result.observe(this) {
            if (it.code == 0) OneKeyHiGirlDialog(requireActivity(), it.data).dialog.show() else ToastUtils.showToast(it.msg)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(0, R.id.menu_recommend, 0, R.string.home_recommend_today)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false lets other menu items go to their own handlers.
        if (item.itemId != R.id.menu_recommend) return false
        recommended.load()
        return true
    }

    private class Recommended : BaseViewModel() {
        val result = MutableLiveData<WrapperBean<ArrayList<RecommendHiUserBean>>>()

        /**
         * Posts with no parameters; the answer lands in result.
         */
        fun load() = post(BaseNetWorkAllApi.APP_RECOMMEND_HI_USERS, emptyMap<String, Any>(), result)
    }
}

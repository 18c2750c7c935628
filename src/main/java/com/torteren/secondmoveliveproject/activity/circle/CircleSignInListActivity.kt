/*
 * Shows a circle's sign-in posts as a paged, pull-to-refresh list, above a ViewPager that holds a
 * sign-in info fragment. onCreate registers LiveData observers, reads the CircleBean passed under
 * "data", then asks Circle2ViewModel for sign-in info and CircleViewModel for the first page of
 * posts. Each result returns through an observer to a handle method, which updates the adapter
 * rows or builds the pager fragment. The handlers share page, selectedPosition and the fragments
 * list. Observers are registered before the first requests, and circle must be set before
 * loadSignInList dereferences it.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleSignInAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.ActivityCircleSignInListBinding
import com.torteren.secondmoveliveproject.dialog.MoreActionDialog
import com.torteren.secondmoveliveproject.fragment.circle.SignInInfoDetailFragment
import com.torteren.secondmoveliveproject.fragment.circle.SignInInfoFragment
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import java.util.ArrayList

class CircleSignInListActivity : BaseActivityNew() {
    private lateinit var binding: ActivityCircleSignInListBinding
    /**
     * Every list, laud, unlaud and top result reaches this activity through this model's LiveData
     * fields, which observeData subscribes to.
     */
    private val vm by lazy { CircleViewModel() }
    private val circle2VM by lazy { Circle2ViewModel() }
    /**
     * One-based page index. Refresh and a successful top change reset it to 1, and load-more
     * increments it. handleListResult uses page == 1 to choose between replacing and appending
     * rows.
     */
    private var page = 1
    /**
     * Also the threshold for more data: a page that returns exactly this many items keeps
     * load-more enabled.
     */
    private var pageSize = 10
    private val adapter by lazy { CircleSignInAdapter(this) }
    /**
     * Row targeted by the last laud or unlaud tap. The result LiveData carries no position, so the
     * handlers read it from here. It stays -1 until the first tap.
     */
    private var selectedPosition: Int = -1
    /**
     * The role check in handleInfoResult creates only one of these two fragments; the other stays
     * null.
     */
    private var signInInfoFragment: SignInInfoFragment? = null
    private var signInInfoDetailFragment: SignInInfoDetailFragment? = null
    private var circle: CircleBean? = null

    /**
     * Backing list that SignInPagerAdapter reads; handleInfoResult appends to it.
     */
    private val fragments = arrayListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleSignInListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)

        // Subscribed before the info and list requests below are sent, so their results have an
        // observer.
        observeData()

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.refreshLayout.setOnRefreshListener {
            // A refresh starts again from the first page, so handleListResult replaces the rows
            // instead of appending.
            page = 1
            loadSignInList()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // The page is incremented before the request, so the query asks for the next page.
            page++
            loadSignInList()
        }

        binding.vpSignIn.addOnPageChangeListener(PageChangeListener())

        binding.rvCircleSignIn.adapter = adapter
        binding.rvCircleSignIn.layoutManager = LinearLayoutManager(this)

        adapter.itemClickListener = ItemActionListener()

        // The circle arrives as a Serializable extra; its id scopes both the info request and
        // every list request.
        val extra = intent.getSerializableExtra("data")
        if (extra != null) {
            circle = extra as CircleBean
            val params = hashMapOf<String, Any>()
            params["userId"] = UserInfoHelper.getUserInfo(this).data.id
            params["groupId"] = circle!!.id
            circle2VM.loadInfo(params)
        }

        loadSignInList()
    }

    private fun observeData() {
        vm.apply {
            listData.observe(this@CircleSignInListActivity) {
                handleListResult(it)
            }
            laudData.observe(this@CircleSignInListActivity) {
                handleLaudResult(it)
            }
            unlaudData.observe(this@CircleSignInListActivity) {
                handleUnlaudResult(it)
            }
            topData.observe(this@CircleSignInListActivity) {
                handleTopResult(it)
            }
        }
        circle2VM.apply {
            infoLiveData.observe(this@CircleSignInListActivity) {
                handleInfoResult(it)
            }
        }
    }

    /**
     * Builds the list query for this user and circle, filtered by the sign-in trends label, with
     * the current page and pageSize.
     */
    private fun loadSignInList() {
        val params = hashMapOf<String, Any>()
        params["userId"] = UserInfoHelper.getUserInfo(this).data.id
        params["groupId"] = circle!!.id
        params["trendsLabel"] = "签到"
        params["page"] = page
        params["pageSize"] = pageSize
        vm.loadList(params)
    }

    /**
     * Both refresh and load-more animations are finished on every result, success or failure, so
     * neither spinner stays stuck.
     */
    private fun handleListResult(bean: WrapperBean<*>) {
        hideLoading()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        if (bean.code == 0) {
            if (page == 1) {
                adapter.setList(bean.data as ArrayList<CircleDynamicBean>)
            } else {
                adapter.list.addAll(bean.data as Collection<CircleDynamicBean>)
            }
            adapter.notifyDataSetChanged()
            // Example: pageSize 10, page 2 returns 10 items, so load-more stays on. If it returns
            // 7, load-more turns off, because a short page marks the end.
            if ((bean.data as ArrayList<*>).size == pageSize) {
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            // After an error, load-more is turned off and the server message is toasted.
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun handleLaudResult(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            // The server returns the new action value, parsed as an Int, and the count is adjusted
            // locally so only this one row is redrawn.
            adapter.list[selectedPosition].action = bean.data.toString().toInt()
            adapter.list[selectedPosition].laudCount++
            adapter.notifyItemChanged(selectedPosition)
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun handleUnlaudResult(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            // Unlauding resets action to 0 and decrements the local count instead of reloading the
            // list.
            adapter.list[selectedPosition].action = 0
            adapter.list[selectedPosition].laudCount--
            adapter.notifyItemChanged(selectedPosition)
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun handleTopResult(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            // Pinning changes the order, so the list is reloaded from page 1.
            page = 1
            loadSignInList()
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun handleInfoResult(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            val data = bean.data as CircleSignInInfoBean
            // The setData path runs only when both fragments exist. Otherwise one fragment is
            // built with the info in its "data" argument, appended to fragments, and a new pager
            // adapter is installed.
            if (signInInfoFragment != null && signInInfoDetailFragment != null) {
                signInInfoFragment!!.setData(data)
                signInInfoDetailFragment!!.setData(data)
            } else {
                val bundle = Bundle()
                bundle.putSerializable("data", data)
                if (circle != null) {
                    // Role 2 gets the detail fragment. Any other role, or a missing circle, gets
                    // the plain info fragment.
                    if (circle!!.role == 2) {
                        signInInfoDetailFragment = SignInInfoDetailFragment()
                        signInInfoDetailFragment!!.arguments = bundle
                        fragments.add(signInInfoDetailFragment!!)
                    } else {
                        signInInfoFragment = SignInInfoFragment()
                        signInInfoFragment!!.arguments = bundle
                        fragments.add(signInInfoFragment!!)
                    }
                } else {
                    signInInfoFragment = SignInInfoFragment()
                    signInInfoFragment!!.arguments = bundle
                    fragments.add(signInInfoFragment!!)
                }

                binding.vpSignIn.adapter = SignInPagerAdapter(this.supportFragmentManager)
                // Setting the limit to the fragment count keeps every page alive, so none is
                // destroyed when the user swipes away.
                binding.vpSignIn.offscreenPageLimit = fragments.size
            }
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        /**
         * Two indicator dots: position 0 highlights the left dot, and any other position
         * highlights the right dot.
         */
        override fun onPageSelected(position: Int) {
            if (position == 0) {
                binding.pointerLeft.setImageResource(R.drawable.circle_shape_indicator_select)
                binding.pointerRight.setImageResource(R.drawable.circle_shape_indicator)
            } else {
                binding.pointerLeft.setImageResource(R.drawable.circle_shape_indicator)
                binding.pointerRight.setImageResource(R.drawable.circle_shape_indicator_select)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    private inner class ItemActionListener : CircleSignInAdapter.ItemClickListener {

        /**
         * The dialog lists a single delete entry, and its listener is bound to the tapped post, so
         * the menu choice acts on that bean.
         */
        override fun onMoreClicked(bean: CircleDynamicBean) {
            val moreActionDialog = MoreActionDialog(this@CircleSignInListActivity)
            moreActionDialog.binding.tvTitle.text = "更多"
            val data = arrayListOf<String>()
            data.add("删除")
            moreActionDialog.setData(data)
            moreActionDialog.listener = MoreMenuListener(bean)
        }

        override fun onLaudClick(position: Int, laud: Boolean) {
            // The position is stored before the request so the laud or unlaud handler updates the
            // right row when the result arrives.
            selectedPosition = position
            // laud true sends a laud and false sends an unlaud. The post id and user id are both
            // sent as strings.
            if (laud) {
                vm.laud(
                    adapter.list[position].id.toString(),
                    UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                )
            } else {
                vm.unlaud(
                    adapter.list[position].id.toString(),
                    UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                )
            }
        }

        override fun onItemClicked(position: Int, bean: CircleDynamicBean) {
        }

        /**
         * Maps the chosen menu label to a request for this post. Top and essence toggle: a current
         * value other than 2 sends 2, and 2 sends 1. For example, isTop 1 becomes 2, and isTop 2
         * becomes 1.
         */
        private inner class MoreMenuListener(private val bean: CircleDynamicBean) :
            MoreActionDialog.MoreActionListener {
            override fun onMenuItemSelected(item: String) {
                when (item) {
                    "删除" -> vm.deleteDynamic(
                        bean.id.toString(),
                        UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                    )
                    "置顶", "取消置顶" -> vm.setTop(
                        bean.id.toString(),
                        UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString(),
                        if (bean.isTop != 2) 2 else 1
                    )
                    "精华", "取消精华" -> vm.setEssence(
                        bean.id.toString(),
                        UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString(),
                        if (bean.isEssence != 2) 2 else 1
                    )
                }
            }
        }

    }

    /**
     * An inner class, so it reads the activity's live fragments list; the passed FragmentManager
     * must be non-null because of the !! conversion.
     */
    inner class SignInPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            // Returns the stored instance, so the fragment built in handleInfoResult, with its
            // arguments, is the one shown.
            return fragments[position]
        }

        override fun getCount(): Int {
            // The page count follows fragments.size, which in turn sets offscreenPageLimit.
            return fragments.size
        }

    }
}

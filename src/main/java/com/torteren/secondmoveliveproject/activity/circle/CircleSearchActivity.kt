/*
 * Searches by typed text and shows the outcome as a circle list or by opening a user's details.
 * onSearchClick posts the signed-in user's id and the trimmed text to the search-all endpoint,
 * using a callback built around the same view model this screen observes. When searchAllResult
 * lists at least one user, the first one is opened in PersonalDetailsActivity, in self mode if it
 * is the signed-in user, and the list behind it is cleared. A circleSearchResult fills the list
 * with at most one circle, and every path that empties the list also shows the empty state view.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.SearchAllBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleSearchBinding
import com.torteren.secondmoveliveproject.databinding.IncludeNullBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

/**
 * 圈子搜索页面
 */
class CircleSearchActivity : BaseActivityNew() {
    private lateinit var binding: CircleSearchBinding
    private lateinit var viewModel: CircleViewModel
    private lateinit var adapter: CircleListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_circle_search, null, false)

        // 绑定布局中的控件，缺少时抛出异常
        fun <T : View> requireView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val etContent = requireView<EditText>(R.id.et_content)
        val inNull = IncludeNullBinding.bind(requireView(R.id.in_null))
        val ivBack = requireView<ImageView>(com.xjaw.lkjs.R.id.iv_back)
        val layout = root as LinearLayout
        val rv = requireView<RecyclerView>(R.id.rv)
        val tvSearch = requireView<TextView>(R.id.tv_search)
        // The same LinearLayout root fills both the root slot and the llRoot slot of the binding,
        // so initRootLayout receives the top view.
        binding = CircleSearchBinding(layout, etContent, inNull, ivBack, layout, rv, tvSearch)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)

        // 初始化ViewModel
        viewModel = CircleViewModel()
        // Both results are observed with the activity as lifecycle owner, before any search can
        // start.
        viewModel.circleSearchResult.observe(this) { result -> handleSearchResult(result) }
        viewModel.searchAllResult.observe(this) { result -> handleUserResult(result) }

        // 设置点击事件
        setupClickListeners()

        // 初始化RecyclerView
        setupRecyclerView()
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.tvSearch.setOnClickListener { onSearchClick(it) }
    }

    private fun setupRecyclerView() {
        adapter = CircleListAdapter(this)
        binding.rv.setAdapter(adapter)
        binding.rv.setLayoutManager(LinearLayoutManager(this))
        // The empty state is shown from the start, before any search has run.
        binding.inNull.stateLayout.showEmpty()
    }

    private fun handleSearchResult(result: WrapperBean<CircleBean>) {
        if (result.code == 0) {
            adapter.list.clear()
            // A returned circle with id 0 counts as no match, so the list stays cleared and the
            // empty state shows; any other id puts that single circle in the list.
            if (result.data.id != 0) {
                adapter.list.add(result.data)
                adapter.notifyDataSetChanged()
                binding.inNull.stateLayout.visibility = View.GONE
            } else {
                adapter.notifyDataSetChanged()
                binding.inNull.stateLayout.visibility = View.VISIBLE
            }
        } else {
            ToastUtils.showToast(result.msg)
        }
    }

    private fun handleUserResult(result: WrapperBean<SearchAllBean>) {
        if (result.code == 0) {
            // An empty user list does nothing, so the screen stays as it was.
            if (result.data.user.isNotEmpty()) {
                // Only the first user is opened. If it matches the signed-in user's id, self mode
                // is sent with no userid extra; any other id is passed as a string with other
                // mode.
                if (result.data.user[0].id == UserInfoHelper.getUserInfo(this).data.id) {
                    startActivity(
                        Intent(this, PersonalDetailsActivity::class.java)
                            .putExtra("isSelfOrOther", "self")
                    )
                } else {
                    startActivity(
                        Intent(this, PersonalDetailsActivity::class.java)
                            .putExtra("userid", result.data.user[0].id.toString())
                            .putExtra("isSelfOrOther", "other")
                    )
                }

                // After the details screen starts, the list is cleared and the empty state shown,
                // so coming back finds no stale result.
                adapter.list.clear()
                adapter.notifyDataSetChanged()
                binding.inNull.stateLayout.visibility = View.VISIBLE
            }
        } else {
            ToastUtils.showToast(result.msg)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSearchClick(view: View) {
        // 获取搜索内容
        val searchText = binding.etContent.text.toString().trim()
        // The text is trimmed first, so input of only spaces also clears the list instead of
        // sending a request.
        if (searchText.isBlank()) {
            // 显示空状态视图
            adapter.list.clear()
            adapter.notifyDataSetChanged()
            binding.inNull.stateLayout.visibility = View.VISIBLE
            return
        }

        val map = HashMap<String, Any>()
        map["userId"] = UserInfoHelper.getUserInfo(this).data.id
        map["content"] = binding.etContent.text.toString().trim()
        // The request is sent from here with EasyHttp, and its callback is built around viewModel,
        // the same instance whose searchAllResult is observed in onCreate.
        EasyHttp.post(BaseNetWorkAllApi.APP_SEARCH_ALL)
            .upJson(Gson().toJson(map))
            .execute(CircleViewModel.SearchAllCallback(viewModel))
    }

    /**
     * Answers false to the base activity's feature check for this screen.
     */
    override fun isFeatureEnabled(): Boolean {
        return false
    }
}

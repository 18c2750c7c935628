/*
 * Shows the user's saved one-key greeting combinations and lets them pick one, delete one, or open
 * the page that creates new ones. onCreate inflates the layout by hand, builds the binding, and
 * wires the observers, click handlers and adapter. onResume then asks the view model to load
 * groups, and the result comes back through listLiveData to onListLoaded. The adapter's editMode
 * flag and its selectedPosition (-1 means nothing is selected) decide what the bottom button does
 * and how refreshActionButton styles it. A delete is posted with the view model's DeleteCallback,
 * and its result returns through deleteLiveData.
 */
package com.torteren.secondmoveliveproject.activity.onekeyHi

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.onekeyHi.GroupAdapter2
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean
import com.torteren.secondmoveliveproject.databinding.OneKeyHiGroupBinding
import com.torteren.secondmoveliveproject.utils.StateLayout
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.OneKeyHiGroupViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus

/**
 * 一键搭讪 - 已保存组合列表页
 *
 * 布局：activity_one_key_hi_group.xml
 *   - tv_set      : 顶部「编辑」文字按钮（非编辑模式显示「编辑」，编辑模式显示「完成」）
 *   - tv_confirm  : 底部操作按钮（非编辑模式显示「搭讪组合配置」，编辑模式显示「删除搭讪组合」）
 */
class OneKeyHiGroupActivity : BaseActivityNew() {

    private lateinit var binding: OneKeyHiGroupBinding
    private lateinit var viewModel: OneKeyHiGroupViewModel
    private lateinit var adapter: GroupAdapter2

    // ── onCreate ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 手动绑定视图，缺少必需的子视图时抛出异常
        val view = layoutInflater.inflate(R.layout.activity_one_key_hi_group, null, false)

        // Local helper that fails at once, naming the missing resource, instead of letting a null
        // view reach the binding.
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivBack = requireChild<ImageView>(com.xjaw.lkjs.R.id.iv_back)
        // The cast throws if the inflated root is not a LinearLayout.
        val root = view as LinearLayout
        binding = OneKeyHiGroupBinding(
            root,
            ivBack,
            root,
            requireChild<RecyclerView>(R.id.rv_group),
            requireChild<StateLayout>(R.id.state_layout),
            requireChild<TextView>(R.id.tv_confirm),
            requireChild<TextView>(R.id.tv_set),
        )
        setContentView(binding.rootView)
        initRootLayout(binding.container)

        viewModel = OneKeyHiGroupViewModel()

        // Observing with the activity as lifecycle owner delivers results only while it is
        // started, and the observers are dropped when it is destroyed.
        viewModel.listLiveData.observe(this) { onListLoaded(it) }
        viewModel.deleteLiveData.observe(this) { onDeleteResult(it) }

        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.tvDelete.setOnClickListener { onDeleteClick(it) }
        binding.tvEdit.setOnClickListener { onEditToggleClick(it) }

        adapter = GroupAdapter2()
        binding.rvGroup.adapter = adapter
        binding.rvGroup.layoutManager = LinearLayoutManager(this)
        // As an inner class, the listener can call finish and refreshActionButton on this
        // activity.
        adapter.listener = GroupActionListener()
    }

    // ── Observers ───────────────────────────────────────────────────────────

    private fun onListLoaded(bean: WrapperBean<ArrayList<OneKeyHiGroupBean>>) {
        // A code of 0 is treated as success; any other code only shows the server message and
        // leaves the current list as it is.
        if (bean.code == 0) {
            adapter.list.clear()
            adapter.list.addAll(bean.data)
            adapter.notifyDataSetChanged()
            // An empty list hides the RecyclerView and shows the StateLayout's empty view instead.
            if (bean.data.isEmpty()) {
                binding.rvGroup.visibility = View.GONE
                binding.stateLayout.visibility = View.VISIBLE
                binding.stateLayout.showEmpty()
            } else {
                binding.rvGroup.visibility = View.VISIBLE
                binding.stateLayout.visibility = View.GONE
            }
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    private fun onDeleteResult(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            // The selection is cleared before reloading, because the deleted row's position no
            // longer points at a valid item. The button then returns to its disabled delete style
            // while edit mode stays on.
            adapter.selectedPosition = -1
            viewModel.loadGroups()
            refreshActionButton()
        }
        // The message is shown for both success and failure.
        ToastUtils.show(bean.msg)
    }

    // ── Click handlers ───────────────────────────────────────────────────────

    private fun onBackClick(view: View?) = finish()

    /** 底部按钮：编辑模式=删除选中组合；普通模式=跳转新建配置页 */
    private fun onDeleteClick(view: View?) {
        if (adapter.editMode) {
            // This relies on refreshActionButton disabling the button while selectedPosition is
            // -1, so this line is reached only with a real index.
            val groupId = adapter.list[adapter.selectedPosition].id
            val map = HashMap<String, Any>()
            // The request body holds the current user's id and the group id, serialized by Gson
            // into a JSON object.
            map["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
            map["id"] = groupId
            EasyHttp.post(BaseNetWorkAllApi.ONE_KEY_GROUP_DEL)
                .upJson(Gson().toJson(map))
                .execute(viewModel.DeleteCallback(groupId))
        } else {
            startActivity(Intent(this, OneKeyHiGroupSetActivity::class.java))
        }
    }

    /** 顶部「编辑」文字：切换编辑模式，同时刷新文字与按钮 */
    private fun onEditToggleClick(view: View?) {
        // Every row is rebound so that it picks up the new mode.
        adapter.editMode = !adapter.editMode
        adapter.notifyDataSetChanged()

        // 顶部文字：编辑 ↔ 完成
        if (!adapter.editMode) {
            // Leaving edit mode drops the selection, so the next edit session starts with the
            // delete button disabled.
            adapter.selectedPosition = -1
            binding.tvEdit.text = "编辑"
        } else {
            binding.tvEdit.text = "完成"
        }
        refreshActionButton()
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so groups created in OneKeyHiGroupSetActivity appear
        // when the user returns.
        viewModel.loadGroups()
    }

    // ── Edit mode / selection ────────────────────────────────────────────────

    /** 根据当前编辑模式与选中状态刷新底部按钮外观 */
    private fun refreshActionButton() {
        // There are three states. In edit mode with nothing selected, the button is disabled and
        // dimmed. In edit mode with a selection, it is enabled and pink. Outside edit mode, it
        // opens the configuration page.
        if (adapter.editMode) {
            if (adapter.selectedPosition == -1) {
                binding.tvDelete.text = "删除搭讪组合"
                binding.tvDelete.isEnabled = false
                binding.tvDelete.setBackgroundResource(R.drawable.shape_round_white8)
                binding.tvDelete.setTextColor(resources.getColor(R.color.white45))
            } else {
                binding.tvDelete.text = "删除搭讪组合"
                binding.tvDelete.isEnabled = true
                binding.tvDelete.setBackgroundResource(R.drawable.shape_round_pink)
                binding.tvDelete.setTextColor(resources.getColor(R.color.white))
            }
        } else {
            binding.tvDelete.text = "搭讪组合配置"
            binding.tvDelete.isEnabled = true
            binding.tvDelete.setBackgroundResource(R.drawable.shape_one_key_send)
            binding.tvDelete.setTextColor(resources.getColor(R.color.white))
        }
    }

    // ── Adapter listener ─────────────────────────────────────────────────────

    private inner class GroupActionListener : GroupAdapter2.GroupAdapterListener {

        /** 选中某条后通过 EventBus 发出，并关闭页面 */
        override fun onGroupChosen(bean: OneKeyHiGroupBean) {
            // The bean itself is the event, so any subscriber registered for OneKeyHiGroupBean
            // receives it.
            EventBus.getDefault().post(bean)
            finish()
        }

        /** 由适配器回调，刷新底部按钮 */
        override fun onActionRefresh() {
            refreshActionButton()
        }
    }
}

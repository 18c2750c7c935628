/*
 * Shows a dialog that lists the users to greet in a five-column grid, previews the chosen greeting
 * group's text, image and voice parts in a horizontal row, and sends one bulk greeting request.
 * The constructor registers with EventBus, attaches three view-model listeners, starts the
 * user-list request and asks the view model for the selected group. Results arrive in
 * onUserListLoaded, onGroupDataLoaded and onSendResult. The chosen group is kept both in
 * selectedGroup and in OneKeyHiGroupStore, and showGroup is the only method that assigns
 * selectedGroup. Dismissing the dialog unregisters it from EventBus.
 */
package com.torteren.secondmoveliveproject.dialog.onekeyhi

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.activity.onekeyHi.OneKeyHiEditActivity
import com.torteren.secondmoveliveproject.activity.onekeyHi.OneKeyHiGroupActivity
import com.torteren.secondmoveliveproject.adapter.onekeyhi.GroupAdapter
import com.torteren.secondmoveliveproject.adapter.onekeyhi.UserAdapter
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyUserList
import com.torteren.secondmoveliveproject.databinding.DialogOneKeyHiBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.event.RefreshOneKeyHiEvent
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.storage.OneKeyHiGroupStore
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.OneKeyHiGroupViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//一键打招呼弹窗
class OneKeyHiDialog(context: FragmentActivity) {

    var dialog: Dialog
    var activity: FragmentActivity
    private val binding: DialogOneKeyHiBinding
    /**
     * The group being previewed and later sent; while it is null, onSendClick refuses to send.
     */
    private var selectedGroup: OneKeyHiGroupBean? = null
    lateinit var adapter: GroupAdapter
    lateinit var userAdapter: UserAdapter

    private val presenter: OneKeyHiGroupViewModel

    init {
        activity = context
        binding = DialogOneKeyHiBinding.inflate(activity.layoutInflater)
        dialog = DialogHelper.createDialog(binding.root)
        // Paired with the unregister call in onDismiss, which runs when the dialog is dismissed.
        EventBus.getDefault().register(this)

        dialog.setOnDismissListener { onDismiss(it) }
        presenter = OneKeyHiGroupViewModel()
        // The listeners are attached before the requests at the end of init are started.
        presenter.userListCallback.setListener { onUserListLoaded(it) }
        presenter.sendCallback.setListener { onSendResult(it) }
        presenter.groupCallback.setListener { onGroupDataLoaded(it) }

        binding.ivClose.setOnClickListener { onCloseClick(it) }
        binding.ivMore.setOnClickListener { onGroupSettingClick(it) }
        binding.tvConfirm.setOnClickListener { onSendClick(it) }

        userAdapter = UserAdapter()
        binding.rvContent.adapter = userAdapter
        // Despite the view names, rvContent holds the users to greet and rvUser holds the parts of
        // the selected group.
        binding.rvContent.layoutManager = GridLayoutManager(activity, 5)

        adapter = GroupAdapter()
        binding.rvUser.adapter = adapter
        binding.rvUser.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        adapter.editListener = object : GroupAdapter.GroupEditListener {
            override fun onEditClick() {
                activity.startActivity(Intent(activity, OneKeyHiEditActivity::class.java))
            }
        }

        //要打招呼的人
        EasyHttp.post(BaseNetWorkAllApi.ONE_KEY_USER_LIST)
            .execute(OneKeyHiGroupViewModel.UserListCallback(presenter))

        //打招呼语句
        if (selectedGroup == null) presenter.loadSelectedGroup()
    }

    private fun onDismiss(dialogInterface: DialogInterface) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * A code of 0 means success. Null or empty data only shows a toast and leaves the grid
     * unchanged. Items are appended rather than replaced, so a second successful load would list
     * users twice.
     */
    private fun onUserListLoaded(bean: WrapperBean<ArrayList<OneKeyUserList>>) {
        if (bean.code == 0) {
            if (bean.data == null || bean.data.isEmpty()) {
                ToastUtils.showToast("暂无可打招呼用户")
                return
            }
            userAdapter.list.addAll(bean.data)
            userAdapter.notifyDataSetChanged()
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * On success the dialog closes. On failure the confirm button, which onSendClick disabled, is
     * enabled again so the user can retry. The server message is shown in both cases.
     */
    private fun onSendResult(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            dialog.dismiss()
        } else {
            binding.tvConfirm.isEnabled = true
        }
        ToastUtils.showToast(bean.msg)
    }

    //删除后 如果有数据 展示第一条数据 没有就空着
    private fun onGroupDataLoaded(bean: WrapperBean<ArrayList<OneKeyHiGroupBean>>) {
        // If nothing is stored, the first server group is shown, or nothing if the list is empty.
        // If the request fails, the stored group is shown unchanged.
        if (bean.code == 0) {
            val group = OneKeyHiGroupStore.getSelectedGroup()
            if (group == null) {
                if (!bean.data.isNullOrEmpty()) {
                    showGroup(bean.data[0])
                }
            } else {
                val id = OneKeyHiGroupStore.getSelectedGroup()!!.id
                val list = bean.data.orEmpty().filter { it.id == id }
                // Example: the stored id is 7 and the server returns ids [3, 5]. Group 7 is
                // removed from the store and group 3 is shown. If the server list is empty, the
                // preview is cleared.
                if (list.size <= 0) {
                    OneKeyHiGroupStore.removeGroup(id)
                    if (bean.data == null || bean.data.isEmpty()) {
                        showGroup(null)
                    } else {
                        showGroup(bean.data[0])
                    }
                } else {
                    // The stored copy is shown, not the matching server entry, so any fields the
                    // server changed are not reflected.
                    showGroup(OneKeyHiGroupStore.getSelectedGroup())
                }
            }
        } else {
            showGroup(OneKeyHiGroupStore.getSelectedGroup())
        }
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    private fun onGroupSettingClick(view: View) {
        activity.startActivity(Intent(activity, OneKeyHiGroupActivity::class.java))
    }

    private fun onSendClick(view: View) {
        if (userAdapter.list.isEmpty()) {
            ToastUtils.showToast("暂无可搭讪用户")
            return
        }
        if (selectedGroup == null) {
            ToastUtils.showToast("请选择搭讪组合")
            return
        }
        // Stops repeated taps from sending twice. Only a failed result in onSendResult enables the
        // button again.
        binding.tvConfirm.isEnabled = false
        val map = HashMap<String?, Any?>()
        map["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
        map["myTengxuncode"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.tengxuncode
        map["groupsId"] = selectedGroup!!.id
        // Joins every user's tengxuncode with commas, so users a and b give "a,b" once the
        // trailing comma is cut. The empty-list check above keeps the substring from receiving a
        // negative end index.
        var toNick = ""
        for (userBean in userAdapter.list) {
            toNick += userBean.tengxuncode + ","
        }
        toNick = toNick.substring(0, toNick.length - 1)
        map["tengxuncodes"] = toNick
        // The request body is this map serialized as JSON.
        EasyHttp.post(BaseNetWorkAllApi.ONE_KEY_SEND_ALL).upJson(Gson().toJson(map))
            .execute(OneKeyHiGroupViewModel.SendCallback(presenter))
    }

    /**
     * A group chosen on another screen and posted through EventBus is saved as the selected group
     * and then previewed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(bean: OneKeyHiGroupBean) {
        OneKeyHiGroupStore.saveGroup(bean)
        showGroup(bean)
    }

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(event: RefreshOneKeyHiEvent) {
        // Re-reads the stored selection, so edits saved to the store show up while the dialog is
        // open.
        showGroup(OneKeyHiGroupStore.getSelectedGroup())
    }

    //选中任意一项 下面就全部换成那一项 只在adapter.list填充选中的item
    private fun showGroup(select: OneKeyHiGroupBean?) {
        // Splits the group into separate beans that each carry one part, in the order text, image
        // (with imageShoot), voice. Blank parts are skipped. Example: a group with text and voice
        // but no image yields two items. A null group clears the row.
        selectedGroup = select
        adapter.list.clear()
        if (selectedGroup == null) {
            adapter.notifyDataSetChanged()
            return
        }
        if (!TextUtils.isEmpty(selectedGroup!!.txt)) {
            val groupBean = OneKeyHiGroupBean()
            groupBean.txt = selectedGroup!!.txt
            adapter.list.add(groupBean)
        }
        if (!TextUtils.isEmpty(selectedGroup!!.image)) {
            val groupBean = OneKeyHiGroupBean()
            groupBean.image = selectedGroup!!.image
            groupBean.imageShoot = selectedGroup!!.imageShoot
            adapter.list.add(groupBean)
        }
        if (!TextUtils.isEmpty(selectedGroup!!.voice)) {
            val groupBean = OneKeyHiGroupBean()
            groupBean.voice = selectedGroup!!.voice
            adapter.list.add(groupBean)
        }
        adapter.notifyDataSetChanged()
    }

}

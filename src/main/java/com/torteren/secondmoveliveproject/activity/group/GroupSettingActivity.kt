/*
 * Edits an existing group's name, description, join mode, per-gender pay amounts and avatar, and
 * for role 2 also shows statistics and the tvApply indicator. onCreate fills the form from the
 * GroupInfoBean passed as the "data" extra. Network replies come back through callbacks built
 * around GroupSettingViewModel, and its observed LiveData (saveResult, unreadCount, statistics)
 * drives the handle* methods. A new avatar goes through PictureSelector, then Luban compression,
 * then ImageUploader init and upload, and ends in avatarUrl. saveGroupInfo sends avatarUrl if it
 * is set and falls back to the group's existing groupHeads otherwise, so the upload must finish
 * before saving for the new avatar to be used.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.adapter.circle.GroupStatisticsAdapter
import com.torteren.secondmoveliveproject.adapter.circle.GroupStatisticsAdapter.StatisticItem
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupStatisticsBean
import com.torteren.secondmoveliveproject.databinding.GroupJoinSettingBinding
import com.torteren.secondmoveliveproject.dialog.circle.SelectDialog
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ImageSelector
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.utils.upload.InitCallBack
import com.torteren.secondmoveliveproject.viewmodel.GroupSettingViewModel
import com.cloud.storage.upload.image.ImageUploader
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class GroupSettingActivity : BaseActivityNew() {

    private lateinit var binding: GroupJoinSettingBinding
    private lateinit var viewModel: GroupSettingViewModel
    private lateinit var adapter: GroupStatisticsAdapter

    /**
     * Path of the last image picked in the gallery; it is passed straight to compressAndUpload and
     * is not read anywhere else.
     */
    var selectedImagePath: String = ""
    /**
     * Stays empty until an upload succeeds; while blank, saveGroupInfo sends the group's current
     * groupHeads instead.
     */
    var avatarUrl: String = ""
    /**
     * The first onResume comes right after onCreate, so this flag skips it; later resumes, such as
     * returning from the check-join, manage or members screens, refetch group info.
     */
    private var isFirst = true
    var groupInfo: GroupInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            GroupJoinSettingBinding.inflate(layoutInflater) // 绑定布局，inflate() 会自动解析根布局
        setContentView(binding.getRoot())
        initRootLayout(binding.llRoot)
        // 1. 初始化 ViewModel
        viewModel = GroupSettingViewModel()
        // 观察 ViewModel 的 LiveData
        viewModel.saveResult.observe(this) { bean -> handleSaveResult(bean) }

        // The handlers below are bound to this activity's lifecycle, so results that arrive after
        // the activity is destroyed are not delivered.
        viewModel.unreadCount.observe(this) { handleUnreadCount(it) }

        viewModel.statistics.observe(this) { handleStatistics(it) }
        // 2. 初始化 Adapter
        adapter = GroupStatisticsAdapter()
        binding.rvStatistics.adapter = adapter
        // Three columns, so the six statistic items built in handleStatistics fill two rows.
        binding.rvStatistics.layoutManager = GridLayoutManager(this, 3)

        binding.ivBack.setOnClickListener { v: View ->
            this.onBackClicked(
                v
            )
        }
        binding.tvRelease.setOnClickListener { v: View ->
            this.saveGroupInfo(
                v
            )
        }
        binding.llJoinModel.setOnClickListener { v: View -> this.showSelectDialog(v) }
        binding.ivAvatar.setOnClickListener { v: View -> this.pickAvatar(v) }
        binding.llCheckJoin.setOnClickListener { v: View ->
            this.openCheckJoin(
                v
            )
        }
        binding.llManage.setOnClickListener { v: View -> this.openManage(v) }
        binding.llMember.setOnClickListener { v: View -> this.openMembers(v) }
        // 从 Intent 获取数据，例如 GroupInfo
        val data = intent.getSerializableExtra("data")
        // Without the extra, the form stays empty and no request is sent, but the click listeners
        // above are already active, so a save goes out without groupId or groupHeads.
        if (data == null) return

        // A Serializable extra of another type makes this cast throw ClassCastException.
        groupInfo = data as GroupInfoBean
        binding.etTitle.setText(groupInfo!!.minGroupName)
        binding.etContent.setText(groupInfo!!.content)
        binding.etMaleTotal.setText(groupInfo!!.nanMoney)
        binding.etFemaleTotal.setText(groupInfo!!.nvMoney)
        binding.tvJoinModel.setText(if (groupInfo!!.isMoney == 1) "" else "")

        // saveGroupInfo decides isMoney from whether llFemalePay is shown, so this visibility is
        // effectively the stored join mode.
        if (groupInfo!!.isMoney == 2) {
            binding.llFemalePay.setVisibility(View.VISIBLE)
            binding.llMalePay.setVisibility(View.VISIBLE)
        }
        ImageLoader.loadImage(
            groupInfo!!.groupHeads,
            binding.ivAvatar
        )
        // String concatenation turns shortId into text whatever its type.
        binding.tvGroupId.setText("" + groupInfo!!.shortId)

        // role 为 2 时显示统计并请求数据
        if (groupInfo!!.role == 2) {
            //显示
            binding.llStatistics.setVisibility(View.VISIBLE)

            //请求信息
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap.put("userId", UserInfoHelper.getUserInfo(this).data.id)
            hashMap.put("societyId", groupInfo!!.id)

            // The response goes to StatisticsCallback, which is given the same view model whose
            // LiveData this screen observes.
            EasyHttp.post(BaseNetWorkAllApi.GROUP_STATISTICS)
                .upJson(Gson().toJson(hashMap))
                .execute(GroupSettingViewModel.StatisticsCallback(viewModel))

            viewModel.fetchGroupInfo(groupInfo!!.id)
        }
    }


    private fun handleSaveResult(bean: WrapperBean<*>) {
        // Code 0 means success; the screen then closes, so the edits are not reloaded here.
        if (bean.code == 0) {
            ToastUtils.showToast("")
            finish()
        } else {
            (bean.msg?.takeIf { it.isNotBlank() })?.let { ToastUtils.showToast(it) }
        }
    }

    private fun handleUnreadCount(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            // The untyped data is read as a Number and truncated; for example, a count parsed as
            // 3.0 gives 3, and any count of 1 or more shows tvApply.
            val count = (bean.data as Number).toInt()
            if (count > 0) {
                binding.tvApply.visibility = View.VISIBLE

            } else {
                binding.tvApply.visibility = View.GONE

            }
        }
    }

    private fun handleStatistics(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            val data = bean.data as GroupStatisticsBean
            // The list is cleared and refilled, so repeated responses replace the six items
            // instead of appending to them.
            adapter.list.clear()
            val list: MutableList<StatisticItem> = adapter.list
            list.add(StatisticItem("全部付费用户", data.allPayUser ?: "0"))
            list.add(StatisticItem("", data.userNum ?: "0"))
            list.add(StatisticItem("", data.directSaleMoney ?: "0"))
            list.add(StatisticItem("", data.disMoney ?: "0"))
            list.add(StatisticItem("", data.yesterdayMoneyBySociety ?: "0"))
            list.add(StatisticItem("过去七日收益", data.sevenDayMoneyBySociety ?: ""))
            adapter.notifyDataSetChanged()
        } else {
            // The string template turns a null msg into the text "null".
            ToastUtils.showToast("${bean.msg}")
        }
    }


    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun openCheckJoin(view: View?) {
        startActivity(
            Intent(this, GroupCheckJoinActivity::class.java).putExtra(
                "data",
                groupInfo
            )
        )
    }

    private fun openManage(view: View?) {
        startActivity(
            Intent(this, GroupManageActivity::class.java).putExtra(
                "data",
                groupInfo
            )
        )
    }

    private fun openMembers(view: View?) {
        startActivity(
            Intent(this, GroupMemberActivity::class.java).putExtra(
                "data",
                groupInfo
            )
        )
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            // 返回页面时刷新数据
            if (groupInfo != null) {
                val id = groupInfo!!.id
                viewModel.fetchGroupInfo(id)
            }
        }
    }


    /**
     * Builds the JSON body from the current form state. Blank pay amounts become 0, so a blank
     * male field and a female field of 50 are sent as 0 and "50".
     */
    private fun saveGroupInfo(view: View?) {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap.put("minGroupName", binding.etTitle.getText().toString().trim())
        hashMap.put("userId", UserInfoHelper.getUserInfo(this).data.id)
        // isShown is true only if the view and all its ancestors are visible, so hiding the pay
        // rows in the dialog switches the request to isMoney "1" with zero amounts.
        if (binding.llFemalePay.isShown()) {
            val male = binding.etMaleTotal.getText().toString().trim()
            val female = binding.etFemaleTotal.getText().toString().trim()
            hashMap.put("nanMoney", if (male.isBlank()) 0 else male)
            hashMap.put("nvMoney", if (female.isBlank()) 0 else female)
            hashMap.put("isMoney", "2")
        } else {
            hashMap.put("nanMoney", "0")
            hashMap.put("nvMoney", "0")
            hashMap.put("isMoney", "1")
        }
        // With no groupInfo, the request has neither groupId nor groupHeads.
        groupInfo?.let { group ->
            hashMap.put("groupId", group.id)
            hashMap.put(
                "groupHeads",
                if (avatarUrl.isBlank()) {
                    group.groupHeads
                } else {
                    avatarUrl
                }
            )
        }

        hashMap.put("content", binding.etContent.getText().toString().trim())

        // The reply goes through ModifyInfoCallback to the view model, and handleSaveResult
        // decides whether to close the screen.
        EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_INFO_MODIFY)
            .upJson(Gson().toJson(hashMap))
            .execute(GroupSettingViewModel.ModifyInfoCallback(viewModel))
    }

    /**
     * Offers two join modes. The chosen text is copied into tvJoinModel and decides whether the
     * pay rows are hidden with their amounts cleared or shown again.
     */
    private fun showSelectDialog(view: View?) {
        val list = ArrayList<String>()
        list.add("")
        list.add("")
        val dialog = SelectDialog(this)
        dialog.setData(list)
        dialog.itemSelectListener = object : SelectDialog.OnItemSelectListener {
            override fun onItemSelected(bean: String) {
                binding.tvJoinModel.setText(bean)
                if (TextUtils.equals("", bean)) {
                    binding.llFemalePay.visibility = View.GONE
                    binding.llMalePay.visibility = View.GONE
                    // Clearing the fields means reopening the paid mode starts from blank amounts,
                    // which saveGroupInfo sends as 0.
                    binding.etFemaleTotal.setText("")
                    binding.etMaleTotal.setText("")
                } else {
                    binding.llFemalePay.visibility = View.VISIBLE
                    binding.llMalePay.visibility = View.VISIBLE
                }
            }
        }
        dialog.dialog.show()
    }

    private fun pickAvatar(view: View?) {
        // Single-image gallery pick; cancelling leaves the avatar and avatarUrl unchanged.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageSelector.MediaSelectConfig)
            .setMaxSelectNum(1)
            .setMinSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}

                override fun onResult(result: ArrayList<LocalMedia>) {
                    // The loop keeps the last item's path; with at most one item allowed, that is
                    // the only pick.
                    for (media in result) {
                        selectedImagePath = media.realPath
                    }
                    compressAndUpload(selectedImagePath)
                }
            })
    }

    fun compressAndUpload(path: String) {
        val compressionPicture =
            Luban.with(this).load(File(path)) // 传入要压缩的图片
        // Luban skips compressing files smaller than 200 KB and passes them through as they are.
        compressionPicture.ignoreBy(200) // 压缩大小参数
        compressionPicture.setCompressListener(object : OnCompressListener {
            override fun onStart() {
                Log.e("", "")
            }

            override fun onSuccess(file: File) {
                // Integer division, so the logged size is in whole KB; for example, 153600 bytes
                // logs as 150.
                Log.e("", "压缩成功，压缩后图片位置:" + file.path + "压缩后图片大小:" + file.length() / 1024 + "")
                uploadImage(file.path)
            }

            override fun onError(e: Throwable) {
                Log.e("", "压缩失败,原图上传")
                // If compression fails, the uncompressed original is uploaded, so the avatar
                // change still goes ahead.
                uploadImage(path)
            }
        })

        compressionPicture.launch()
    }


    fun uploadImage(path: String) {
        // The uploader must be initialised before every upload; the upload starts only in
        // initSucess, and initFail just hides the loading indicator.
        ImageUploader.UploadManager.getInstance()
            .init(object : InitCallBack() {
                override fun initSucess() {
                    super.initSucess()
                    uploadToServer(path)
                }

                override fun initFail() {
                    super.initFail()
                    hideLoading()
                }
            })
    }


    fun uploadToServer(path: String) {
        ImageUploader.UploadManager.getInstance()
            .upload("image/", path, object : ImageUploader.UploadListener {
                override fun progress(progress: Int) {
                    println("-----> $progress")
                }

                override fun success(url: String) {
                    // Printing the thread name shows the callback can run off the main thread,
                    // which is why the view update below goes through runOnUiThread.
                    println("-----> " + url + "    " + Thread.currentThread().getName())
                    hideLoading()
                    runOnUiThread { applyAvatarUrl(url) }
                }

                // Only updates avatarUrl and the preview; nothing reaches the group until
                // tvRelease triggers saveGroupInfo.
                private fun applyAvatarUrl(url: String) {
                    avatarUrl = url
                    ImageLoader.loadImage(
                        avatarUrl,
                        binding.ivAvatar
                    )
                }

                // avatarUrl keeps its previous value, so a save after a failed upload still sends
                // the last good avatar.
                override fun failure() {
                    ToastUtils.showToast("")
                    hideLoading()
                }
            })
    }
}

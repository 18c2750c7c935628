/*
 * Collects the settings for a new red pack, checks them, posts them as JSON and sends the new
 * pack's id back to the screen that opened this one. The intent extras pick the kind of pack and
 * who receives it, and that choice also sets which input rows are shown. On submit, onSubmitClick
 * fills requestParams and posts it through EasyHttp. The callback passes the reply to the view
 * model's createRedPackResult LiveData, and getCreateResult handles it there. The observer is
 * registered in onCreate before any submit can happen, so every reply reaches getCreateResult.
 */
package com.by.im.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.databinding.RedPackActivityBinding
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.luck.picture.lib.utils.ToastUtils.showToast
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.RedPackViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class RedPackActivity : BaseActivityNew() {

    private lateinit var binding: RedPackActivityBinding
    private lateinit var redPackViewModel: RedPackViewModel
    /**
     * Defaults to 3 when the extra is missing. Any value other than 2 takes the group path, and
     * the value is sent as packetsType.
     */
    private var redType = 3
    private var receiverID = ""
    private var receiverChatId = ""
    private var receiverNickname = ""
    private var groupID = ""
    /**
     * Kept as a field rather than a local so getCreateResult can read back the content that was
     * sent. Each submit clears and refills it.
     */
    private val requestParams = HashMap<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RedPackActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)

        redType = intent.getIntExtra("red_type", 3)
        intent.getStringExtra("group_id")?.let { groupID = it }
        // The receiver extras are read only for type 2, so a group pack keeps empty receiver
        // fields.
        if (redType == 2) {
            intent.getStringExtra("receiver_id")?.let { receiverID = it }
            intent.getStringExtra("receiver_chat_id")?.let { receiverChatId = it }
            intent.getStringExtra("receiver_nickname")?.let { receiverNickname = it }
        }

        // Type 2 is an exclusive red pack for a single receiver, otherwise a group lucky red pack
        if (redType == 2){
            binding.llRpReceiver.visibility = View.VISIBLE
            binding.llRpCount.visibility = View.GONE
            binding.tvTitle.text = "专属红包"
            binding.tvRpReceiver.text = receiverNickname
        }else{
            binding.llRpReceiver.visibility = View.GONE
            binding.llRpCount.visibility = View.VISIBLE
            binding.tvTitle.text = "群拼手气红包"
        }


        redPackViewModel = RedPackViewModel()
        redPackViewModel.createRedPackResult.observe(this) { getCreateResult(it) }

        binding.ivBack.setOnClickListener { onBackClick(it) }

        binding.tvRelease.setOnClickListener { onSubmitClick(it) }

    }

    /**
     * Status 0 treats data as the pack id and returns it with RESULT_OK. Status 1002 shows an
     * AlertDialogHelper dialog. Any other status shows a toast with msg, but only when msg is
     * non-empty.
     */
    private fun getCreateResult(it: BaseObjectBean<*>) {
        hideLoading()
        if (it.status == 0){
            val dataId = it.data as String
            val intent = Intent()
            intent.putExtra("redId", dataId)
            intent.putExtra("selectType", redType)
            // This still holds the content of the submit that produced this reply. For example, an
            // empty input field returns the default greeting set in onSubmitClick.
            intent.putExtra("content", requestParams["content"].toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }else if (it.status == 1002){
            val alertDialog = AlertDialogHelper(this)
            alertDialog.listener = object : AlertDialogHelper.DialogActionListener {
                override fun onConfirm() {}
            }
            alertDialog.dialog.show()
        } else{
            if (!it.msg.isNullOrEmpty()) showToast(this, it.msg)
        }
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    private fun onSubmitClick(v: View?) {
        val content = binding.etContent.text.toString().trim()
        val price = binding.etRpDiamond.text.toString().trim()
        val count = binding.etRpCount.text.toString().trim()

        // The check compares text only, so an empty field or exactly "0" stops the submit before
        // any request is made.
        if (price.isEmpty() || price == "0") {
            ToastUtils.show("请设置钻石数")
            return
        }
        requestParams.clear()
        requestParams["content"] = if (content.isEmpty()) "恭喜发财" else content
        requestParams["userId"] = UserInfoHelper.getUserInfo(this).data.id
        requestParams["groupId"] = groupID
        // An exclusive pack always sends num 1 as an Int along with the receiver's id, and ignores
        // the count field. A group pack sends the trimmed count text as num instead.
        if (redType == 2){
            requestParams["otherId"] = receiverID
            requestParams["num"] = 1
        }else{
            if (count.isEmpty() || count == "0") {
                ToastUtils.show("请设置红包数")
                return
            }
            requestParams["num"] = count
        }
        requestParams["price"] = price
        requestParams["packetsType"] = redType

        // The loading indicator is hidden again in getCreateResult when the reply arrives.
        showLoading()
        EasyHttp.post(BaseNetWorkAllApi.GROUP_CREATE_RED_PACK)
            .upJson(Gson().toJson(requestParams))
            .execute(RedPackViewModel.RedPackCreateCallback(redPackViewModel))
    }

}

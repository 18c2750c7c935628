/*
 * Shows one red pack: the sender's avatar and title, a claimed-so-far total, and a list of detail
 * rows. The pack comes either from a serialized RedPackInfoBean in the "data" extra, which is
 * shown at once and then refreshed, or from a "redId" extra, which is only fetched. refresh sends
 * the user id and pack id through RedPackViewModel. getDetailResult receives the reply from
 * redPackDetailResult, replaces redPackInfo and binds it again.
 */
package com.by.im.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.by.im.adapter.RedPackDetailAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.RedPackInfoBean
import com.torteren.secondmoveliveproject.databinding.RedPackDetailBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.RedPackViewModel

class RedPackDetailActivity : BaseActivityNew() {
    private lateinit var binding:RedPackDetailBinding
    private lateinit var redPackViewModel: RedPackViewModel
    /**
     * This is set from whichever extra is used. When both extras are present, the id inside "data"
     * wins.
     */
    private var redId: String? = null
    private var redPackInfo: RedPackInfoBean? = null
    private lateinit var adapter: RedPackDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RedPackDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)


        redPackViewModel = RedPackViewModel()
        redPackViewModel.redPackDetailResult.observe(this) { getDetailResult(it) }

        binding.ivBack.setOnClickListener { onBackClick(it) }

        adapter = RedPackDetailAdapter()
        binding.rvUser.adapter = adapter
        binding.rvUser.layoutManager = LinearLayoutManager(this)
        // With a "data" extra the pack is shown at once and then refreshed by its id.
        val serializableExtra = intent.getSerializableExtra("data")
        if (serializableExtra != null) {
            redPackInfo = serializableExtra as RedPackInfoBean
            redId = redPackInfo!!.id
            bindInfo()
            refresh()
        }
        // This is skipped when "data" already supplied the pack, so only one detail request is
        // made.
        intent.getStringExtra("redId")?.let {
            if (redPackInfo == null){
                redId = it
                refresh()
            }
        }


    }

    /**
     * On any status other than 0, the pack already shown stays unchanged and only a toast with msg
     * appears, if msg is non-empty.
     */
    private fun getDetailResult(it: BaseObjectBean<*>) {
        if (it.status == 0){
            redPackInfo = it.data as RedPackInfoBean
            bindInfo()
        } else{
            if (!TextUtils.isEmpty(it.msg)) com.luck.picture.lib.utils.ToastUtils.showToast(this, it.msg)
        }
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    /**
     * Both packetsType branches build the same text. For example, receiveNum 2, num 5,
     * receivePrice 30 and price 100 give 已领取2/5,共30/100钻. Nothing is drawn while redPackInfo is
     * null.
     */
    private fun bindInfo() {
        redPackInfo?.let { info ->
            ImageLoader.load(info.userheads, binding.ivAvatar)

            binding.tvTitle.text = "${info.nick}发出的红包"
            binding.tvDesc.text = info.content.toString()
            if (info.packetsType == 1){
                binding.tvTotal.text = "已领取${info.receiveNum}/${info.num},共${info.receivePrice}/${info.price}钻"
                // Rows are replaced, so binding again after a refresh does not repeat them.
                adapter.list.clear()
                adapter.list.addAll(info.redPacketsDetails)
                adapter.notifyDataSetChanged()
            }else{
                binding.tvTotal.text = "已领取${info.receiveNum}/${info.num},共${info.receivePrice}/${info.price}钻"
                adapter.list.clear()
                adapter.list.addAll(info.redPacketsDetails)
                adapter.notifyDataSetChanged()
            }


        }
    }

    private fun refresh() {
        val requestParams = HashMap<String, Any?>()
        requestParams["userId"] = UserInfoHelper.getUserInfo(this).data.id
        // A null id is sent as an empty string.
        requestParams["packetsId"] = redId?:""
        redPackViewModel.requestRedPackDetail(requestParams)
    }
}

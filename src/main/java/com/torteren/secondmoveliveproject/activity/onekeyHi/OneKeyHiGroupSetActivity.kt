/*
 * Runs a three-step picker in which the user chooses one text, one voice and one image greeting,
 * then saves the chosen ids as a group. currentTab is the shared state: showStep redraws the step
 * indicator and list for it, refreshList asks the view model for that step's items, and the
 * listResult observer fills the matching adapter. Each adapter keeps its list and selection while
 * the user moves between steps, so a step reloads only when its list is empty or the screen
 * resumes. The last step posts the ids, and the saveResult observer closes the screen once a save
 * succeeds.
 */
package com.torteren.secondmoveliveproject.activity.onekeyHi

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.onekeyHi.ImageAdapter
import com.torteren.secondmoveliveproject.adapter.onekeyHi.TextAdapter
import com.torteren.secondmoveliveproject.adapter.onekeyHi.VoiceAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.databinding.ActivityOneKeyHiGroupSetBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.OneKeyHiGroupViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class OneKeyHiGroupSetActivity : BaseActivityNew() {

    private lateinit var binding: ActivityOneKeyHiGroupSetBinding
    private lateinit var viewModel: OneKeyHiGroupViewModel
    /**
     * Index of the step on screen: 0 text, 1 voice, 2 image; every branch and the oneChatType sent
     * to the server derive from it.
     */
    private var currentTab = 0
    private lateinit var textAdapter: TextAdapter
    private lateinit var voiceAdapter: VoiceAdapter
    private lateinit var imageAdapter: ImageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOneKeyHiGroupSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.root)
        viewModel = OneKeyHiGroupViewModel()

        // A result fills the step showing when it arrives. Items of another step (a reply that
        // came after the user moved on) are dropped; that step loads again when it shows.
        // Observers fire only once the activity is started, so the adapters created below already
        // exist by then.
        viewModel.listResult.observe(this) {
            if (it.code != 0) {
                ToastUtils.showToast(it.msg)
                return@observe
            }
            // any is false on an empty list, so an empty reply always passes and counts as the
            // current step's empty state; a reply holding type 2 items while currentTab is 0
            // (expects type 1) is discarded whole.
            if (it.data.any { item -> item.oneChatType != currentTab + 1 }) return@observe
            when (currentTab) {
                0 -> {
                    textAdapter.list.clear()
                    textAdapter.list.addAll(it.data)
                    textAdapter.notifyDataSetChanged()
                    binding.rvText.visibility = if (it.data.isEmpty()) View.GONE else View.VISIBLE
                }
                1 -> {
                    voiceAdapter.list.clear()
                    voiceAdapter.list.addAll(it.data)
                    voiceAdapter.notifyDataSetChanged()
                    binding.rvVoice.visibility = if (it.data.isEmpty()) View.GONE else View.VISIBLE
                }
                2 -> {
                    imageAdapter.list.clear()
                    imageAdapter.list.addAll(it.data)
                    imageAdapter.notifyDataSetChanged()
                    binding.rvImage.visibility = if (it.data.isEmpty()) View.GONE else View.VISIBLE
                }
            }
            // One placeholder serves all steps, so it follows only the latest accepted reply;
            // showStep hides it again on each step change.
            if (it.data.isEmpty()) {
                binding.llEmpty.visibility = View.VISIBLE
            } else {
                binding.llEmpty.visibility = View.GONE
            }
        }

        viewModel.saveResult.observe(this) {
            // The server message is toasted on both outcomes, so a failed save leaves the user on
            // the image step with the reason shown.
            if (it.code == 0) {
                finish()
            }
            ToastUtils.showToast(it.msg)
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Steps back one place, or leaves the screen from the first step; the adapters are not
        // cleared, so the earlier step reappears with its list and selection without a reload.
        binding.tvLast.setOnClickListener {
            if (currentTab == 0) {
                finish()
                return@setOnClickListener
            }
            currentTab = if (currentTab == 1) {
                0
            } else if (currentTab == 2) {
                1
            } else {
                currentTab
            }
            showStep()
        }

        // Next requires a selection on the current step, while tvJump below advances the same way
        // with the check skipped, leaving that step unselected.
        binding.tvNext.setOnClickListener {
            moveNext(true)
        }

        binding.tvJump.setOnClickListener {
            moveNext(false)
        }

        binding.tvAdd.setOnClickListener {
            // The editor opens on the tab matching the current step, since select_menu equals
            // currentTab; on return, onResume reloads this step so newly added items appear.
            startActivity(Intent(this, OneKeyHiEditActivity::class.java).also { intent ->
                intent.putExtra(
                    "select_menu",
                    if (currentTab == 0) {
                        0
                    } else if (currentTab == 1) {
                        1
                    } else {
                        2
                    }
                )
            })
        }

        textAdapter = TextAdapter(true)
        voiceAdapter = VoiceAdapter(true)
        imageAdapter = ImageAdapter(true)
        binding.rvText.adapter = textAdapter
        binding.rvText.layoutManager = LinearLayoutManager(this)
        binding.rvVoice.adapter = voiceAdapter
        binding.rvVoice.layoutManager = LinearLayoutManager(this)
        binding.rvImage.adapter = imageAdapter
        // Images show three per row; text and voice are single-column lists.
        binding.rvImage.layoutManager = GridLayoutManager(this, 3)
    }

    override fun onResume() {
        super.onResume()
        // Also runs on the first start, which is what loads step 0, and replaces the current
        // step's items each time the screen comes back.
        refreshList()
    }

    /**
     * validate is true for Next and false for Jump. Steps 0 and 1 only advance currentTab and fall
     * through to showStep, while step 2 submits and returns first, so the screen stays on the
     * image step until the save reply.
     */
    private fun moveNext(validate: Boolean) {
        when (currentTab) {
            0 -> {
                if (validate && textAdapter.selectedPosition == -1) {
                    ToastUtils.showToast("请选择内容")
                    return
                }
                currentTab = 1
            }
            1 -> {
                if (validate && voiceAdapter.selectedPosition == -1) {
                    ToastUtils.showToast("请选择内容")
                    return
                }
                currentTab = 2
            }
            2 -> {
                if (validate && imageAdapter.selectedPosition == -1) {
                    ToastUtils.showToast("请选择内容")
                    return
                }
                // Selected ids of all three steps, comma separated
                var ids = ""
                if (textAdapter.selectedPosition != -1) {
                    ids += "${textAdapter.list[textAdapter.selectedPosition].id},"
                }
                if (voiceAdapter.selectedPosition != -1) {
                    ids += "${voiceAdapter.list[voiceAdapter.selectedPosition].id},"
                }
                if (imageAdapter.selectedPosition != -1) {
                    ids += "${imageAdapter.list[imageAdapter.selectedPosition].id},"
                }
                // Reachable only by jumping, since with validation the image step must have a
                // selection; if every step was skipped there is nothing to save.
                if (ids.isEmpty()) {
                    ToastUtils.showToast("请选择搭讪组合")
                    return
                }
                // Drops the trailing comma, so text id 5 and image id 9 give "5,9," and then
                // "5,9".
                ids = ids.substring(0, ids.length - 1)
                val params = HashMap<String, Any>()
                params["userId"] = UserInfoHelper.getUserInfo(this).data.id
                params["ids"] = ids
                EasyHttp.post(BaseNetWorkAllApi.ONE_KEY_GROUP_SET).upJson(Gson().toJson(params))
                    .execute(viewModel.SaveCallback())
                return
            }
        }
        showStep()
    }

    /**
     * Resets every icon, the Next label and all three lists, then marks only the current step. A
     * step whose adapter already holds items returns without a request, and an empty one falls
     * through to refreshList, which also retries a step whose earlier load came back empty.
     */
    private fun showStep() {
        binding.llEmpty.visibility = View.GONE
        binding.ivText.setImageResource(R.drawable.ic_one_key_group_set_text)
        binding.ivVoice.setImageResource(R.drawable.ic_one_key_group_set_voice)
        binding.ivImage.setImageResource(R.drawable.ic_one_key_group_set_image)
        binding.tvNext.text = "下一步"
        binding.rvText.visibility = View.GONE
        binding.rvVoice.visibility = View.GONE
        binding.rvImage.visibility = View.GONE
        when (currentTab) {
            0 -> {
                binding.ivText.setImageResource(R.drawable.ic_one_key_group_set_text_select)
                binding.rvText.visibility = View.VISIBLE
                if (textAdapter.list.isNotEmpty()) {
                    return
                }
            }
            1 -> {
                binding.ivVoice.setImageResource(R.drawable.ic_one_key_group_set_voice_select)
                binding.rvVoice.visibility = View.VISIBLE
                if (voiceAdapter.list.isNotEmpty()) {
                    return
                }
            }
            2 -> {
                binding.ivImage.setImageResource(R.drawable.ic_one_key_group_set_image_select)
                binding.tvNext.text = "完成"
                binding.rvImage.visibility = View.VISIBLE
                if (imageAdapter.list.isNotEmpty()) {
                    return
                }
            }
        }
        refreshList()
    }

    private fun refreshList() {
        val params = HashMap<String, Any>()
        params["userId"] = UserInfoHelper.getUserInfo(this).data.id
        // Steps 0, 1 and 2 map to types 1, 2 and 3, the same currentTab + 1 rule the listResult
        // observer uses to accept replies.
        params["oneChatType"] = if (currentTab == 0) {
            1
        } else if (currentTab == 1) {
            2
        } else {
            3
        }
        viewModel.loadList(params)
    }
}

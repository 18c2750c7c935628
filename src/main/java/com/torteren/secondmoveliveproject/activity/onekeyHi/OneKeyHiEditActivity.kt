/*
 * Lets the user pick a greeting kind from three radio buttons, preset from the intent, and save
 * it. Text is posted directly. Voice and picture open the system content picker, copy the chosen
 * file into the cache, upload it and post its URL. Saver posts the greeting and publishes the
 * server's reply. A reply with code 0 broadcasts RefreshOneKeyHiEvent and closes the screen; any
 * other code keeps it open and shows the message.
 */
package com.torteren.secondmoveliveproject.activity.onekeyHi

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.cloud.storage.upload.image.ImageUploader
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.event.RefreshOneKeyHiEvent
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Adds a greeting of the kind "select_menu" picks (0 text, 1 voice, 2 picture): a typed text, or a voice or
 * picture file chosen from the phone and uploaded.
 */
class OneKeyHiEditActivity : BaseActivityNew() {
    private val saver = Saver()
    private lateinit var kinds: RadioGroup

    /**
     * Registered as a field, before the activity starts, as the Activity Result API requires; a
     * cancelled pick gives null and does nothing.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { upload(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_key_hi_edit)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        kinds = findViewById(R.id.rg_kind)
        val input = findViewById<EditText>(R.id.et_content)
        // The text box is visible only for the text kind.
        kinds.setOnCheckedChangeListener { _, id -> input.visibility = if (id == R.id.rb_text) View.VISIBLE else View.GONE }
        // select_menu indexes this list and must be 0, 1 or 2.
        kinds.check(listOf(R.id.rb_text, R.id.rb_voice, R.id.rb_image)[intent.getIntExtra("select_menu", 0)])
        // hideLoading runs for every reply, successful or not.
        saver.result.observe(this) {
            hideLoading()
            ToastUtils.showToast(it.msg)
            if (it.code == 0) {
                EventBus.getDefault().post(RefreshOneKeyHiEvent())
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            when (kinds.checkedRadioButtonId) {
                R.id.rb_text -> {
                    val text = input.text.toString().trim()
                    if (text.isEmpty()) ToastUtils.showToast(getString(R.string.one_key_text_hint)) else saver.add(1, text)
                }
                R.id.rb_voice -> pickFile.launch("audio/*")
                else -> pickFile.launch("image/*")
            }
        }
    }

    private fun upload(uri: Uri) {
        showLoading()
        // The timestamp in the name keeps each copy separate in cacheDir.
        val file = File(cacheDir, "greeting_" + System.currentTimeMillis())
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        // The radio index and oneChatType differ: the voice button (index 1) is kind 2 and the
        // picture button (index 2) is kind 3.
        val kind = if (kinds.checkedRadioButtonId == R.id.rb_voice) 2 else 3
        ImageUploader.getInstance().upload(if (kind == 2) "voice/" else "image/", file.path, object : ImageUploader.UploadListener {
            override fun progress(progress: Int) {}

            // After a successful upload, loading stays on until Saver's result arrives; failure
            // hides it below.
            override fun success(url: String) = saver.add(kind, url)

            override fun failure() {
                hideLoading()
                ToastUtils.showToast(getString(R.string.upload_failed))
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Adds a greeting of oneChatType (1 text, 2 voice, 3 picture) with its text or URL. */
    private class Saver : BaseViewModel() {
        val result = MutableLiveData<WrapperBean<Any>>()

        fun add(oneChatType: Int, content: String) =
            post(BaseNetWorkAllApi.APP_ONE_KEY_ITEM_ADD, mapOf("oneChatType" to oneChatType, "content" to content), result)
    }
}

/*
 * Lets the user type one common word and saves it on the server through the `Saver` model. The
 * input is trimmed first. An empty result shows a hint and sends nothing. The server's `msg` is
 * always toasted, and the screen closes only when the reply code is 0.
 */
package com.by.im.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.BaseViewModel

/** Adds a common word of the user's own. */
class AddCommonWordsActivity : BaseActivityNew() {
    /**
     * Created directly with the activity, so each activity instance has its own.
     */
    private val saver = Saver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_common_words)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val input = findViewById<EditText>(R.id.et_content)
        // Observed with the activity as lifecycle owner, so replies arriving after it is destroyed
        // are not delivered.
        saver.result.observe(this) {
            ToastUtils.showToast(it.msg)
            // Any non-zero code keeps the screen and the typed text, so the user can retry.
            if (it.code == 0) finish()
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Example: "  hi " is saved as "hi"; "   " counts as empty.
            val text = input.text.toString().trim()
            if (text.isEmpty()) ToastUtils.showToast(getString(R.string.common_word_hint)) else saver.add(text)
        }
    }

    /**
     * The up arrow only finishes; no save happens.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private class Saver : BaseViewModel() {
        val result = MutableLiveData<WrapperBean<Any>>()

        /**
         * The reply is posted into `result`, which the observer in `onCreate` reads.
         */
        fun add(content: String) = post(BaseNetWorkAllApi.APP_COMMON_WORDS_ADD, mapOf("content" to content), result)
    }
}

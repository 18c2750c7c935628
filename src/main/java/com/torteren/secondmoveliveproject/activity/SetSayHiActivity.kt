/*
 * Shows the saved greeting for editing, and saves it through BaseAppLication only when the trimmed
 * input is not empty, then closes.
 */
package com.torteren.secondmoveliveproject.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.utils.ToastUtils

/** The text the user greets people with. */
class SetSayHiActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_say_hi)
        val input = findViewById<EditText>(R.id.et_content)
        input.setText(BaseAppLication.getInstance().sayHiText)
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Because of the trim, input made only of spaces counts as empty and is refused with
            // the hint toast.
            val text = input.text.toString().trim()
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast(getString(R.string.say_hi_hint))
                return@setOnClickListener
            }
            // The trimmed text is what gets saved; e.g. "  hi " is stored as "hi".
            BaseAppLication.getInstance().saveSayHiText(text)
            finish()
        }
    }
}

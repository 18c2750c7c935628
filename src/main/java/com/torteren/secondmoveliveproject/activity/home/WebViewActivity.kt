/*
 * Shows one page in a full-screen WebView, titled from the intent; the action bar's up arrow
 * closes the screen.
 */
package com.torteren.secondmoveliveproject.activity.home

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.RxRetrofitHttp.EasyHttp

/** A web page ("url", a path of the app's server or a whole address) under its "title". */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val url = intent.getStringExtra("url") ?: ""
        // Anything starting with "http" (https too) loads as given; "/agreement" becomes
        // EasyHttp's base URL + "/agreement"; a missing url loads just the base URL.
        setContentView(WebView(this).apply { loadUrl(if (url.startsWith("http")) url else EasyHttp.getBaseUrl() + url) })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

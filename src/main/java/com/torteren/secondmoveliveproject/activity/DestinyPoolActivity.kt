/*
 * The screen's three buttons drive the pool: release opens PostReleaseDialog, catch asks the view
 * model for a post, and reply opens DestinyPoolReplyDialog for the post caught last. caught is the
 * only state shared between the catch result and the reply button, and each successful catch
 * replaces it.
 */
package com.torteren.secondmoveliveproject.activity

import android.os.Bundle
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.DestinyPoolBean
import com.torteren.secondmoveliveproject.dialog.DestinyPoolCatchDialog
import com.torteren.secondmoveliveproject.dialog.DestinyPoolReplyDialog
import com.torteren.secondmoveliveproject.dialog.PostReleaseDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.DestinyPoolViewModel

/** The destiny pool: release a post into it, catch someone's post, and reply to the one caught. */
class DestinyPoolActivity : BaseActivityNew() {
    private val viewModel = DestinyPoolViewModel()
    /**
     * Null until a catch succeeds. It is not saved with the instance state, so it is lost when the
     * activity is recreated.
     */
    private var caught: DestinyPoolBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_destiny_pool)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.catchResult.observe(this) {
            // A failed catch shows the server's message and keeps the previously caught post.
            if (it.code != 0) {
                ToastUtils.showToast(it.msg)
                return@observe
            }
            caught = it.data
            DestinyPoolCatchDialog(this, it.data)
        }
        findViewById<View>(R.id.tv_release).setOnClickListener { PostReleaseDialog(this).dialog.show() }
        findViewById<View>(R.id.tv_catch).setOnClickListener { viewModel.catchOne() }
        findViewById<View>(R.id.tv_reply).setOnClickListener {
            // Replying needs a caught post; without one, a toast asks the user to catch first and
            // no dialog opens.
            val post = caught ?: return@setOnClickListener ToastUtils.showToast(getString(R.string.pool_catch_first))
            DestinyPoolReplyDialog(this, post).replyDialog.show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

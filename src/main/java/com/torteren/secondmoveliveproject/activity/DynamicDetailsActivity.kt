/*
 * Loads the post named by the dongtaiId extra through DynamicViewModel and redraws its nick,
 * content and comment list each time detailData answers. A comment starts at the comment button,
 * goes through CircleCommentDialog, which calls back onCommentResult, and on success the dialog
 * closes and the post is loaded again, so the new comment appears from the server's list.
 */
package com.torteren.secondmoveliveproject.activity

import android.os.Bundle
import android.widget.TextView
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.databinding.ActivityDynamicDetailsBinding
import com.torteren.secondmoveliveproject.dialog.circle.CircleCommentDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel

/** A post ("dongtaiId") with its comments; the comment button opens CircleCommentDialog and sends what it returns. */
class DynamicDetailsActivity : BaseActivityNew(), CircleCommentDialog.CommentSubmitListener {
    private lateinit var binding: ActivityDynamicDetailsBinding
    private val viewModel = DynamicViewModel()
    /**
     * Kept so the comment result can dismiss the dialog that sent it; each tap replaces it with a
     * new dialog.
     */
    private var commentDialog: CircleCommentDialog? = null
    private lateinit var dongtaiId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDynamicDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read once, and the same id is used for loading and for every comment.
        dongtaiId = intent.getStringExtra("dongtaiId") ?: ""
        viewModel.detailData.observe(this) {
            if (it.code != 0) {
                ToastUtils.showToast(it.msg)
                return@observe
            }
            binding.tvNick.text = it.data.userNick
            binding.tvContent.text = it.data.content
            // Cleared first so that a reload after commenting replaces the list rather than
            // appending to it.
            binding.llComments.removeAllViews()
            for (comment in it.data.comments) {
                binding.llComments.addView(TextView(this).apply { text = "${comment.userNick}: ${comment.content}" })
            }
        }
        viewModel.commentResult.observe(this) {
            // The message is shown whether or not the comment succeeded.
            ToastUtils.showToast(it.msg)
            if (it.code == 0) {
                commentDialog?.dialog?.dismiss()
                viewModel.loadDetail(dongtaiId)
            }
        }
        binding.tvComment.setOnClickListener {
            commentDialog = CircleCommentDialog(this).also {
                // Makes this activity receive the text and type chosen in the dialog.
                it.listener = this
                it.dialog.show()
            }
        }
        viewModel.loadDetail(dongtaiId)
    }

    override fun onCommentResult(content: String, type: Int) {
        // type is passed through to the view model unchanged from the dialog.
        viewModel.comment(dongtaiId, content, type)
    }
}

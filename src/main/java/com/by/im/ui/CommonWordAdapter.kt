/*
 * Binds each row of the common-word list and sends its taps back to ChatFragment. A tap either
 * opens the add screen or puts the word into the input box. A long press either asks to delete the
 * word or refuses. The isCommon flag of the item at the bound position picks the branch in both
 * cases.
 */
package com.by.im.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.tencent.RxRetrofitHttp.utils.DoubleUtils
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil
import com.xjaw.lkjs.R

/**
 * Items are read from fragment.commonWords by position, not from list. Both must stay in the same
 * order.
 */
class CommonWordAdapter(
    private val fragment: ChatFragment,
    context: Context?,
    list: List<*>?
) : BaseRecyclerAdapter<Any?>(context, list) {

    override fun onBind(holder: BaseViewHolder, i: Int) {
        val tvContent = holder.getTextView(R.id.tvContent)
        tvContent.text = fragment.commonWords[i].getContent()
        // On long press, an isCommon of 0 opens the delete dialog with the item's id as a string,
        // -1 gets no reaction, and any other value only shows a short toast.
        holder.itemView.setOnLongClickListener { v: View? ->
            if (fragment.commonWords[i].getIsCommon() == 0) {
                val id = fragment.commonWords[i].getId()
                fragment.showDeleteCommonWordDialog(id.toString())
            } else if (fragment.commonWords[i].getIsCommon() != -1) {
                ToastUtil.toastShortMessage("不可以删除默认句子奥")
            }
            // Returning true consumes the long press, so the click listener below does not also
            // fire for the same gesture.
            true
        }
        // On tap, an isCommon of -1 closes the panel and starts AddCommonWordsActivity instead of
        // inserting text.
        holder.itemView.setOnClickListener { view ->
            if (fragment.commonWords[i].getIsCommon() == -1) {
                fragment.hideCommonWordPanel()
                fragment.startActivity(Intent(fragment.getContext(), AddCommonWordsActivity::class.java))
                return@setOnClickListener
            }
            // Rapid repeated taps are skipped, as judged by DoubleUtils.isFastDoubleClick, so one
            // tap inserts the word once.
            if (!DoubleUtils.isFastDoubleClick()) {
                fragment.putInputText("msg_text_short", fragment.commonWords[i].getContent())
            }
        }
    }

    override fun getLayoutId(i: Int): Int {
        return R.layout.item_common_words
    }
}

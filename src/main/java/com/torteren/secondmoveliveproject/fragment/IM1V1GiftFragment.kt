/*
 * A dialog fragment that loads the gift list into rows and sends the tapped gift. onCreateView
 * wires everything and starts loadGifts, and each giftsLiveData answer replaces the adapter.
 * onGift checks whether the parent fragment is a ChatFragment. If it is, the chat sends the gift
 * and the sheet closes at once; if not, the view model sends it, and only a status 0 result closes
 * the sheet.
 */
package com.torteren.secondmoveliveproject.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.by.im.ui.ChatFragment
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.mine.RechargeActivityCSSJ
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean.DataBean.GiftListBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.ChatViewModel

/**
 * The gift sheet: the gifts to send to a user (setUserid: the user's id, IM id, and the identity that recharge
 * returns to). Shown by a chat, the chat sends the chosen gift with its message; elsewhere it is sent alone.
 */
open class IM1V1GiftFragment : DialogFragment() {
    protected val viewModel = ChatViewModel()
    protected lateinit var content: EditText
    /**
     * Empty until setUserid runs, which must happen before a gift is sent outside a chat.
     */
    private var userid = ""
    private var identity = ""

    fun setUserid(id: String, txCode: String, identity: String) {
        userid = id
        this.identity = identity
    }

    fun show(manager: FragmentManager) = show(manager, "gift")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_gift_sheet, container, false)
        // content is set here, so subclasses may use it only once the view exists; an earlier
        // access throws.
        content = view.findViewById(R.id.et_content)
        val list = view.findViewById<RecyclerView>(R.id.rv_gifts)
        list.layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<View>(R.id.tv_recharge).setOnClickListener {
            // The recharge screen gets the identity given to setUserid as its extra.
            startActivity(Intent(requireContext(), RechargeActivityCSSJ::class.java).putExtra("identity", identity))
        }
        // A null data or gift list shows an empty list.
        viewModel.giftsLiveData.observe(viewLifecycleOwner) { list.adapter = GiftAdapter(it.data?.giftList ?: emptyList()) }
        viewModel.sendGiftLiveData.observe(viewLifecycleOwner) {
            // On status 0 the toast says the gift was sent and the sheet closes; otherwise the
            // server message shows and the sheet stays open.
            ToastUtils.showToast(if (it.status == 0) getString(R.string.gift_sent) else it.msg)
            if (it.status == 0) dismiss()
        }
        viewModel.loadGifts()
        return view
    }

    protected open fun onGift(gift: GiftListBean) {
        val chat = parentFragment as? ChatFragment
        if (chat == null) {
            viewModel.sendGift(userid, UserInfoHelper.getUserInfo(requireContext()).data.id, gift.id)
            return
        }
        chat.sendGift(gift)
        dismiss()
    }

    private inner class GiftAdapter(private val gifts: List<GiftListBean>) : RecyclerView.Adapter<GiftAdapter.Holder>() {
        /**
         * The row layout's root must be a TextView, or this cast throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(layoutInflater.inflate(R.layout.item_text, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val gift = gifts[position]
            holder.text.text = getString(R.string.gift_offer, gift.name, gift.price)
            // Because GiftAdapter is an inner class, rows reach the fragment's onGift, which
            // subclasses may override.
            holder.text.setOnClickListener { onGift(gift) }
        }

        override fun getItemCount() = gifts.size

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}

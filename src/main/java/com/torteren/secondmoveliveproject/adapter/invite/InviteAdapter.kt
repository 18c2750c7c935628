/*
 * Shows invitees as item_text rows, each a single string formatted from invite_row.
 */
package com.torteren.secondmoveliveproject.adapter.invite

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.InviteBean

/** The invited users: nick, ID and the income each brought. */
class InviteAdapter : RecyclerView.Adapter<InviteAdapter.Holder>() {
    /**
     * The caller fills this list and must notify after changing it.
     */
    val list = ArrayList<InviteBean.Invitee>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val invitee = list[position]
        // Nick, usercode and income go into invite_row in that order, using the context of the
        // row's own view.
        holder.text.text = holder.text.context.getString(R.string.invite_row, invitee.nick, invitee.usercode, invitee.income)
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}

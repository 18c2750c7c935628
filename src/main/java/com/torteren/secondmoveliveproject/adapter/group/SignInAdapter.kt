/*
 * Shows sign-ins as item_text rows, each formatted from the group_sign_in_row string with the
 * member's nick and day.
 */
package com.torteren.secondmoveliveproject.adapter.group

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean

/** A group's latest sign-ins: who and when. */
class SignInAdapter(private val context: Context) : RecyclerView.Adapter<SignInAdapter.Holder>() {
    /**
     * Owned here and filled from outside; changing it does not notify the view.
     */
    val list: MutableList<GroupPreviewBean.SignIn> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The string gets nick as its first argument and day as its second, so the format's
        // placeholders must follow that order.
        holder.text.text = context.getString(R.string.group_sign_in_row, list[position].nick, list[position].day)
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}

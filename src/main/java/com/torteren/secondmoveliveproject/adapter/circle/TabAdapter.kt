/*
 * Single-choice row of string tabs in item_text views. selectIndex starts at 0, so the first tab
 * is selected before any tap.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R

/** A row of label tabs; the tapped one becomes selectIndex and goes to tabListener. */
class TabAdapter : RecyclerView.Adapter<TabAdapter.Holder>() {
    val list: MutableList<String> = ArrayList()
    /**
     * Can be set from outside to preselect another tab, followed by a notify call.
     */
    var selectIndex = 0
    var tabListener: OnTabSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = list[position]
        holder.text.isSelected = position == selectIndex
        holder.text.setOnClickListener {
            // The tap stores the new selection and rebinds all rows so only this tab shows
            // selected. Then tabListener gets the tapped title, read from list with the new index.
            selectIndex = holder.adapterPosition
            notifyDataSetChanged()
            tabListener?.onTabSelected(list[selectIndex])
        }
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    interface OnTabSelectedListener {
        fun onTabSelected(title: String)
    }
}

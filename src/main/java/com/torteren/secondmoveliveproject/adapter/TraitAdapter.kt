/*
 * Shows trait strings as item_text rows and marks every row selected when isVip is true, so the
 * row's selected-state styling applies.
 */
package com.torteren.secondmoveliveproject.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R

/** A user's trait tags; a VIP viewer sees them highlighted. */
class TraitAdapter(private val context: Context, private val list: ArrayList<String>) : RecyclerView.Adapter<TraitAdapter.Holder>() {
    /**
     * Exposed as a plain field for Java callers. A change only shows on rows bound afterwards, so
     * the caller has to notify the adapter.
     */
    @JvmField
    var isVip = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = list[position]
        holder.text.isSelected = isVip
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}

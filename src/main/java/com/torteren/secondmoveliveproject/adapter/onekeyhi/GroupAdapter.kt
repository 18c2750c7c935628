/*
 * Lists the parts of the given combos, one item_text row per entry, and always adds a last row
 * that opens editing through editListener.
 */
package com.torteren.secondmoveliveproject.adapter.onekeyhi

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean

/** The parts of the chosen greeting combo (its text, picture, voice), then a tile to edit the greetings. */
class GroupAdapter : RecyclerView.Adapter<GroupAdapter.Holder>() {
    val list: MutableList<OneKeyHiGroupBean> = ArrayList()
    var editListener: GroupEditListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.text.context
        // The row after the last entry is the edit tile: with 2 entries, positions 0 and 1 are
        // parts and 2 is the tile, and an empty list shows only the tile.
        if (position == list.size) {
            holder.text.setText(R.string.one_key_edit)
            holder.text.setOnClickListener { editListener?.onEditClick() }
            return
        }
        val part = list[position]
        holder.text.text = part.txt ?: if (part.image != null) context.getString(R.string.picture) else context.getString(R.string.voice)
        // The click is cleared because a view recycled from the edit tile would otherwise still
        // open the editor.
        holder.text.setOnClickListener(null)
    }

    override fun getItemCount() = list.size + 1

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    interface GroupEditListener {
        fun onEditClick()
    }
}

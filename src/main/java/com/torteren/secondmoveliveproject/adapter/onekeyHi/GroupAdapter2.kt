/*
 * Lists saved greeting combos in item_text rows and has two modes. Normally a tap reports the
 * combo through onGroupChosen; in edit mode a tap stores the row as selectedPosition, rebinds, and
 * then calls onActionRefresh.
 */
package com.torteren.secondmoveliveproject.adapter.onekeyHi

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean

/** The saved greeting combos: a tap chooses one, or, in edit mode, selects it (selectedPosition) to delete. */
class GroupAdapter2 : RecyclerView.Adapter<GroupAdapter2.Holder>() {
    val list: MutableList<OneKeyHiGroupBean> = ArrayList()
    var listener: GroupAdapterListener? = null
    var editMode = false
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = list[position]
        val context = holder.text.context
        // The label joins the parts present with " + ": txt if it is not null, then the picture
        // string if image is set, then the voice string if voice is set. For example, a combo with
        // text and image only gives the text plus the picture word.
        holder.text.text = listOfNotNull(group.txt, group.image?.let { context.getString(R.string.picture) },
            group.voice?.let { context.getString(R.string.voice) }).joinToString(" + ")
        // Outside edit mode no row shows selected, whatever selectedPosition holds.
        holder.text.isSelected = editMode && position == selectedPosition
        holder.text.setOnClickListener {
            if (editMode) {
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                listener?.onActionRefresh()
            } else {
                listener?.onGroupChosen(group)
            }
        }
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    interface GroupAdapterListener {
        fun onGroupChosen(bean: OneKeyHiGroupBean)
        fun onActionRefresh()
    }
}

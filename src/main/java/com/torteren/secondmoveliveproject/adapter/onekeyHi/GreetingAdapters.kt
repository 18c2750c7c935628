/*
 * Three greeting lists share GreetingAdapter, which binds item_text rows and handles selection.
 * Each subclass supplies only the label: the content for text, or a voice_item or picture_item
 * string with the item id for the others.
 */
package com.torteren.secondmoveliveproject.adapter.onekeyHi

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiItemBean

/** The user's greetings of one kind; when selectable a tap selects one (selectedPosition). */
abstract class GreetingAdapter(private val selectable: Boolean) : RecyclerView.Adapter<GreetingAdapter.Holder>() {
    val list: MutableList<OneKeyHiItemBean> = ArrayList()
    var selectedPosition = -1

    /**
     * Receives the holder so a label can be formatted with the row's context.
     */
    abstract fun label(holder: Holder, item: OneKeyHiItemBean): String

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = label(holder, list[position])
        holder.text.isSelected = position == selectedPosition
        holder.text.setOnClickListener {
            // A non-selectable list ignores taps, and selectedPosition keeps its value, which is
            // -1 unless set from outside.
            if (!selectable) return@setOnClickListener
            selectedPosition = holder.adapterPosition
            // Rebinding all rows moves the highlight: the previous row loses it because isSelected
            // is recomputed for every position.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}

/** Greeting texts. */
class TextAdapter(selectable: Boolean) : GreetingAdapter(selectable) {
    override fun label(holder: Holder, item: OneKeyHiItemBean) = item.content
}

/** Greeting voices. */
class VoiceAdapter(selectable: Boolean) : GreetingAdapter(selectable) {
    /**
     * For example, an item with id 7 is labelled with voice_item formatted with 7.
     */
    override fun label(holder: Holder, item: OneKeyHiItemBean) = holder.text.context.getString(R.string.voice_item, item.id)
}

/** Greeting pictures. */
class ImageAdapter(selectable: Boolean) : GreetingAdapter(selectable) {
    override fun label(holder: Holder, item: OneKeyHiItemBean) = holder.text.context.getString(R.string.picture_item, item.id)
}

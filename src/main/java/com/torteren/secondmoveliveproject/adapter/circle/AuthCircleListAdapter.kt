/*
 * Shows a RecyclerView of image slots built from a list of strings: a blank entry shows an add
 * button, and a non-blank one shows its image as a cover plus a removal area. onCreateViewHolder
 * inflates item_circle_authetication and builds AuthCircleItemBinding by hand. onBindViewHolder
 * switches visibility for each entry and forwards taps to listener. The adapter never edits list
 * itself, so whoever implements the listener must change list and notify the adapter.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.AuthCircleItemBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader

class AuthCircleListAdapter(private val activity: Activity, private val list: ArrayList<String>) :
    RecyclerView.Adapter<AuthCircleListAdapter.AuthCircleViewHolder>() {

    /**
     * Nullable and set from outside; while it is null, taps on slots do nothing.
     */
    var listener: CircleImageAdapter.AuthCircleActionListener? = null

    override fun onBindViewHolder(holder: AuthCircleViewHolder, position: Int) {
        // Each visibility is set in both branches because holders are recycled; a holder that
        // showed a cover must hide it again when rebound to a blank entry.
        with(holder.binding) {
            if (list[position].isNullOrBlank()) {
                ivCover.visibility = View.GONE
                imgAdd.visibility = View.VISIBLE
                llCreate.visibility = View.GONE
            } else {
                llCreate.visibility = View.VISIBLE
                ivCover.visibility = View.VISIBLE
                imgAdd.visibility = View.GONE
                ImageLoader.loadImage(list[position], ivCover, "")
            }

            // llCreate is GONE for blank entries, so onRemove can only be triggered from a slot
            // that shows a cover.
            llCreate.setOnClickListener {
                listener?.onRemove(position)
            }

            // Root taps on filled slots are ignored; only a blank slot asks the listener to add a
            // cover.
            rootView.setOnClickListener {
                if (list[position].isNullOrBlank()) {
                    listener?.onAddCover()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AuthCircleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_circle_authetication, parent, false)
        // 依次查找必需的子视图，缺失时抛出异常
        var missingId = R.id.img_add
        val imgAdd = view.findViewById<ImageView>(R.id.img_add)
        if (imgAdd != null) {
            missingId = R.id.iv_cover
            val ivCover = view.findViewById<ShapeableImageView>(R.id.iv_cover)
            if (ivCover != null) {
                missingId = R.id.iv_del
                val ivDel = view.findViewById<ImageView>(R.id.iv_del)
                if (ivDel != null) {
                    missingId = R.id.ll_create
                    val llCreate = view.findViewById<RelativeLayout>(R.id.ll_create)
                    if (llCreate != null) {
                        return AuthCircleViewHolder(
                            AuthCircleItemBinding(view as ConstraintLayout, imgAdd, ivCover, ivDel, llCreate)
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class AuthCircleViewHolder(val binding: AuthCircleItemBinding) : RecyclerView.ViewHolder(binding.rootView)
}

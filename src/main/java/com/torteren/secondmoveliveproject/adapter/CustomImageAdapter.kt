/*
 * Binds a list of CustomImageBean entries into a RecyclerView in which position 0 always shows a
 * fixed add-image tile and each later position shows that entry's thumbnail with a status label.
 * onCreateViewHolder builds the binding by hand, and onBindViewHolder fills it and attaches click
 * handlers. Those handlers go through dispatchImageClick and dispatchRootClick to the optional
 * ImageActionListener. The list is read on every bind and click, so a caller that replaces or
 * edits it has to notify the adapter for rows to change.
 */
package com.torteren.secondmoveliveproject.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.CustomImageBean
import com.torteren.secondmoveliveproject.databinding.ItemCustomImageBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader

class CustomImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and replaceable. Index 0 is never loaded as an image, so callers keep an entry there
     * for the add tile, and getItemCount still counts it.
     */
    var list = ArrayList<CustomImageBean>()

    private val activity: Activity
    var listener: ImageActionListener? = null
    /**
     * Private, so outside code can only start from an empty list through the public constructor.
     */
    private constructor(activity: Activity, list: ArrayList<CustomImageBean>) {
        this.activity = activity
        this.list = list
    }

    constructor(activity: Activity) : this(activity, ArrayList<CustomImageBean>())

    // 使用 ViewBinding 的 ViewHolder
    inner class ImageViewHolder(val binding: ItemCustomImageBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 使用 ViewBinding 绑定 item 布局，缺少必需的子视图时抛出异常
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_image, parent, false)
        // Set before each lookup so that, when a lookup returns null and return@run leaves the
        // block, the exception names the first missing ID.
        var missingId = R.id.iv_del
        run {
            val ivDel = view.findViewById<ImageView>(R.id.iv_del) ?: return@run
            missingId = R.id.iv_img
            val ivImg = view.findViewById<ImageFilterView>(R.id.iv_img) ?: return@run
            missingId = R.id.tv_status
            val tvStatus = view.findViewById<TextView>(R.id.tv_status) ?: return@run
            // A root that is not a ConstraintLayout fails this cast with ClassCastException
            // instead of the null-view exception below.
            val root = view as ConstraintLayout
            val binding = ItemCustomImageBinding(root, ivDel, ivImg, tvStatus)
            return ImageViewHolder(binding)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ImageViewHolder).binding
        // Position 0 ignores list[0] entirely and always draws the add drawable.
        if (position == 0) {
            // 第一个位置显示添加按钮
            binding.ivImg.setImageResource(R.drawable.haoyou_dongtai_addimage)
            // Hidden explicitly because a recycled holder may still show a status label from an
            // image row.
            binding.tvStatus.setVisibility(View.GONE)
        } else {
            // 其他位置显示图片
            ImageLoader.loadThumbnail(list[position].url,binding.ivImg)
            // State 0 shows a green label and 2 a red one, and any other value hides the label;
            // every branch sets visibility so a recycled row keeps no old label.
            if(list[position].state == 0){
                binding.tvStatus.setVisibility(View.VISIBLE)
                binding.tvStatus.setText("审核中")
                binding.tvStatus.setBackgroundResource(R.drawable.shape_image_status_green)
            }else if(list[position].state == 2){
                binding.tvStatus.setVisibility(View.VISIBLE)
                binding.tvStatus.setText("驳回")
                binding.tvStatus.setBackgroundResource(R.drawable.shape_image_status_red)
            }else{
                binding.tvStatus.setVisibility(View.GONE)
            }
        }

        // 设置点击事件
        binding.ivDel.setOnClickListener { dispatchImageClick(position) }

        binding.rootView.setOnClickListener { dispatchRootClick(position) }
    }

    override fun getItemCount(): Int =list.size

    /**
     * Without a listener the tap is dropped; otherwise the bean at that index is handed over,
     * including the index-0 entry behind the add tile, since the delete icon's visibility is never
     * changed here.
     */
    private fun dispatchImageClick(position: Int) {
        if (listener == null) {
            return
        }
        listener!!.onImageRemoved(list[position])
    }

    /**
     * Index 0 is the add tile and triggers onAddClicked; any other index passes its bean and
     * position to onImageSelected.
     */
    private fun dispatchRootClick(position: Int) {
        if (position == 0) {
            if (listener == null) {
                return
            }
            listener!!.onAddClicked()
        } else {
            if (listener == null) {
                return
            }
            listener!!.onImageSelected(list[position], position)
        }
    }

    interface ImageActionListener {
        fun onAddClicked()
        fun onImageRemoved(image: CustomImageBean?)
        fun onImageSelected(image: CustomImageBean?, position: Int)
    }
}

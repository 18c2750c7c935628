/*
 * Drives a grid of picked images stored as strings, where a null or blank entry is drawn as an add
 * tile and any other entry as a thumbnail with a delete icon. Each holder sizes its item as a
 * square, a third of the screen width after a margin. onBindViewHolder switches views per entry,
 * and taps are forwarded through the optional ImageAddListener. The adapter itself never edits
 * list on add or remove taps; it only reports them.
 */
package com.torteren.secondmoveliveproject.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.ItemImageAddNewBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader

/**
 * 多选图片的适配器
 */
class ImageAddAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>{
    var listener: ImageAddListener? = null
    /**
     * Public and replaceable; getItemCount and every bind and click read it directly.
     */
    var list = ArrayList<String>()

    private constructor(list: ArrayList<String>) {
        this.list = list
    }
    constructor() : this(ArrayList<String>())

    // 使用 ViewBinding 的 ViewHolder
    inner class ImageViewHolder(val binding: ItemImageAddNewBinding) : RecyclerView.ViewHolder(binding.rootView) {
        // For example, on a 1080 px screen where 50dp is 150 px, each item is (1080-150)/3 = 310
        // px square.
        init {
            val width= (com.blankj.utilcode.util.ScreenUtils.getScreenWidth()-com.blankj.utilcode.util.SizeUtils.dp2px(50f))/3
            binding.itemLayout.layoutParams.width = width
            binding.itemLayout.layoutParams.height = width

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 使用 ViewBinding 绑定 item 布局，缺少必需的子视图时抛出异常
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_add_new, parent, false)
        // Updated before each lookup so that, after return@run leaves the block, the exception
        // names the first ID not found.
        var missingId = R.id.img
        run {
            val img = view.findViewById<ImageFilterView>(R.id.img) ?: return@run
            missingId = R.id.iv_delete
            val ivDelete = view.findViewById<ImageView>(R.id.iv_delete) ?: return@run
            // A root that is not a RelativeLayout fails this cast with ClassCastException, before
            // rl_temp is looked up.
            val root = view as RelativeLayout
            missingId = R.id.rl_temp
            val rlTemp = view.findViewById<RelativeLayout>(R.id.rl_temp) ?: return@run
            val binding = ItemImageAddNewBinding(root, img, ivDelete, root, rlTemp)
            return ImageViewHolder(binding)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ImageViewHolder).binding
        // All three views get explicit visibility in both branches, so a recycled holder switches
        // cleanly between add tile and image.
        if (list[position].isNullOrBlank()) {
            // 显示添加按钮
            binding.ivDelete.setVisibility(View.GONE)
            binding.img.setVisibility(View.GONE)
            binding.rlTemp.setVisibility(View.VISIBLE)
        } else {
            // 显示图片
            ImageLoader.loadThumbnail(list[position],binding.img)
            binding.ivDelete.setVisibility(View.VISIBLE)
            binding.img.setVisibility(View.VISIBLE)
            binding.rlTemp.setVisibility(View.GONE)
        }

        // 设置点击事件
        binding.ivDelete.setOnClickListener { dispatchRemoveClick(position) }

        binding.rlTemp.setOnClickListener {
            // Rechecks the entry when tapped, so a tap does nothing if the entry at that index now
            // holds an image.
            if (list[position].isNullOrBlank()) {
                dispatchAddClick()
            }
        }
    }

    override fun getItemCount(): Int = list.size

    private fun dispatchRemoveClick(position: Int) {
        if (listener == null) {
            return
        }
        listener!!.onRemoveClicked(position)
    }

    private fun dispatchAddClick() {
        if (listener == null) {
            return
        }
        listener!!.onAddClicked()
    }

    interface ImageAddListener {
        fun onAddClicked()
        fun onRemoveClicked(position: Int)
    }
}

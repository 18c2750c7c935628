/*
 * Shows a closable dialog that lists the recommended users passed in by the caller in a two-column
 * grid. The list goes to RecommendUserAdapter as given, and the close icon dismisses the dialog.
 */
package com.torteren.secondmoveliveproject.dialog.onekeyhi

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.torteren.secondmoveliveproject.adapter.onekeyhi.RecommendUserAdapter
import com.torteren.secondmoveliveproject.bean.onekeyHi.RecommendHiUserBean
import com.torteren.secondmoveliveproject.databinding.DialogOneKeyHiGirlBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

//一键打招呼 选择的推荐女生弹窗
class OneKeyHiGirlDialog(act: Activity, private val list: ArrayList<RecommendHiUserBean>) {

    /**
     * Public so that the caller can show it; this class never calls show.
     */
    val dialog: AlertDialog
    val binding: DialogOneKeyHiGirlBinding
    private val adapter: RecommendUserAdapter
    private val activity: Activity

    init {
        activity = act
        binding = DialogOneKeyHiGirlBinding.inflate(activity.layoutInflater)
        dialog = DialogHelper.createDialog(activity, binding.root, true)

        // The adapter receives the constructor's list directly.
        adapter = RecommendUserAdapter(list)
        binding.rvUser.adapter = adapter
        binding.rvUser.layoutManager = GridLayoutManager(activity, 2)
        binding.ivClose.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

}

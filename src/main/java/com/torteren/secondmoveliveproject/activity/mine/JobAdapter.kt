/*
 * Binds rows of the job list for EditDataActivity. Names come from jobList, and the chosen row
 * comes from selectedJobIndex, which WorkCategoryAdapter resets and JobConfirmListener reads.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Context
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder

class JobAdapter(val activity: EditDataActivity, context:Context, list:List<*>): BaseRecyclerAdapter<Any?>(context,list){
    override fun onBind(holder: BaseViewHolder, realPosition: Int) {
        val textView = holder.getTextView(R.id.tv_sf_or_City)
        // Only the first row shows view_line. The else branch is needed because a recycled holder
        // keeps the visibility of the row it last showed.
        if (realPosition == 0){
            holder.getView(R.id.view_line).visibility = View.VISIBLE
        } else {
            holder.getView(R.id.view_line).visibility = View.GONE
        }
        if (activity.selectedJobIndex == realPosition){
            textView.setTextColor(activity.resources.getColor(R.color.black))
        }else{
            textView.setTextColor(activity.resources.getColor(R.color.main_text9))
        }

        textView.text = activity.jobList[realPosition].name+""
        textView.setOnClickListener {
            activity.selectedJobIndex = realPosition
            // notifyDataSetChanged rebinds every row: with selectedJobIndex 2, tapping row 0 turns
            // row 0 black and row 2 main_text9.
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.recy_left_item_layout
    }
}

/*
 * Binds rows of the work category list for EditDataActivity. A tap selects a category, refills
 * jobList from its zhiyeList and refreshes jobAdapter, so the job column shows that category's
 * entries.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Context
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder

class WorkCategoryAdapter(val activity: EditDataActivity, context:Context, list:List<*>): BaseRecyclerAdapter<Any?>(context,list){
    override fun onBind(holder: BaseViewHolder, realPosition: Int) {
        val textView = holder.getTextView(R.id.tv_sf_or_City)
        // Names are read from activity.workList by realPosition, not from the list passed to the
        // constructor.
        textView.text = activity.workList[realPosition].name+""
        if (realPosition == 0){
            holder.getView(R.id.view_line).visibility = View.VISIBLE
        } else {
            holder.getView(R.id.view_line).visibility = View.GONE
        }
        if (activity.selectedWorkIndex == realPosition){
            textView.setTextColor(activity.resources.getColor(R.color.black))
        }else{
            textView.setTextColor(activity.resources.getColor(R.color.main_text9))
        }

        textView.setOnClickListener {
            activity.jobList.clear()
            // selectedJobIndex goes back to 0 because JobConfirmListener reads
            // jobList[selectedJobIndex]. An old index of 4 against a category with 2 jobs would be
            // out of range.
            activity.selectedJobIndex = 0
            activity.selectedWorkIndex = realPosition
            activity.jobList.addAll(activity.workList[realPosition].zhiyeList)
            notifyDataSetChanged()
            activity.jobAdapter.notifyDataSetChanged()

        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.recy_left_item_layout
    }
}

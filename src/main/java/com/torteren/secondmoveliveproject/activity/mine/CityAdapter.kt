/*
 * Binds rows of the city list for EditDataActivity. A tap selects that city and refills the
 * activity's areaList from it, so the area column then shows that city's areas.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Context
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder

class CityAdapter(val activity: EditDataActivity,context: Context,list:List<*>):BaseRecyclerAdapter<Any?>(context,list){
    override fun onBind(holder: BaseViewHolder, realPosition: Int) {
        val textView = holder.getTextView(R.id.tv_sf_or_City)
        if (realPosition == 0){
            holder.getView(R.id.view_line).visibility = View.VISIBLE
        } else {
            holder.getView(R.id.view_line).visibility = View.GONE
        }
        if (activity.selectedCityIndex == realPosition){
            textView.setTextColor(activity.resources.getColor(R.color.black))
        }else{
            textView.setTextColor(activity.resources.getColor(R.color.main_text9))
        }

        // Names are read from activity.cityList by realPosition, not from the list passed to the
        // constructor.
        textView.text = activity.cityList[realPosition].city + ""
        textView.setOnClickListener {
            activity.selectedCityIndex = realPosition
            // The area index is reset because CityConfirmListener reads
            // areaList[selectedAreaIndex]. With an old index of 5 and a new city with 3 areas,
            // that read would be out of range.
            activity.selectedAreaIndex = 0
            activity.areaList.clear()
            activity.areaList.addAll(activity.cityList[activity.selectedCityIndex].areaList)
            notifyDataSetChanged()
            activity.cityAdapter.notifyDataSetChanged()
            activity.areaAdapter.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.recy_left_item_layout
    }
}

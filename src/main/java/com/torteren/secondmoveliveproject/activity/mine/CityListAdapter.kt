/*
 * Fills the province column of a province, city and area picker, with the row at selectedProvince
 * highlighted. Clicking a row rebuilds the activity's cityList and areaList from that province and
 * its first city. It also resets both lower selection indexes to 0 and refreshes all three
 * adapters.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Context
import android.view.View

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.bean.CityJsonBean

open class CityListAdapter(private val activity: EditDataActivity, context: Context,
                           list: MutableList<CityJsonBean.DataBean.ListBean>)
    : BaseRecyclerAdapter<CityJsonBean.DataBean.ListBean>(context, list) {

    override fun getLayoutId(type: Int): Int {
        return R.layout.recy_left_item_layout
    }

    override fun onBind(viewHolder: BaseViewHolder, index: Int) {
        val left_name = viewHolder.getTextView(R.id.tv_sf_or_City)
        // Names are read by index from activity.provinceList rather than from the list passed to
        // the constructor, so the two must hold the same items.
        left_name.text = "" + activity.provinceList[index].province
        // Only the first row shows view_line.
        if (index == 0) {
            viewHolder.getView(R.id.view_line).visibility = View.VISIBLE
        } else {
            viewHolder.getView(R.id.view_line).visibility = View.GONE
        }
        // The selected province is drawn in black, every other row in main_text9.
        if (activity.selectedProvince == index) {
            left_name.setTextColor(activity.resources.getColor(R.color.black))
        } else {
            left_name.setTextColor(activity.resources.getColor(R.color.main_text9))
        }

        left_name.setOnClickListener {
            activity.cityList.clear()
            activity.areaList.clear()
            // Resetting the city and area indexes before filling the lists keeps them from
            // pointing past the end of the new, possibly shorter lists.
            activity.selectedCityIndex = 0
            activity.selectedAreaIndex = 0
            activity.selectedProvince = index
            activity.cityList.addAll(activity.provinceList[index].citiesList)
            // The chosen province needs at least one city; an empty citiesList makes index 0
            // throw.
            activity.areaList.addAll(activity.cityList[activity.selectedCityIndex].areaList)
            // Refreshing this adapter repaints the highlight for the new selectedProvince.
            notifyDataSetChanged()
            activity.cityAdapter.notifyDataSetChanged()
            activity.areaAdapter.notifyDataSetChanged()
        }
    }
}

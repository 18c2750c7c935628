/*
 * Lists the given circles in a vertical RecyclerView that is the whole content of a bottom dialog.
 * The list goes to CircleSelectAdapter as is, and setOnCircleSelectListener passes the listener on
 * to that adapter.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.adapter.circle.CircleSelectAdapter
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.dialog.DialogHelper

/** Picks one of the circles. */
class CircleSelectDialog(activity: AppCompatActivity, circles: ArrayList<CircleBean>) {
    private val adapter = CircleSelectAdapter(circles)
    val dialog: Dialog = DialogHelper.createBottomDialog(RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
    })

    fun setOnCircleSelectListener(listener: CircleSelectAdapter.OnCircleSelectListener) {
        adapter.listener = listener
    }
}

/*
 * Shows a dialog for picking a start date and an end date and requesting an invite record for that
 * range. Tapping either date row opens a DateDialog seeded from today's date. Its
 * ExportDatePickListener writes the picked date as text into the matching TextView. Confirm reads
 * those two TextViews back, so the displayed text is exactly what is sent as startDate and
 * endDate. The request uses an ExportRecordCallback built over this dialog's own InviteViewModel.
 * init registers onBindResult on that view model's exportRecordCallback, and onBindResult closes
 * the dialog on code 0.
 */
package com.torteren.secondmoveliveproject.dialog.invite

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.databinding.InviteExportRecordBinding
import com.torteren.secondmoveliveproject.dialog.DateDialog
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.DateUtils
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.InviteViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import java.util.Calendar

class InviteExportRecordDialog(context: AppCompatActivity) {

    var dialog: Dialog

    private val activity: AppCompatActivity = context
    private val binding: InviteExportRecordBinding
    /**
     * This is a fresh view model for each dialog, shared by init's listener registration and the
     * confirm request.
     */
    private val presenter: InviteViewModel = InviteViewModel()

    init {
        // Inflate the layout and bind its views, failing on any missing one
        val root = activity.layoutInflater.inflate(R.layout.dialog_invite_export_record, null, false)
        val ivClose = root.findViewById<ImageView>(R.id.iv_close)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_close))
        val llEndTime = root.findViewById<LinearLayout>(R.id.ll_end_time)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_end_time))
        val llStartTime = root.findViewById<LinearLayout>(R.id.ll_start_time)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ll_start_time))
        val tvConfirm = root.findViewById<TextView>(R.id.tv_confirm)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_confirm))
        val tvEndTime = root.findViewById<TextView>(R.id.tv_end_time)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_end_time))
        val tvStartTime = root.findViewById<TextView>(R.id.tv_start_time)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_start_time))
        val tvTitle = root.findViewById<TextView>(com.xjaw.lkjs.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(com.xjaw.lkjs.R.id.tv_title))
        binding = InviteExportRecordBinding(
            root as ConstraintLayout, ivClose, llEndTime, llStartTime, tvConfirm, tvEndTime, tvStartTime, tvTitle
        )
        dialog = DialogHelper.createDialog(binding.rootView)

        presenter.exportRecordCallback.setListener { bean: WrapperBean<*> ->
            onBindResult(bean)
        }

        binding.ivClose.setOnClickListener { v ->
            onCloseClick(v)
        }

        binding.llStartTime.setOnClickListener { v ->
            onStartTimeClick(v)
        }

        binding.llEndTime.setOnClickListener { v ->
            onEndTimeClick(v)
        }

        binding.tvConfirm.setOnClickListener { v ->
            onConfirmClick(v)
        }
    }

    private fun onBindResult(bean: WrapperBean<*>) {
        // Handles the export reply. Code 0 closes the dialog, any other code leaves it open, and
        // the server message is toasted in both cases.
        if (bean.code == 0) {
            dialog.dismiss()
        }
        ToastUtils.show(bean.msg)
    }

    private fun onCloseClick(v: View) {
        dialog.dismiss()
    }

    private fun onStartTimeClick(v: View) {
        // Both date rows seed the picker from today's date, parsed into a list from
        // DateUtils.currentDate(). Only the TextView that receives the result differs.
        val int = DateUtils.getDateForString(DateUtils.currentDate())
        showDatePicker(int, binding.tvStartTime)
    }

    private fun onEndTimeClick(v: View) {
        val int = DateUtils.getDateForString(DateUtils.currentDate())
        showDatePicker(int, binding.tvEndTime)
    }

    private fun onConfirmClick(v: View) {
        val startTime = binding.tvStartTime.text.toString().trim()
        // A blank start text means no start date has been picked. The start is checked first, so
        // when both are empty only the start prompt appears.
        if (startTime.isBlank()) {
            ToastUtils.show("请选择开始时间")
            return
        }

        // The two dates are not compared here; whatever texts the rows show are sent.
        val endTime = binding.tvEndTime.text.toString().trim()
        if (endTime.isBlank()) {
            ToastUtils.show("请选择结束时间")
            return
        }

        // Both dates go out in the text form written by ExportDatePickListener, e.g. year-03-12.
        EasyHttp.post(BaseNetWorkAllApi.INVITE_RECORD)
            .params("startDate", startTime)
            .params("endDate", endTime)
            .execute(InviteViewModel.ExportRecordCallback(presenter))
    }

    /**
     * 弹出时间选择框
     */
    private fun showDatePicker(list: List<Int>, tv: TextView) {
        // list holds year, month and day from DateUtils.getDateForString. Each one is lowered by
        // one before it goes to the builder.
        val builder = DateDialog.DatePickerBuilder(activity)
        builder.setListener(ExportDatePickListener(tv))
            .setSelectedYear(list.get(0) - 1)
            .setSelectedMonth(list.get(1) - 1)
            .setSelectedDay(list.get(2) - 1)

        // All limits come from today: the current calendar year, plus the current month and day of
        // month, parsed again from DateUtils.currentDate(). What each limit restricts is left to
        // DateDialog.
        val nowYear = Calendar.getInstance().get(Calendar.YEAR)
        builder.setYearLimit(nowYear)
        val minMonth = DateUtils.getDateForString(DateUtils.currentDate())[1]
        val dayOfMonth = DateUtils.getDateForString(DateUtils.currentDate())[2]
        builder.setMonthLimit(minMonth)
        builder.setDayLimit(dayOfMonth)
        // A new picker is built and shown on each tap. Its listener writes into tv once a date is
        // chosen.
        val dateDialog = builder.create()
        dateDialog.show()
    }
}

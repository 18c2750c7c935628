/*
 * Keeps the recorder, its start time and its file as state shared between the two taps of the
 * record button. A null recorder means nothing has started yet. file is assigned only on the first
 * tap, so it is always set when the second tap reads it. Recordings are written as MP3 files into
 * the app's cache directory.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.czt.mp3recorder.MP3Recorder
import com.torteren.secondmoveliveproject.R
import java.io.File

/**
 * Records a voice clip: the first tap on record starts, the second stops, closes and hands the clip's
 * seconds and file to onRecordListener; cancel goes to onCancelListener.
 */
class VoiceRecordFragment : DialogFragment() {
    var onCancelListener: OnCancelListener? = null
    var onRecordListener: OnRecordListener? = null
    private var recorder: MP3Recorder? = null
    private var startedAt = 0L
    private lateinit var file: File

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_voice_record, container, false)
        val record = view.findViewById<TextView>(R.id.tv_record)
        record.setOnClickListener {
            if (recorder == null) {
                // The name carries the current time in milliseconds, so each recording gets its
                // own file.
                file = File(requireContext().cacheDir, "voice_${System.currentTimeMillis()}.mp3")
                recorder = MP3Recorder(file).also { it.start() }
                startedAt = System.currentTimeMillis()
                record.setText(R.string.record_stop)
            } else {
                recorder!!.stop()
                // The length is counted in whole seconds, rounded down: 2,900 ms gives 2, and a
                // stop under one second gives 0.
                onRecordListener?.onRecord(((System.currentTimeMillis() - startedAt) / 1000).toInt(), file.path)
                dismiss()
            }
        }
        // Cancel only calls the listener, which is left to close the dialog.
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelListener?.onCancel() }
        return view
    }

    fun interface OnCancelListener {
        fun onCancel()
    }

    fun interface OnRecordListener {
        fun onRecord(length: Int, path: String)
    }

    companion object {
        fun newInstance() = VoiceRecordFragment()
    }
}

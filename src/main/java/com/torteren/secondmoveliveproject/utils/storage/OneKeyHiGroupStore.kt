/*
 * Stores one greeting combo as Gson JSON under a single key in the private one_key_hi preferences.
 * Saving replaces any previous combo, reading parses it back, and removal clears it only when the
 * ids match.
 */
package com.torteren.secondmoveliveproject.utils.storage

import android.content.Context
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean

/** The greeting combo the user chose last, kept on the device. */
object OneKeyHiGroupStore {
    private const val KEY = "selected_group"

    private fun prefs() = BaseAppLication.getAppContext().getSharedPreferences("one_key_hi", Context.MODE_PRIVATE)

    /**
     * Returns null when nothing has been saved. Each call parses the stored JSON afresh, so
     * changes to the returned object are kept only after saveGroup.
     */
    fun getSelectedGroup(): OneKeyHiGroupBean? =
        prefs().getString(KEY, null)?.let { Gson().fromJson(it, OneKeyHiGroupBean::class.java) }

    fun saveGroup(bean: OneKeyHiGroupBean) {
        prefs().edit().putString(KEY, Gson().toJson(bean)).apply()
    }

    /** Forgets the chosen combo if it is the one with this id. */
    fun removeGroup(id: Int) {
        if (getSelectedGroup()?.id == id) prefs().edit().remove(KEY).apply()
    }
}

/*
 * Reads and writes one private SharedPreferences file.
 */
package com.torteren.secondmoveliveproject.utils

import android.content.Context

/** Small values the app keeps on the phone, by key. */
class SpUtils(context: Context) {
    private val prefs = context.getSharedPreferences("app_values", Context.MODE_PRIVATE)

    /**
     * Returns the stored value with the type it was saved as, or default when the key is absent.
     */
    fun get(key: String, default: Any): Any = prefs.all[key] ?: default

    fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()
}

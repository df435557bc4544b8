/*
 * Stores booleans and strings in one private preferences file reached through the application
 * context; fetching the file on each access is cheap, because Android caches it by name.
 */
package com.zaltavia.utils.sp

import android.content.Context
import android.content.SharedPreferences
import com.zaltavia.utils.Utils

/** The app's settings, kept in one SharedPreferences file. */
class SPUtils private constructor() {
    private val sp: SharedPreferences
        get() = Utils.getAppContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    /**
     * apply updates memory at once and writes the file later, so a read right after sees the
     * value.
     */
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun getString(key: String, defaultValue: String): String = sp.getString(key, defaultValue) ?: defaultValue

    companion object {
        private val instance = SPUtils()

        @JvmStatic
        fun getInstance(): SPUtils = instance
    }
}

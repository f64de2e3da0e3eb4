/*
 * Keeps string settings in the default shared preferences. Each call looks the preferences up from
 * the given context, so any of the app's contexts reaches the same store.
 */
@file:Suppress("DEPRECATION")

package com.zk.library.Utils

import android.content.Context
import android.preference.PreferenceManager

/** Reads and writes strings in the app's default shared preferences. */
object PreferenceUtils {

    @JvmStatic
    fun getString(context: Context, key: String): String? {
        return getString(context, key, null)
    }

    @JvmStatic
    fun getString(context: Context, key: String, default: String?): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, default)
    }

    /** A null value removes the key. */
    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // getString right after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()
    }
}

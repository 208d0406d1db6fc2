package com.pelmenia.kaizerus

import android.content.Context

/**
 * Launch flags kept in plain SharedPreferences, because they are read synchronously in
 * MainActivity before super.onCreate, where a DataStore read would block on a coroutine.
 */
object StartupFlags {
    private const val PREFS = "kai_zerus_startup_flags"
    private const val KEY_FORCE_MAIN_HOME = "force_main_home"

    fun setForceMainHome(context: Context, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_FORCE_MAIN_HOME, value)
            .apply()
    }

    /** Returns the flag and clears it, so only the first launch after it is set sees true. */
    fun consumeForceMainHome(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val forced = prefs.getBoolean(KEY_FORCE_MAIN_HOME, false)
        if (forced) {
            prefs.edit().remove(KEY_FORCE_MAIN_HOME).apply()
        }
        return forced
    }
}

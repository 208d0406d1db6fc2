package com.pelmenia.kaizerus

import android.content.Context

/**
 * The start-up switches of the last successful remote config fetch (`skip_to_home`,
 * `open_first_page_on_relaunch`), stored so the next launch can pick its first screen
 * synchronously, before any network answer.
 */
object StartupRemoteFlags {
    private const val PREFS = "kai_zerus_startup_remote_flags"
    private const val KEY_SKIP_TO_HOME = "skip_to_home"
    private const val KEY_OPEN_FIRST_PAGE_ON_RELAUNCH = "open_first_page_on_relaunch"

    fun readSkipToHome(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SKIP_TO_HOME, false)

    fun readOpenFirstPageOnRelaunch(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_OPEN_FIRST_PAGE_ON_RELAUNCH, false)

    fun setSkipToHome(context: Context, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_SKIP_TO_HOME, value)
            .apply()
    }

    fun setOpenFirstPageOnRelaunch(context: Context, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_OPEN_FIRST_PAGE_ON_RELAUNCH, value)
            .apply()
    }
}

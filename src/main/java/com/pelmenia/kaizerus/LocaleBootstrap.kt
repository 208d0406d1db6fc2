package com.pelmenia.kaizerus

import android.content.Context

/**
 * A synchronous mirror of the chosen language tag (the DataStore copy lives in UserPrefs), so the
 * first frame can tell a returning user from a new one without waiting on DataStore.
 */
object LocaleBootstrap {
    private const val PREFS = "kai_zerus_locale_bootstrap"
    private const val KEY_LANGUAGE_TAG = "language_tag"

    fun readTag(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE_TAG, null)

    fun persistTag(context: Context, tag: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE_TAG, tag)
            .apply()
    }
}

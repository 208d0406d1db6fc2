/*
 * Keeps per-user state in one Preferences DataStore: the chosen language tag, a one-shot flag that
 * forces the main home on the next launch, visit and launch counters, rating-prompt bookkeeping,
 * an interstitial click counter and WhatsApp channel popup state. Writers change values inside a
 * single edit transaction, so each read-modify-write is atomic. The should-offer checks read one
 * snapshot through data.first() and compare stored millisecond timestamps against
 * System.currentTimeMillis(). The gates only see what the record and mark calls have written, and
 * a missing key reads as 0, 0L or false.
 */
package com.pelmenia.kaizerus.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.pelmenia.kaizerus.LocaleBootstrap
import com.pelmenia.kaizerus.StartupFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore for the file kai_zerus_user, and every method below reads or
 * writes through it.
 */
private val Context.userPrefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "kai_zerus_user")

object UserPrefs {
    // Five days in milliseconds: 5 × 24 × 60 × 60 × 1000 = 432,000,000. The L suffixes keep the
    // product in Long arithmetic.
    private const val LATER_COOLDOWN_MS = 5L * 24L * 60L * 60L * 1000L
    // Three days, which is 259,200,000 ms, is the minimum gap between two displayed rating
    // prompts.
    private const val BETWEEN_PROMPTS_COOLDOWN_MS = 3L * 24L * 60L * 60L * 1000L
    private const val WHATSAPP_LATER_COOLDOWN_MS = 5L * 24L * 60L * 60L * 1000L
    // With both minimums at 1, the first recorded visit and the first counted launch already pass
    // their checks in shouldOfferRatingPrompt.
    private const val MIN_HOME_VISITS = 1
    private const val MIN_SESSION_LAUNCHES = 1
    // Once five displays have been recorded, shouldOfferRatingPrompt returns false.
    private const val MAX_RATING_PROMPTS = 5
    private val KEY_LANGUAGE_TAG = stringPreferencesKey("language_tag")
    private val KEY_FORCE_MAIN_HOME = booleanPreferencesKey("force_main_home")
    private val KEY_HOME_VISIT_COUNT = intPreferencesKey("home_visit_count")
    private val KEY_SESSION_LAUNCH_COUNT = intPreferencesKey("session_launch_count")
    private val KEY_RATING_COMPLETED = booleanPreferencesKey("rating_completed")
    private val KEY_RATING_LATER_AT_MS = longPreferencesKey("rating_later_at_ms")
    private val KEY_RATING_LAST_SHOWN_AT_MS = longPreferencesKey("rating_last_shown_at_ms")
    private val KEY_RATING_PROMPT_COUNT = intPreferencesKey("rating_prompt_count")
    private val KEY_INTERSTITIAL_CLICK_COUNT = intPreferencesKey("interstitial_click_count")
    private val KEY_WHATSAPP_CHANNEL_JOINED = booleanPreferencesKey("whatsapp_channel_joined")
    private val KEY_WHATSAPP_LATER_AT_MS = longPreferencesKey("whatsapp_popup_later_at_ms")

    // The DataStore is written first and the tag is then passed to LocaleBootstrap.persistTag. If
    // the edit throws, that second write does not happen.
    suspend fun setLanguageTag(context: Context, tag: String) {
        context.userPrefsDataStore.edit { prefs -> prefs[KEY_LANGUAGE_TAG] = tag }
        LocaleBootstrap.persistTag(context, tag)
    }

    fun languageTagFlow(context: Context): Flow<String?> =
        context.userPrefsDataStore.data.map { it[KEY_LANGUAGE_TAG] }

    // The flag is set in two places, StartupFlags and this DataStore. consumeForceMainHome only
    // reads and clears the DataStore copy.
    suspend fun setForceMainHomeNextLaunch(context: Context) {
        StartupFlags.setForceMainHome(context, true)
        context.userPrefsDataStore.edit { it[KEY_FORCE_MAIN_HOME] = true }
    }

    /** @return whether main home should be shown this launch; clears the DataStore flag. */
    suspend fun consumeForceMainHome(context: Context): Boolean {
        // The value is captured inside the edit lambda, so reading and removing the flag happen in
        // one transaction. A second call returns false until the flag is set again.
        var forced = false
        context.userPrefsDataStore.edit { prefs ->
            forced = prefs[KEY_FORCE_MAIN_HOME] == true
            prefs.remove(KEY_FORCE_MAIN_HOME)
        }
        return forced
    }

    /** Copies a non-blank stored language tag from DataStore into LocaleBootstrap. */
    suspend fun ensureBootstrapMirrorFromDataStore(context: Context) {
        // Reads a single snapshot instead of collecting the flow.
        val tag = context.userPrefsDataStore.data.first()[KEY_LANGUAGE_TAG]
        if (!tag.isNullOrBlank()) {
            LocaleBootstrap.persistTag(context, tag)
        }
    }

    // Returns the new count, so a stored 3 becomes 4. Callers can pass this value as
    // homeVisitCount to shouldOfferRatingPrompt.
    suspend fun recordHomeScreenVisit(context: Context): Int {
        var next = 0
        context.userPrefsDataStore.edit { prefs ->
            next = (prefs[KEY_HOME_VISIT_COUNT] ?: 0) + 1
            prefs[KEY_HOME_VISIT_COUNT] = next
        }
        return next
    }

    suspend fun incrementSessionLaunchCount(context: Context) {
        context.userPrefsDataStore.edit { prefs ->
            val next = (prefs[KEY_SESSION_LAUNCH_COUNT] ?: 0) + 1
            prefs[KEY_SESSION_LAUNCH_COUNT] = next
        }
    }

    suspend fun hasCompletedRatingPrompt(context: Context): Boolean {
        val p = context.userPrefsDataStore.data.first()
        return p[KEY_RATING_COMPLETED] == true
    }

    // The checks run in this order: completed, the five-prompt cap, the visit and launch minimums,
    // then the two cooldowns, and the first check that fails returns false. A timestamp of 0 means
    // it was never set, and its cooldown is skipped. For example, a dismissal 2 days ago gives
    // 172,800,000 < 432,000,000, so the result is false.
    suspend fun shouldOfferRatingPrompt(context: Context, homeVisitCount: Int): Boolean {
        val p = context.userPrefsDataStore.data.first()
        if (p[KEY_RATING_COMPLETED] == true) return false
        val promptCount = p[KEY_RATING_PROMPT_COUNT] ?: 0
        if (promptCount >= MAX_RATING_PROMPTS) return false
        if (homeVisitCount < MIN_HOME_VISITS) return false
        val launches = p[KEY_SESSION_LAUNCH_COUNT] ?: 0
        if (launches < MIN_SESSION_LAUNCHES) return false
        val now = System.currentTimeMillis()
        val laterAt = p[KEY_RATING_LATER_AT_MS] ?: 0L
        if (laterAt > 0L && now - laterAt < LATER_COOLDOWN_MS) return false
        val lastShown = p[KEY_RATING_LAST_SHOWN_AT_MS] ?: 0L
        if (lastShown > 0L && now - lastShown < BETWEEN_PROMPTS_COOLDOWN_MS) return false
        return true
    }

    // The display time and the prompt count are updated in one edit. Together they feed the
    // three-day gap and the five-prompt cap.
    suspend fun markRatingPromptDisplayed(context: Context) {
        context.userPrefsDataStore.edit { prefs ->
            prefs[KEY_RATING_LAST_SHOWN_AT_MS] = System.currentTimeMillis()
            prefs[KEY_RATING_PROMPT_COUNT] = (prefs[KEY_RATING_PROMPT_COUNT] ?: 0) + 1
        }
    }

    // Starts the five-day cooldown that shouldOfferRatingPrompt checks. The prompt count is left
    // unchanged.
    suspend fun markRatingLaterOrDismissed(context: Context) {
        context.userPrefsDataStore.edit { prefs ->
            prefs[KEY_RATING_LATER_AT_MS] = System.currentTimeMillis()
        }
    }

    // Once this is set, shouldOfferRatingPrompt returns false, and no method here clears it.
    suspend fun markRatingFlowCompleted(context: Context) {
        context.userPrefsDataStore.edit { prefs ->
            prefs[KEY_RATING_COMPLETED] = true
        }
    }

    /** Counts a click; returns true and resets the count once it reaches [threshold]. */
    suspend fun incrementInterstitialClicksAndShouldShow(
        context: Context,
        threshold: Int,
    ): Boolean {
        // A threshold of zero or less returns false and leaves the stored count unchanged.
        if (threshold <= 0) return false
        var show = false
        context.userPrefsDataStore.edit { prefs ->
            val count = (prefs[KEY_INTERSTITIAL_CLICK_COUNT] ?: 0) + 1
            // With a threshold of 3, the first two calls store 1 and 2. The third call reaches 3,
            // removes the key and returns true, so the next cycle starts again from 0.
            if (count >= threshold) {
                prefs.remove(KEY_INTERSTITIAL_CLICK_COUNT)
                show = true
            } else {
                prefs[KEY_INTERSTITIAL_CLICK_COUNT] = count
            }
        }
        return show
    }

    // Being joined blocks the popup first. Otherwise only the five-day later cooldown can block
    // it.
    suspend fun shouldOfferWhatsappChannelPopup(context: Context): Boolean {
        val p = context.userPrefsDataStore.data.first()
        if (p[KEY_WHATSAPP_CHANNEL_JOINED] == true) return false
        val now = System.currentTimeMillis()
        val laterAt = p[KEY_WHATSAPP_LATER_AT_MS] ?: 0L
        if (laterAt > 0L && now - laterAt < WHATSAPP_LATER_COOLDOWN_MS) return false
        return true
    }

    // Joined is checked first in shouldOfferWhatsappChannelPopup, so after this call the popup is
    // not offered whatever the timestamps hold.
    suspend fun markWhatsappChannelJoined(context: Context) {
        context.userPrefsDataStore.edit { prefs ->
            prefs[KEY_WHATSAPP_CHANNEL_JOINED] = true
            prefs.remove(KEY_WHATSAPP_LATER_AT_MS)
        }
    }

    suspend fun markWhatsappPopupLater(context: Context) {
        context.userPrefsDataStore.edit { prefs ->
            prefs[KEY_WHATSAPP_LATER_AT_MS] = System.currentTimeMillis()
        }
    }

    // A raw snapshot of the rating counters and timestamps, using the same defaults for missing
    // keys as the rating gate.
    data class RatingDebugState(
        val homeVisitCount: Int,
        val sessionLaunchCount: Int,
        val ratingCompleted: Boolean,
        val ratingLaterAtMs: Long,
        val ratingLastShownAtMs: Long,
        val ratingPromptCount: Int,
    )

    // Reads one snapshot, so every field comes from the same DataStore state.
    suspend fun ratingDebugState(context: Context): RatingDebugState {
        val p = context.userPrefsDataStore.data.first()
        return RatingDebugState(
            homeVisitCount = p[KEY_HOME_VISIT_COUNT] ?: 0,
            sessionLaunchCount = p[KEY_SESSION_LAUNCH_COUNT] ?: 0,
            ratingCompleted = p[KEY_RATING_COMPLETED] == true,
            ratingLaterAtMs = p[KEY_RATING_LATER_AT_MS] ?: 0L,
            ratingLastShownAtMs = p[KEY_RATING_LAST_SHOWN_AT_MS] ?: 0L,
            ratingPromptCount = p[KEY_RATING_PROMPT_COUNT] ?: 0,
        )
    }
}

/*
 * Drives MainActivity from a new user's first launch through the intro button, a country chosen by
 * search in a sheet and a language choice to the Home greeting, then checks that a later launch
 * with the same stored state skips onboarding. toLanguage builds on toCountry, and each step
 * asserts the screen the next one starts from. Every launch first marks the network as validated
 * internet and empties the remote config cache. The tear-down closes the latest activity and
 * clears any app locale a test applied.
 */
package com.pelmenia.kaizerus

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.UserPrefs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A fresh start through MainActivity: intro -> country -> language -> Home, then a new launch. */
@RunWith(AndroidJUnit4::class)
class OnboardingJobsTest {
    // Effects resume on the main thread, as on the app's main dispatcher, once the test lets time pass;
    // the test's default unconfined dispatcher resumes them on whatever thread finished their work.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(StandardTestDispatcher())

    private val ctx: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Null until launch runs; a second launch overwrites it, so close only closes the latest
     * scenario.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    private val app = AppDriver(rule)

    @After
    fun close() {
        scenario?.close()
        // languagePickIsStoredAppliedAndGoesHome applies "pt" app-wide; clearing it keeps later
        // tests from starting in Portuguese, where English texts such as "Start App" would not be
        // found.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    private fun launch() {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Gives the active network both internet and validated capabilities, so the app reads the
        // device as online when it starts.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Empties the config cache so this launch does its own fetch, and no payload from an
        // earlier test or launch decides the start screen.
        AuraRemoteConfig.clearCache()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Lets one second of test time pass after the tap, so the sheet or screen change it starts has
     * settled before the next step reads the screen.
     */
    private fun tapScrolled(text: String) {
        app.tap(text)
        app.advance(1000)
    }

    private fun toCountry() {
        AppDriver.newUser()
        launch()
        // Each assertion's message is the current screen, so a failure shows what was displayed
        // instead.
        assertTrue(app.screen(), app.waitFor("Start App"))
        app.tap("Start App")
        assertTrue(app.screen(), app.waitFor("Where do you play?"))
    }

    private fun toLanguage() {
        toCountry()
        tapScrolled("Select your country")
        // The search text narrows the country list; countryPickedFromSheetAfterSearch checks that
        // "bra" keeps Brazil and drops France.
        app.type("bra")
        app.tap("Brazil")
        tapScrolled("Continue Optimization")
        assertTrue(app.screen(), app.waitFor("Choose Language"))
    }

    @Test
    fun introCtaRunsAndMovesOn() {
        AppDriver.newUser()
        launch()
        assertTrue(app.screen(), app.waitFor("Start App"))
        app.tap("Start App")
        assertTrue(app.screen(), app.waitFor("Where do you play?"))
        // The intro text must be gone, not merely covered, once the country step shows.
        assertFalse(app.screen(), app.screenTexts().contains("Start App"))
    }

    @Test
    fun countryPickedFromSheetAfterSearch() {
        toCountry()
        tapScrolled("Select your country")
        assertTrue(app.screen(), app.waitFor("Select Country"))
        app.type("bra")
        val listed = app.screenTexts()
        assertTrue(app.screen(), "Brazil" in listed)
        assertFalse(app.screen(), "France" in listed)
        app.tap("Brazil")
        assertFalse(app.screen(), app.screenTexts().contains("Select Country"))
        assertTrue(app.screen(), "Brazil" in app.screenTexts())
        assertTrue(app.screen(), "South America" in app.screenTexts())
        tapScrolled("Continue Optimization")
        assertTrue(app.screen(), app.waitFor("Choose Language"))
    }

    @Test
    fun languagePickIsStoredAppliedAndGoesHome() {
        toLanguage()
        tapScrolled("Português")
        tapScrolled("Continue")
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
        // The choice is checked in three places: the stored preference flow, LocaleBootstrap's
        // stored tag, and the locales AppCompat applies to the app.
        assertEquals("pt", runBlocking { UserPrefs.languageTagFlow(ctx).first() })
        assertEquals("pt", LocaleBootstrap.readTag(ctx))
        assertEquals("pt", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun nextLaunchStartsAtHome() {
        toLanguage()
        tapScrolled("English")
        tapScrolled("Continue")
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
        // Closing keeps all stored data, and launch does not reset the user, so the new activity
        // starts from what onboarding stored.
        scenario!!.close()
        launch()
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
        assertFalse(app.screen(), app.screenTexts().contains("Start App"))
    }
}

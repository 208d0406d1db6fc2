/*
 * Tests Home's cards, the rating prompt and the WhatsApp channel popup on MainActivity, started by
 * hand through ActivityScenario so a test can close it and start again on the same prefs.
 * launchHome resets the state, stores the language and optionally the finished rating flow, sets
 * the device online, clears the config cache and the log, then starts the activity and waits for
 * Home. waitPrefs and waitReal poll with both app time and real sleeps, since some work runs on
 * background threads. remoteWhatsappOn waits for Home's config fetch, then overwrites the cached
 * payload by reflection to switch the popup on. startedIntent reads the intents the app started.
 */
package com.pelmenia.kaizerus

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelmenia.kaizerus.ads.AuraAdsLog
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.UserPrefs
import com.pelmenia.kaizerus.ui.screens.StatsCard
import com.pelmenia.kaizerus.util.WhatsappChannelLinkOpener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * Home and its prompts, driven through MainActivity as a returning user (a stored language tag
 * starts the app on Home). The remote config comes from the stub config server (README).
 */
@RunWith(AndroidJUnit4::class)
class HomeJobsTest {
    /**
     * An empty rule: it starts no activity, but finds the compose content of any activity a test
     * starts.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val ctx: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Set by launchHome; close shuts the most recently started one.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    private val app = AppDriver(rule)

    @After
    fun close() {
        scenario?.close()
    }

    private fun launchHome(ratingDone: Boolean = true, clearPrefs: Boolean = true) {
        // Passing false keeps UserPrefs, so a second start sees the first one's visits and
        // choices.
        if (clearPrefs) AppDriver.newUser()
        LocaleBootstrap.persistTag(ctx, "en")
        if (ratingDone) runBlocking { UserPrefs.markRatingFlowCompleted(ctx) }
        AppDriver.setOnline(true)
        // Cleared again here because newUser, which also clears it, is skipped when prefs are
        // kept.
        AuraRemoteConfig.clearCache()
        // Starts the log empty, so remoteWhatsappOn sees only this start's summary line.
        ShadowLog.reset()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
    }

    private fun waitPrefs(check: suspend () -> Boolean): Boolean {
        // At most 100 checks, each followed by 100 ms of app time and a real pause, so DataStore
        // writes can land.
        repeat(100) {
            if (runBlocking { check() }) return true
            app.advance(100); Thread.sleep(50)
        }
        return false
    }

    /** Lets real time pass too: the config fetch runs on OkHttp threads. */
    private fun waitReal(text: String, present: Boolean = true, tries: Int = 150): Boolean {
        // With present set to false it waits for the text to go away; each try adds 200 ms of app
        // time.
        repeat(tries) {
            if (app.screenTexts().any { it.contains(text, ignoreCase = true) } == present) return true
            app.advance(200)
            Thread.sleep(50)
        }
        return false
    }

    private fun tapScrolled(text: String) {
        // AppDriver's tap scrolls the card into view first; the pause lets navigation finish.
        app.tap(text)
        app.advance(1500)
    }

    private fun back() {
        // The same path as the system back key.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.advance(1500)
    }

    private fun startedIntent(): Intent? {
        var intent: Intent? = null
        // Robolectric hands out each started intent once, so a second call returns the next one or
        // null.
        scenario!!.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent
    }

    /**
     * Waits for the "Ads summary" line that homeScreenLaunchFlow logs after Home's forced fetch, so
     * no start-up fetch can replace the payload afterwards; the popup host reads it unforced (10 s TTL).
     */
    private fun remoteWhatsappOn(): String? {
        var tries = 0
        // At most 150 tries; when the line never appears, the payload check below still runs.
        while (ShadowLog.getLogsForTag(AuraAdsLog.TAG).none { it.msg.startsWith("Ads summary:") } && tries++ < 150) {
            app.advance(200); Thread.sleep(50)
        }
        // Fails the test when no payload is cached.
        val cached = AuraRemoteConfig.peekCachedPayload()!!
        val cls = AuraRemoteConfig::class.java
        cls.getDeclaredField("cachedPayload").apply { isAccessible = true }
            .set(null, cached.copy(showWhatsappPopup = true))
        // Marks the patched payload as just fetched, so the unforced read treats it as fresh.
        cls.getDeclaredField("fetchedAtMs").apply { isAccessible = true }.setLong(null, System.currentTimeMillis())
        // May be null; the caller then falls back to the default channel string.
        return cached.whatsappChannelUrl
    }

    @Test
    fun homeCardsOpenTheirScreens() {
        launchHome()
        val cards = listOf(
            "FPS" to "FPS Monitor",
            "PING" to "Network Monitor",
            ctx.getString(R.string.ai_opt_home_title) to "AI OPTIMIZER",
            "OPTIMIZE & BOOST" to "SYSTEM BOOST",
            "SENSITIVITY MANAGER" to "Tune your aim",
            "HUD SETUP" to "Pick a control layout",
            "PING STABILIZER" to "Ping Stabilizer",
            "GAME PROFILES" to "Ready-made settings for your games",
            ctx.getString(R.string.maint_cache_title).uppercase() to "STORAGE ANALYSIS",
            ctx.getString(R.string.maint_battery_title).uppercase() to "Battery temperature",
        )
        // Each card opens its screen, then back must bring Home back before the next card.
        for ((card, shows) in cards) {
            tapScrolled(card)
            assertTrue("$card -> ${app.screen()}", app.screenTexts().any { it.contains(shows) })
            back()
            assertTrue(app.screen(), app.waitFor("Welcome back!"))
        }
        // Rating already done: no prompt although the config allows it.
        assertFalse(app.screen(), app.screenTexts().contains(ctx.getString(R.string.rating_title)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fpsStatDrawsItsSparklineUnderTheCaption() {
        // A plain activity hosting only StatsCard, without the app's start-up.
        val stats = ActivityScenario.launch(ComponentActivity::class.java)
        stats.onActivity { it.setContent { StatsCard(onFpsClick = {}, onPingClick = {}) } }
        val caption = rule.onNodeWithText("Smooth", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        var sparkPixels = 0
        stats.onActivity {
            val view = it.window.decorView
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bmp))
            // The chart slot: 10dp under the caption, 18dp high, across the FPS column (accent 0x8A2BE2).
            val dp = it.resources.displayMetrics.density
            // Rows from 10dp to 28dp under the caption; at density 2 and a caption bottom of 100,
            // y runs from 120 to 155.
            for (y in (caption.bottom + 10 * dp).toInt() until (caption.bottom + 28 * dp).toInt()) {
                for (x in 0 until view.width / 3) {
                    val p = bmp.getPixel(x, y)
                    // Counts pixels in a purple colour band; more than 50 such pixels mean the
                    // line was drawn.
                    if (Color.red(p) in 110..170 && Color.green(p) < 80 && Color.blue(p) > 190) sparkPixels++
                }
            }
        }
        stats.close()
        assertTrue("sparkline pixels: $sparkPixels", sparkPixels > 50)
    }

    @Test
    fun ratingPromptRateOpensStoreAndIsCompleted() {
        // With the rating flow not done, Home is expected to offer the prompt.
        launchHome(ratingDone = false)
        assertTrue(app.screen(), waitReal(ctx.getString(R.string.rating_title)))
        app.tap(ctx.getString(R.string.rating_cta_rate_now))
        // Rate now opens the store page for this package.
        assertEquals("market://details?id=${ctx.packageName}", startedIntent()?.dataString)
        assertTrue(waitReal(ctx.getString(R.string.rating_title), present = false))
        // The prompt is recorded as done, so it is not offered again.
        assertTrue(waitPrefs { UserPrefs.hasCompletedRatingPrompt(ctx) })
    }

    @Test
    fun ratingPromptShownOnceIsNotShownAgainOnTheSameDay() {
        launchHome(ratingDone = false)
        assertTrue(app.screen(), waitReal(ctx.getString(R.string.rating_title)))
        scenario!!.close()
        // A second start on the same day, keeping prefs.
        launchHome(ratingDone = false, clearPrefs = false)
        // Confirms the second Home visit was counted before checking the prompt stays away.
        assertTrue(waitPrefs { UserPrefs.ratingDebugState(ctx).homeVisitCount >= 2 })
        // Long enough for the second Home's config fetch and the prompt's delay.
        assertFalse(app.screen(), waitReal(ctx.getString(R.string.rating_title), tries = 40))
    }

    @Test
    fun whatsappJoinOpensChannelAndDoesNotComeBack() {
        launchHome()
        // Falls back to the bundled channel string when the config has no URL.
        val url = remoteWhatsappOn() ?: ctx.getString(R.string.whatsapp_channel_url_default)
        tapScrolled("HUD SETUP")
        // The popup is expected after opening a tool card from Home.
        assertTrue(app.screen(), waitReal(ctx.getString(R.string.whatsapp_popup_title)))
        app.tap(ctx.getString(R.string.whatsapp_popup_join))
        assertTrue(waitReal(ctx.getString(R.string.whatsapp_popup_title), present = false))
        // The opened link is the channel URL in its normalised form.
        assertEquals(WhatsappChannelLinkOpener.normalizeWhatsappChannelUrl(url), startedIntent()?.dataString)
        assertTrue(waitPrefs { !UserPrefs.shouldOfferWhatsappChannelPopup(ctx) })
        // A new start: the remote gate is still on, the join is remembered.
        scenario!!.close()
        launchHome(clearPrefs = false)
        // The gate is switched on again for this start, so only the remembered join keeps the
        // popup away.
        remoteWhatsappOn()
        tapScrolled("HUD SETUP")
        app.advance(2500)
        assertFalse(app.screen(), app.screenTexts().contains(ctx.getString(R.string.whatsapp_popup_title)))
    }

    @Test
    fun whatsappLaterSnoozes() {
        launchHome()
        remoteWhatsappOn()
        // Matches the cache card by substring, ignoring case.
        tapScrolled("CACHE")
        assertTrue(app.screen(), waitReal(ctx.getString(R.string.whatsapp_popup_title)))
        app.tap(ctx.getString(R.string.whatsapp_popup_later))
        assertTrue(waitReal(ctx.getString(R.string.whatsapp_popup_title), present = false))
        // Later starts no activity.
        assertEquals(null, startedIntent())
        // The snooze is stored, so the popup is not offered again yet.
        assertTrue(waitPrefs { !UserPrefs.shouldOfferWhatsappChannelPopup(ctx) })
    }
}

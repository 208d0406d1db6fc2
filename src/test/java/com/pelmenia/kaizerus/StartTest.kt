/*
 * Checks which screen MainActivity opens first under different stored state, and the offline
 * blocker. The chain marks the network online, then runs preLaunch, which empties the config cache
 * and stores state picked by the test's method name, and only then launches the activity, so that
 * state is in place at start-up. A test name not listed in the when stores nothing beyond the
 * cleared cache. "Dashboard" marks Home and "Boost Your Gaming" the first onboarding screen.
 */
package com.pelmenia.kaizerus

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    /**
     * Not a rule by itself; chain runs it last, after preLaunch.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    /** What each test stores before the activity starts, by test name. */
    private val preLaunch = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                AuraRemoteConfig.clearCache()
                val ctx = ApplicationProvider.getApplicationContext<Context>()
                when (description.methodName) {
                    "storedLanguageTagStartsOnHome" -> LocaleBootstrap.persistTag(ctx, "en")
                    "forcedHomeFlagStartsOnHome" -> StartupFlags.setForceMainHome(ctx, true)
                    "remoteSkipToHomeStartsOnHome" -> {
                        // The app's own start-up fetch stores the server's flags; let it finish first, so
                        // the stored flag is the one the last fetch would have left.
                        runBlocking { AuraRemoteConfig.fetchOrGetCachedPayload() }
                        StartupRemoteFlags.setSkipToHome(ctx, true)
                    }
                    "offlineShowsBlockerUntilBackOnline" -> AppDriver.setOnline(false)
                }
                base.evaluate()
            }
        }
    }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(AppDriver.online).around(preLaunch).around(rule)

    @Test
    fun launcherShowsTheFirstScreenAfterTheSplash() {
        val app = AppDriver(rule)
        assertTrue(app.screen(), app.waitFor("Boost Your Gaming"))
        assertTrue(app.screen(), app.screenTexts().contains("Start App"))
    }

    @Test
    fun storedLanguageTagStartsOnHome() {
        val app = AppDriver(rule)
        assertTrue(app.screen(), app.waitFor("Dashboard"))
    }

    @Test
    fun forcedHomeFlagStartsOnHome() {
        val app = AppDriver(rule)
        assertTrue(app.screen(), app.waitFor("Dashboard"))
        // The flag is read once: the next launch no longer sees it.
        assertFalse(StartupFlags.consumeForceMainHome(rule.activity))
    }

    @Test
    fun remoteSkipToHomeStartsOnHome() {
        val app = AppDriver(rule)
        assertTrue(app.screen(), app.waitFor("Dashboard"))
    }

    @Test
    fun offlineShowsBlockerUntilBackOnline() {
        val app = AppDriver(rule)
        assertTrue(app.screen(), app.waitFor("No Internet Connection"))
        // The connection comes back on the UI thread; half a second later the blocker must be
        // gone.
        rule.runOnUiThread { AppDriver.setOnline(true) }
        app.advance(500)
        assertFalse(app.screen(), app.screenTexts().any { it.contains("No Internet Connection") })
    }

    @Test
    fun connectionLostWithinTheGraceAfterAnOnlineReadingShowsTheBlockerOnceItEnds() {
        val app = AppDriver(rule)
        assertTrue(app.screen(), app.waitFor("Boost Your Gaming"))
        // The last callback says offline, less than 2 s after an online one; no callback follows.
        rule.runOnUiThread { AppDriver.setOnline(true); AppDriver.setOnline(false) }
        // At 1 s the blocker is still hidden, inside the 2 s grace; after 3 s in all it has
        // appeared.
        app.advance(1_000)
        assertFalse(app.screen(), app.screenTexts().any { it.contains("No Internet Connection") })
        app.advance(2_000)
        assertTrue(app.screen(), app.screenTexts().any { it.contains("No Internet Connection") })
    }
}

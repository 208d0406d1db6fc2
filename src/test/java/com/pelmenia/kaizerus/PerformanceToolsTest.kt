/*
 * Checks the FPS monitor, network monitor, system boost and ping stabilizer screens, each opened
 * from Home. A rule chain marks the device online and stores a returning user before MainActivity
 * starts, so every test begins on the Home greeting. Expected texts come from the app's string and
 * array resources through s and stages, not from fixed English. Live readings are sampled by
 * advancing time and reading the text that follows their label, and each loading overlay must show
 * its title and all four stage labels before its result appears.
 */
package com.pelmenia.kaizerus

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelmenia.kaizerus.data.UserPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement

/** The FPS, network, boost and stabilizer tools, each reached from Home as a returning user. */
@RunWith(AndroidJUnit4::class)
class PerformanceToolsTest {
    private val ctx: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Not a rule on its own: it runs only inside chain, innermost, so the activity launches after
     * the outer rules have set up network and user state.
     */
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * RuleChain runs outer rules first: online, then returningUser, then the activity launch.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(AppDriver.online).around(AppDriver.returningUser).around(rule)
    private val app = AppDriver(rule)

    /**
     * Formats a string resource with arguments, e.g. the highlight texts that quote the ping read
     * on screen.
     */
    private fun s(id: Int, vararg args: Any) = ctx.getString(id, *args)
    private fun stages(id: Int) = ctx.resources.getStringArray(id).toList()

    /** Opens a Home entry by its exact text (the FPS / PING stat columns share letters with other texts). */
    private fun fromHome(text: String, screenTitle: String) {
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
        // Matching here is exact rather than substring, and the unmerged tree lists the text even
        // when it sits inside a larger clickable; the first match is clicked.
        rule.onAllNodesWithText(text, useUnmergedTree = true)[0].performClick()
        assertTrue(app.screen(), app.waitFor(screenTitle, 3_000))
    }

    /** The text shown right after [label]: a reading's value. */
    private fun reading(label: String): String = app.screenTexts().let { it[it.indexOf(label) + 1] }

    private fun assertShows(vararg texts: String) {
        val shown = app.screenTexts()
        // A shown text counts if it contains t, so a label inside a longer text still passes; the
        // message names the missing text and dumps the screen.
        for (t in texts) assertTrue("$t: ${app.screen()}", shown.any { it.contains(t) })
    }

    /** A loading overlay: its title and every stage label. */
    private fun assertStaged(title: String, stageTexts: List<String>) {
        // Each stage array must hold exactly four entries, so a resource with more or fewer stages
        // fails here before the screen is read.
        assertEquals(4, stageTexts.size)
        assertShows(title, *stageTexts.toTypedArray())
    }

    @Test
    fun fpsMonitorShowsLiveFigureAndOptimizeEndsSmooth() {
        fromHome("FPS", s(R.string.fps_monitor_title))
        // Six samples one second apart; the set keeps only distinct values, so the check passes
        // when at least two differ, e.g. 58, 60, 58, 58, 61, 60 gives a set of three.
        val seen = (1..6).map { app.advance(1_000); reading(s(R.string.fps_current_label)) }.toSet()
        assertTrue("$seen", seen.size > 1)
        app.tap(s(R.string.fps_btn_optimize))
        app.advance(300)
        assertStaged(s(R.string.loading_optimizing_fps), stages(R.array.fps_optimize_stages))
        // Seven seconds of test time lets the staged run finish and its result appear.
        app.advance(7_000)
        assertShows(s(R.string.fps_result_title))
        // A gain range such as "+12–18 FPS", with an en dash between the bounds.
        assertTrue(app.screen(), app.screenTexts().any { Regex("\\+\\d+–\\d+ FPS").matches(it) })
        app.tap(s(R.string.common_done))
        // Done closes the result and returns to the monitor, which now reports smooth.
        assertFalse(app.screen(), app.screenTexts().contains(s(R.string.fps_result_title)))
        assertShows(s(R.string.fps_status_smooth))
    }

    @Test
    fun recommendedSettingsToggleAndApplyShowsSettingsApplied() {
        fromHome("FPS", s(R.string.fps_monitor_title))
        app.tap(s(R.string.fps_recommended_settings))
        assertTrue(app.screen(), app.waitFor(s(R.string.rec_apply), 2_000))
        // The text alone could match a plain label; the toggleable matcher picks the switch row
        // itself.
        val shadows = rule.onNode(hasText(s(R.string.rec_row_shadow)) and isToggleable())
        shadows.assertIsOn()
        // Scrolling fails when the node has no scrollable parent; that failure is ignored so the
        // click still runs.
        runCatching { shadows.performScrollTo() }
        shadows.performClick()
        app.advance(300)
        shadows.assertIsOff()
        app.tap(s(R.string.rec_apply))
        app.advance(300)
        // The apply overlay is shown over the FPS monitor, whose title stays on screen.
        assertShows(s(R.string.fps_monitor_title))
        assertStaged(s(R.string.loading_applying_settings), stages(R.array.fps_settings_stages))
        assertTrue(app.screen(), app.waitFor(s(R.string.result_settings_applied_title), 10_000))
        assertShows(s(R.string.result_settings_applied_highlight))
    }

    @Test
    fun boostGameApplyShowsStagesThenFpsResult() {
        fromHome("FPS", s(R.string.fps_monitor_title))
        app.tap(s(R.string.fps_qa_optimize))
        assertTrue(app.screen(), app.waitFor(s(R.string.boost_apply), 2_000))
        app.tap(s(R.string.boost_apply))
        app.advance(300)
        assertStaged(s(R.string.loading_optimizing_fps), stages(R.array.fps_optimize_stages))
        assertTrue(app.screen(), app.waitFor(s(R.string.fps_result_title), 10_000))
        assertTrue(app.screen(), app.screenTexts().any { Regex("\\+\\d+–\\d+ FPS").matches(it) })
    }

    @Test
    fun systemBoostScansThenPlanAppliesAndReturnsHome() {
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
        app.tap("OPTIMIZE & BOOST")
        app.advance(300)
        assertShows(s(R.string.sys_boost_title), s(R.string.sys_status_scanning_perf))
        // The scan is given up to 30 s of test time before the plan must be ready.
        assertTrue(app.screen(), app.waitFor(s(R.string.plan_ready), 30_000))
        assertShows(s(R.string.plan_perf_title), s(R.string.plan_mem_title), s(R.string.plan_net_title))
        app.tap(s(R.string.plan_apply))
        app.advance(500)
        assertShows(s(R.string.result_boost_applied_title), s(R.string.result_boost_applied_highlight))
        app.tap(s(R.string.common_done))
        assertTrue(app.screen(), app.waitFor("Welcome back!", 3_000))
    }

    @Test
    fun stabilityFixChosenCardRunsToStabilityFixed() {
        fromHome("FPS", s(R.string.fps_monitor_title))
        app.tap(s(R.string.fps_qa_stability))
        assertTrue(app.screen(), app.waitFor(s(R.string.stability_title), 2_000))
        // Only the cards define the Selected property, so this matcher skips other nodes carrying
        // the same title text.
        val selectable = SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)
        val thermal = rule.onNode(hasText(s(R.string.stability_opt2_title)) and selectable)
        thermal.assertIsNotSelected()
        runCatching { thermal.performScrollTo() }
        thermal.performClick()
        app.advance(300)
        thermal.assertIsSelected()
        // Selecting the second card clears the first: one option is chosen at a time.
        rule.onNode(hasText(s(R.string.stability_opt1_title)) and selectable).assertIsNotSelected()
        app.tap(s(R.string.stability_apply))
        app.advance(300)
        assertStaged(s(R.string.loading_improving_stability), stages(R.array.stability_fix_stages))
        assertTrue(app.screen(), app.waitFor(s(R.string.result_stability_title), 10_000))
        assertShows(s(R.string.result_stability_highlight))
    }

    @Test
    fun networkPingChangesLiveAndOptimizeShowsNewPing() {
        fromHome("PING", s(R.string.net_monitor_title))
        val seen = (1..6).map { app.advance(1_000); reading(s(R.string.net_current_ping)) }.toSet()
        assertTrue("$seen", seen.size > 1)
        app.tap(s(R.string.net_btn_optimize))
        app.advance(300)
        assertStaged(s(R.string.loading_optimizing_network), stages(R.array.network_optimize_stages))
        assertTrue(app.screen(), app.waitFor(s(R.string.result_net_title), 10_000))
        // Once optimized, the reading parses as a whole number in 12..24, and the highlight must
        // quote that same value.
        val ping = reading(s(R.string.net_current_ping)).toInt()
        assertTrue("$ping", ping in 12..24)
        assertShows(s(R.string.result_net_highlight, ping))
    }

    @Test
    fun pingStabilizerChosenFixRunsAndPingImproves() {
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
        app.tap("PING STABILIZER")
        val route = s(R.string.stab_action_route_title)
        // Home's card shows the same title as the screen, so wait for a text only the screen shows.
        assertTrue(app.screen(), app.waitFor(route, 2_000))
        // Before the user chooses, the recommended action is not the route fix.
        assertFalse(app.screen(), reading(s(R.string.stab_recommend_prefix)) == route)
        rule.onAllNodesWithText(route, useUnmergedTree = true)[0].apply { runCatching { performScrollTo() } }.performClick()
        app.advance(300)
        // Choosing the card makes it the recommended action.
        assertEquals(app.screen(), route, reading(s(R.string.stab_recommend_prefix)))
        app.tap(s(R.string.stab_btn))
        app.advance(300)
        // The counter shows stage 1 of 4 at 0.3 s after the tap and stage 2 of 4 by 2 s, so the
        // second stage starts within that window.
        assertShows(s(R.string.loading_stabilizing_net, 1, 4))
        app.advance(1_700)
        assertShows(s(R.string.loading_stabilizing_net, 2, 4))
        assertTrue(app.screen(), app.waitFor(s(R.string.result_stab_title), 10_000))
        val ping = reading(s(R.string.stab_current_ping)).toInt()
        // After the fix the ping lies in 18..34 and packet loss reads exactly 0.0%.
        assertTrue("$ping", ping in 18..34)
        assertEquals(app.screen(), "0.0%", reading(s(R.string.stab_packet_loss)))
        assertShows(s(R.string.result_stab_highlight, ping))
        app.tap(s(R.string.common_done))
        // Done returns to the stabilizer, which now shows it is active.
        assertShows(s(R.string.stab_active))
    }
}

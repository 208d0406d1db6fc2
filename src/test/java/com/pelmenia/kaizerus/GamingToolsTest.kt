/*
 * Runs each Home tool screen end to end through MainActivity, as an online returning user whose
 * stored language and finished rating flow make the app start on Home. The rule chain applies
 * AppDriver's online and returningUser setup before the compose rule launches the activity. Each
 * test opens its card through fromHome, acts with AppDriver or the exact-text tap, and reads
 * results through helpers for exact texts, slider positions and progress stages. Expected texts
 * come from string resources through s, while preset values, the freed amount and temperatures are
 * fixed numbers the screens must show.
 */
package com.pelmenia.kaizerus

import android.app.Application
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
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
import kotlin.math.roundToInt

/** Sensitivity, HUD, game profiles, cache cleaner, battery cooler and the token page, each opened from Home. */
@RunWith(AndroidJUnit4::class)
class GamingToolsTest {
    /**
     * A getter, so each use reads the application context of the running test.
     */
    private val ctx: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Not a rule by itself: it is wrapped last in chain, so the activity starts only after the
     * other two rules have set the prefs and the network.
     */
    val rule = createAndroidComposeRule<MainActivity>()
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(AppDriver.online).around(AppDriver.returningUser).around(rule)
    /**
     * The driver only keeps the rule and queries it when a method runs, so building it at field
     * initialisation is fine.
     */
    private val app = AppDriver(rule)

    /**
     * Resolves a string resource with its format arguments, so expectations follow the app's own
     * English strings.
     */
    private fun s(id: Int, vararg args: Any) = ctx.getString(id, *args)
    /**
     * Whole-text match on a single node, stricter than waitFor, which matches substrings and
     * ignores case.
     */
    private fun shows(text: String) = app.screenTexts().contains(text)

    private fun fromHome(card: String, opened: String) {
        // Returns early from Home's greeting check with the screen dump as the failure message.
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
        // Lets Home's start-up work settle first: on a cold start a first tap can land before it.
        app.advance(1_000)
        app.tap(card)
        assertTrue(app.screen(), app.waitFor(opened))
    }

    /** Taps the first node whose text is exactly [text], scrolled into view when it lies in a scroll. */
    private fun tapExact(text: String) {
        // Case-sensitive exact match, and the first node in the unmerged tree; it fails when no
        // node carries the text.
        val node = rule.onAllNodesWithText(text, useUnmergedTree = true)[0]
        // Errors from scrolling are ignored, so a node outside any scroll is tapped where it is.
        runCatching { node.performScrollTo() }
        node.performClick()
        app.advance(500)
    }

    /**
     * Every slider in tree order, with its value rounded, so list positions match the screen's
     * slider order.
     */
    private fun sliders() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.ProgressBarRangeInfo].current.roundToInt() }

    /** The loading overlay's stage bar (the last determinate bar on screen) as it fills, until [result] shows. */
    private fun stagesUntil(result: String): List<Float> {
        val seen = mutableListOf<Float>()
        // Samples at most 60 times, 250 ms apart (15 s of app time), and returns what it saw even
        // when the result never shows.
        repeat(60) {
            if (shows(result)) return seen
            // Indeterminate spinners are skipped, and a value is recorded only when it differs
            // from the last one, so four stages give four entries however long each lasts.
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes()
                .map { it.config[SemanticsProperties.ProgressBarRangeInfo] }
                .lastOrNull { it != ProgressBarRangeInfo.Indeterminate }?.current
                ?.let { if (seen.lastOrNull() != it) seen += it }
            app.advance(250)
        }
        return seen
    }

    @Test
    fun sensitivityPresetSliderTestAndApply() {
        fromHome("SENSITIVITY MANAGER", s(R.string.sens_subtitle))
        // The default preset's six values, in slider order.
        assertEquals(listOf(70, 72, 65, 55, 40, 75), sliders())
        tapExact(s(R.string.sens_mode_low))
        // The Low preset replaces all six values at once.
        assertEquals(listOf(45, 50, 42, 35, 25, 55), sliders())
        // The badge shows 45, the Low preset's first value.
        assertTrue(app.screen(), shows(s(R.string.sens_badge, 45)) && shows(s(R.string.sens_recommended_fmt, s(R.string.sens_mode_low))))
        // Moving a slider changes that value alone; the badge keeps the preset.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(80f) }
        // Only the first slider moves, to 80.
        assertEquals(listOf(80, 50, 42, 35, 25, 55), sliders())
        assertTrue(app.screen(), shows("80") && shows(s(R.string.sens_badge, 45)))
        tapExact(s(R.string.sens_test))
        assertTrue(app.screen(), shows(s(R.string.result_sens_test_title)) && shows(s(R.string.result_sens_test_highlight)))
        tapExact(s(R.string.common_done))
        // Done closes the test result and returns to the manager, not to Home.
        assertFalse(app.screen(), shows(s(R.string.result_sens_test_title)))
        assertTrue(app.screen(), shows(s(R.string.sens_subtitle)))
        tapExact(s(R.string.sens_apply))
        assertTrue(app.screen(), shows(s(R.string.result_sens_applied_title)))
        tapExact(s(R.string.common_done))
        // Done on the applied result returns to Home.
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
    }

    @Test
    fun hudFingerCountChangesPreviewAndApplies() {
        fromHome("HUD SETUP", s(R.string.hud_subtitle))
        val jump = s(R.string.hud_ctrl_jump)
        val crouch = s(R.string.hud_ctrl_crouch)
        // The default two-finger layout shows fire but neither jump nor crouch; each extra finger
        // adds one control.
        assertTrue(app.screen(), shows(s(R.string.hud_layout_2)) && shows(s(R.string.hud_ctrl_fire)) && !shows(jump) && !shows(crouch))
        tapExact(s(R.string.hud_finger_3))
        assertTrue(app.screen(), shows(s(R.string.hud_layout_3)) && shows(jump) && !shows(crouch))
        tapExact(s(R.string.hud_finger_4))
        assertTrue(app.screen(), shows(s(R.string.hud_layout_4)) && shows(jump) && shows(crouch))
        tapExact(s(R.string.hud_apply))
        // The result names the chosen four-finger layout.
        assertTrue(app.screen(), shows(s(R.string.result_hud_title)) && shows(s(R.string.result_hud_highlight, s(R.string.hud_finger_4))))
        tapExact(s(R.string.common_done))
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
    }

    @Test
    fun gameProfilesKnownUnknownDetailAndBack() {
        fromHome("GAME PROFILES", s(R.string.gp_subtitle))
        app.type("pubg")
        // Typed in lower case, the query is expected to show as "PUBG", with the battle royale
        // profile and the closest-match chip.
        assertTrue(app.screen(), shows(s(R.string.gp_profile_for, "PUBG")) && shows(s(R.string.gp_def_br_name)) && shows(s(R.string.gp_closest_match_chip)))
        // Replaces the field's whole text, so the query is exactly "tetris", which matches no
        // profile and falls back to generic.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("tetris")
        // Gives the list time to follow the new query.
        app.advance(300)
        assertTrue(app.screen(), shows(s(R.string.gp_def_generic_name)) && shows(s(R.string.gp_using_closest, "tetris")))
        assertFalse(app.screen(), shows(s(R.string.gp_def_br_name)))
        tapExact(s(R.string.gp_def_generic_name))
        // The generic detail shows the closest-match subtitle, the generic chip and a 60 frame
        // rate row.
        assertTrue(app.screen(), shows(s(R.string.detail_subtitle_closest)) && shows(s(R.string.chip_generic_profile)) && shows(s(R.string.detail_row_framerate_high, 60)))
        // The back arrow has no label; AppDriver taps the first clickable node without text or
        // description.
        app.tapBackButton()
        assertTrue(app.screen(), shows(s(R.string.gp_subtitle)) && shows(s(R.string.gp_search_hint)))
        // Back returns to an empty search: the hint shows and the generic card is gone.
        assertFalse(app.screen(), shows(s(R.string.gp_def_generic_name)))
    }

    @Test
    fun cacheCleanRunsStagesThenShowsResult() {
        fromHome(s(R.string.maint_cache_title), s(R.string.cache_header))
        tapExact(s(R.string.cache_btn_clean_selected))
        // Four stages, a quarter each, before the result.
        assertEquals(listOf(0.25f, 0.5f, 0.75f, 1f), stagesUntil(s(R.string.result_cache_title)))
        // The result reports 245 freed.
        assertTrue(app.screen(), shows(s(R.string.result_cache_highlight, 245)))
        tapExact(s(R.string.common_done))
        // After Done, the screen shows the finished button and no junk left.
        assertTrue(app.screen(), shows(s(R.string.cache_btn_clean_done)) && shows(s(R.string.cache_junk_none)))
    }

    /** The number shown just before the degree sign. */
    private fun temperature(): Int = app.screenTexts().let { it[it.indexOf(s(R.string.battery_degrees)) - 1].toInt() }

    @Test
    fun batteryCoolRunsStagesThenTemperatureFalls() {
        fromHome(s(R.string.maint_battery_title), s(R.string.battery_temp_label))
        val warm = s(R.string.battery_status, s(R.string.battery_status_warm))
        // The screen starts warm at 39.
        assertEquals(39, temperature())
        assertTrue(app.screen(), shows(warm) && shows(s(R.string.battery_cause_cpu)))
        tapExact(s(R.string.battery_cool_btn))
        assertEquals(listOf(0.25f, 0.5f, 0.75f, 1f), stagesUntil(s(R.string.result_battery_title)))
        // Clicked directly, without AppDriver's wait, so the first readings of the fall are
        // sampled.
        rule.onAllNodesWithText(s(R.string.common_done))[0].performClick()
        val temps = mutableListOf(temperature())
        // Samples every 60 ms, keeping only new readings, until it reaches 34 or holds 40 of them.
        while (temps.last() > 34 && temps.size < 40) {
            app.advance(60)
            temperature().let { if (it != temps.last()) temps += it }
        }
        // The temperature falls one degree at a time, with no skipped value.
        assertEquals(listOf(39, 38, 37, 36, 35, 34), temps)
        assertTrue(app.screen(), shows(s(R.string.battery_status, s(R.string.battery_status_cool))))
    }
}

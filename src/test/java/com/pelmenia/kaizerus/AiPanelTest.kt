/*
 * Drives the AI optimisation panel in MainActivity as a returning user with the network online,
 * using native graphics so exported PNG pixels can be read. Each test opens the panel from the
 * Home card and switches sidebar tabs with tapExact. It then checks visible texts, chip selection
 * and semantics state. Sticky battery broadcasts and shadowed memory info feed the device values
 * the panel shows, so expected percentages can be computed from known inputs.
 */
package com.pelmenia.kaizerus

import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.BatteryManager
import android.os.Build
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelmenia.kaizerus.data.UserPrefs
import com.pelmenia.kaizerus.util.AiOptimizationPreviewValues
import com.pelmenia.kaizerus.util.TrickSystemOverlayController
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The AI optimization panel, opened from Home's card as a returning user (stored language tag). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiPanelTest {
    private val ctx: Application get() = ApplicationProvider.getApplicationContext()
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Outer rules run first, so the network is online and the stored language tag is set before
     * MainActivity launches.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(AppDriver.online).around(AppDriver.returningUser).around(rule)
    private val app = AppDriver(rule)

    /**
     * Formats a string resource with the given arguments.
     */
    private fun s(id: Int, vararg args: Any) = ctx.getString(id, *args)

    private fun openPanel() {
        // The returning-user greeting shows Home has loaded.
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
        // Matches by substring in the unmerged tree, because the title may be part of a longer
        // card text; the card is scrolled into view before the tap.
        rule.onAllNodesWithText(s(R.string.ai_opt_home_title), substring = true, useUnmergedTree = true)[0]
            .performScrollTo().performClick()
        assertTrue(app.screen(), app.waitFor(s(R.string.ai_opt_panel_brand)))
    }

    /** Taps a sidebar item or any control by its exact text, scrolling it into view when it lies in a scroll. */
    private fun tapExact(text: String, scroll: Boolean = false) {
        // Takes the first match and advances 500 ms so the screen change settles.
        rule.onAllNodesWithText(text, useUnmergedTree = true)[0].let { if (scroll) it.performScrollTo() else it }.performClick()
        app.advance(500)
    }

    private fun battery(level: Int, scale: Int, tenthsC: Int) {
        // Sticky, so both a later one-off read and a live receiver get it. Percent is level/scale,
        // and the temperature is in tenths of a degree.
        ctx.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsC),
        )
        app.advance(300)
    }

    @Test
    fun homeCardOpensPanelAndCloseReturnsHome() {
        openPanel()
        val texts = app.screenTexts()
        for (tab in listOf(R.string.ai_opt_sidebar_main, R.string.ai_opt_sidebar_optimize, R.string.ai_opt_sidebar_ai, R.string.ai_opt_sidebar_ice, R.string.ai_opt_sidebar_settings)) {
            assertTrue(app.screen(), texts.contains(s(tab)))
        }
        // The device name is built from the manufacturer and the model.
        assertTrue(app.screen(), texts.contains("${Build.MANUFACTURER} ${Build.MODEL}"))
        // The "go to" button with the Optimize label should switch tabs.
        tapExact(s(R.string.ai_opt_go_to, s(R.string.ai_opt_sidebar_optimize)), scroll = true)
        assertTrue(app.screen(), app.screenTexts().contains(s(R.string.optimize_refresh_section)))
        app.tap(s(R.string.ai_opt_cd_close))
        assertTrue(app.screen(), app.waitFor("Welcome back!"))
    }

    @Test
    fun optimizeTabShowsThisDevicesValuesAndComputedResults() {
        // 8 GiB total with 2 GiB available.
        val mem = ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 2L shl 30 }
        shadowOf(ctx.getSystemService(ActivityManager::class.java)).setMemoryInfo(mem)
        battery(37, 50, 315)
        openPanel()
        tapExact(s(R.string.ai_opt_sidebar_optimize))
        var texts = app.screenTexts()
        // Battery 37/50 = 74 %, RAM (8 - 2) / 8 GB = 75 % used, 315 tenths = 31.5 °C.
        for (shown in listOf("74%", "75%", "31.5 °C", Build.VERSION.RELEASE)) assertTrue("$shown: ${app.screen()}", texts.contains(shown))
        // Computed on the same activity, so the expected highlights match whatever this device
        // yields.
        val preview = AiOptimizationPreviewValues.compute(rule.activity)
        assertTrue(app.screen(), texts.contains("${s(R.string.ai_opt_result_pointer_prefix)} ${preview.pointerHighlight}"))
        assertTrue(app.screen(), texts.contains("${s(R.string.ai_opt_result_dpi_prefix)} ${preview.minWidthDpiHighlight}"))
        assertTrue(app.screen(), texts.contains("${s(R.string.ai_opt_result_touch_prefix)} ${preview.touchHighlight}"))
        // A later broadcast updates the gauge and the temperature.
        battery(20, 100, 300)
        // 20/100 shows 20 %, and 300 tenths shows 30.0 °C.
        texts = app.screenTexts()
        assertTrue(app.screen(), texts.contains("20%") && texts.contains("30.0 °C"))
    }

    @Test
    fun refreshRateChipIsPicked() {
        openPanel()
        tapExact(s(R.string.ai_opt_sidebar_optimize))
        // Auto is selected before any tap.
        rule.onNodeWithText(s(R.string.optimize_hz_auto)).assertIsSelected()
        tapExact(s(R.string.optimize_hz_90), scroll = true)
        rule.onNodeWithText(s(R.string.optimize_hz_90)).assertIsSelected()
        rule.onNodeWithText(s(R.string.optimize_hz_auto)).assertIsNotSelected()
    }

    @Test
    fun aiChatSendShowsMessageThenBuyTokensOpensTokenPageAndBackReturns() {
        openPanel()
        tapExact(s(R.string.ai_opt_sidebar_ai))
        app.type("How do I get more FPS?")
        app.tap(s(R.string.ai_chat_send_cd))
        // The sent message appears in the chat along with the token section.
        assertTrue(app.screen(), app.screenTexts().contains("How do I get more FPS?"))
        assertTrue(app.screen(), app.screenTexts().contains(s(R.string.ai_chat_tokens_title)))
        tapExact(s(R.string.ai_chat_buy_tokens))
        assertTrue(app.screen(), app.waitFor(s(R.string.token_purchase_title)))
        assertTrue(app.screen(), app.screenTexts().contains(s(R.string.token_purchase_placeholder)))
        // Time passes on the token page before going back.
        app.advance(1000)
        app.tapBackButton()
        assertTrue(app.screen(), app.waitFor(s(R.string.ai_opt_panel_brand)))
        assertFalse(app.screen(), app.screenTexts().contains(s(R.string.token_purchase_title)))
    }

    @Test
    fun iceTabSwitchesBetweenStandardAndInvertedPreview() {
        openPanel()
        tapExact(s(R.string.ai_opt_sidebar_ice))
        val preview = rule.onNodeWithContentDescription(s(R.string.hud_ice_preview_cd))
        // The preview's state description names the mode it shows.
        preview.assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, s(R.string.hud_ice_standard_hud)))
        tapExact(s(R.string.hud_ice_inverted_trick))
        rule.onNodeWithText(s(R.string.hud_ice_inverted_trick)).assertIsSelected()
        preview.assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, s(R.string.hud_ice_inverted_trick)))
        tapExact(s(R.string.hud_ice_standard_hud))
        preview.assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, s(R.string.hud_ice_standard_hud)))
    }

    @Test
    fun settingsShowsReticleOverlayWhenAllowedAndHidesIt() {
        // Grants overlay permission, so the show button can add the overlay.
        ShadowSettings.setCanDrawOverlays(true)
        openPanel()
        tapExact(s(R.string.ai_opt_sidebar_settings))
        tapExact(s(R.string.trick_show), scroll = true)
        assertTrue(app.screen(), app.screenTexts().contains(s(R.string.trick_hide)))
        // The controller's state must follow the button.
        assertTrue(TrickSystemOverlayController.isShowing())
        tapExact(s(R.string.trick_hide), scroll = true)
        assertTrue(app.screen(), app.screenTexts().contains(s(R.string.trick_show)))
        assertFalse(TrickSystemOverlayController.isShowing())
    }

    /** Style chips and colour swatches carry no label: the clickable nodes without text, in screen order. */
    private val unlabeledButton = hasClickAction() and SemanticsMatcher("no label") { n ->
        listOf(SemanticsProperties.Text, SemanticsProperties.ContentDescription, SemanticsProperties.ToggleableState).none { n.config.contains(it) }
    }

    @Test
    fun settingsExportsTheChosenReticleAsPng() {
        openPanel()
        tapExact(s(R.string.ai_opt_sidebar_settings))
        rule.onAllNodes(unlabeledButton)[2].performClick() // Circle, Crosshair, SquareFrame, RoundedButton
        // The swatches are reached only after opening the colour section; index 0 is red.
        tapExact(s(R.string.trick_color_section))
        rule.onAllNodes(unlabeledButton)[0].performClick() // red
        tapExact(s(R.string.trick_action_adjust))
        // The first slider is the size; 1f sets it to its maximum.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(1f) } // size
        tapExact(s(R.string.trick_export_png), scroll = true)
        val toast = ShadowToast.getTextOfLatestToast()
        // Formatting with an empty argument gives the toast text before the path, so the rest is
        // the saved file's path.
        val prefix = s(R.string.trick_saved_toast, "")
        assertTrue(toast, toast.startsWith(prefix))
        val bytes = File(toast.removePrefix(prefix)).readBytes()
        val png = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Size 1: 256 + 512 px; a square frame of half-side 384 × 0.6 = 230 px, stroke centred on it.
        assertEquals(768, png.width)
        // Frame edges lie at 384 ± 230, that is 154 and 614: the middle of the left edge, the
        // top-left corner and the bottom-right corner.
        for ((x, y) in listOf(154 to 384, 154 to 154, 614 to 614)) {
            val p = png.getPixel(x, y)
            assertTrue("($x,$y) ${Integer.toHexString(p)}", Color.red(p) > 200 && Color.green(p) < 60 && Color.alpha(p) > 200)
        }
        // The centre stays transparent because the frame is hollow.
        assertEquals(0, Color.alpha(png.getPixel(384, 384)))
    }
}

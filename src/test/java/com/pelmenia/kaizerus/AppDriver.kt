package com.pelmenia.kaizerus

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.toSize
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.UserPrefs
import kotlinx.coroutines.runBlocking
import kotlin.properties.ReadOnlyProperty
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the running app the way a user does: reads the screen's texts, taps by text, lets time pass. */
class AppDriver(private val rule: ComposeTestRule) {

    /** Every text, edited text and content description on screen (dialogs included), in tree order. */
    fun screenTexts(): List<String> {
        rule.waitForIdle()
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            val c = node.config
            c.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            c.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            c.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += it }
            node.children.forEach(::walk)
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        return out.filter { it.isNotBlank() }
    }

    fun screen(): String = screenTexts().joinToString(" | ")

    /** Taps the first node whose whole text is [text], else the first whose text or description contains it (case-insensitive). */
    fun tap(text: String) {
        rule.waitForIdle()
        val whole = rule.onAllNodesWithText(text, ignoreCase = true, useUnmergedTree = true)
        val byText = rule.onAllNodesWithText(text, substring = true, ignoreCase = true, useUnmergedTree = true)
        val node = if (whole.fetchSemanticsNodes().isNotEmpty()) whole[0]
        else if (byText.fetchSemanticsNodes().isNotEmpty()) byText[0] else rule.onAllNodes(
            androidx.compose.ui.test.hasContentDescription(text, substring = true, ignoreCase = true),
            useUnmergedTree = true,
        )[0]
        scrollIntoView(node)
        node.performClick()
        rule.waitForIdle()
    }

    /**
     * Scrolls a node below the fold into its scrolling container's view first, as a user would, letting
     * time pass after each step so that a queued scroll runs too; nodes outside a container stay where they are.
     */
    private fun scrollIntoView(node: SemanticsNodeInteraction) {
        repeat(30) {
            val target = node.fetchSemanticsNode()
            val box = generateSequence(target.parent) { it.parent }
                .firstOrNull { it.config.contains(SemanticsActions.ScrollBy) } ?: return
            val (view, at) = box.boundsInRoot to Rect(target.positionInRoot, target.size.toSize())
            fun delta(start: Float, end: Float, viewStart: Float, viewEnd: Float) =
                if (start < viewStart) start - viewStart else if (end > viewEnd) minOf(end - viewEnd, start - viewStart) else 0f
            val dx = delta(at.left, at.right, view.left, view.right)
            val dy = delta(at.top, at.bottom, view.top, view.bottom)
            if (dx == 0f && dy == 0f) return
            box.config[SemanticsActions.ScrollBy].action!!(dx, dy)
            advance(300)
        }
    }

    /** Back buttons carry no label: taps the first clickable node without text or description. */
    fun tapBackButton() {
        rule.onAllNodes(hasClickAction() and SemanticsMatcher("no label") { n ->
            listOf(SemanticsProperties.Text, SemanticsProperties.ContentDescription).none { n.config.contains(it) }
        })[0].performClick()
        advance(1000)
    }

    /** Types into the first text field on screen. */
    fun type(text: String) {
        rule.onAllNodes(androidx.compose.ui.test.hasSetTextAction())[0].let {
            it.performClick()
            it.performTextInput(text)
        }
        rule.waitForIdle()
    }

    /** Lets [ms] milliseconds pass for Compose, the main looper and background work. */
    fun advance(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(left, 100L)
            rule.mainClock.advanceTimeBy(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(5)
            left -= step
        }
        rule.waitForIdle()
    }

    companion object {
        /**
         * Sets the device's network: validated internet or none. Registered callbacks are told, as the
         * system tells them. Robolectric's default network is not validated, which the app reads as
         * offline, so [online] sets it before the activity starts.
         */
        fun setOnline(online: Boolean) {
            val cm = ApplicationProvider.getApplicationContext<Context>()
                .getSystemService(ConnectivityManager::class.java)
            val caps = ShadowNetworkCapabilities.newInstance()
            if (online) {
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            val network = cm.activeNetwork
            shadowOf(cm).setNetworkCapabilities(network, caps)
            shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network!!, caps) }
        }

        /** UserPrefs' DataStore (private to the app, one per process). */
        fun userPrefs(): DataStore<Preferences> {
            val field = Class.forName("com.pelmenia.kaizerus.data.UserPrefsKt")
                .getDeclaredField("userPrefsDataStore\$delegate").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            return (field.get(null) as ReadOnlyProperty<Context, DataStore<Preferences>>)
                .getValue(ApplicationProvider.getApplicationContext(), AppDriver::rule)
        }

        /**
         * A new user on a new start: UserPrefs' DataStore and the remote config cache are process-wide
         * and outlive a test, while Robolectric gives each test fresh SharedPreferences.
         */
        fun newUser() {
            runBlocking { userPrefs().edit { it.clear() } }
            AuraRemoteConfig.clearCache()
        }

        /** Outer rule: a new user, and the device is online when the activity starts. */
        val online: TestRule = TestRule { base, _ ->
            object : Statement() {
                override fun evaluate() {
                    newUser()
                    setOnline(true)
                    base.evaluate()
                }
            }
        }

        /** Inner rule (after [online]): a returning user, who picked a language and rated, so the app starts at Home. */
        val returningUser: TestRule = TestRule { base, _ ->
            object : Statement() {
                override fun evaluate() {
                    val ctx = ApplicationProvider.getApplicationContext<Context>()
                    LocaleBootstrap.persistTag(ctx, "en")
                    runBlocking { UserPrefs.markRatingFlowCompleted(ctx) }
                    base.evaluate()
                }
            }
        }
    }

    /** Waits (up to [timeoutMs] of app time) until the screen shows [text]. */
    fun waitFor(text: String, timeoutMs: Long = 20_000): Boolean {
        var waited = 0L
        while (waited <= timeoutMs) {
            if (screenTexts().any { it.contains(text, ignoreCase = true) }) return true
            advance(250)
            waited += 250
        }
        return false
    }
}

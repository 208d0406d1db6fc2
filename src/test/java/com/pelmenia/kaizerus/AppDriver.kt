package com.pelmenia.kaizerus

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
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

    /** Taps the first node whose text or description contains [text] (case-insensitive). */
    fun tap(text: String) {
        rule.waitForIdle()
        val byText = rule.onAllNodesWithText(text, substring = true, ignoreCase = true, useUnmergedTree = true)
        val node = if (byText.fetchSemanticsNodes().isNotEmpty()) byText[0] else rule.onAllNodes(
            androidx.compose.ui.test.hasContentDescription(text, substring = true, ignoreCase = true),
            useUnmergedTree = true,
        )[0]
        // Scrolls a node below the fold into view first, as a user would; nodes outside a scrolling
        // container are tapped where they are.
        runCatching { node.performScrollTo() }
        node.performClick()
        rule.waitForIdle()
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

        /**
         * A new user on a new start: UserPrefs' DataStore and the remote config cache are process-wide
         * and outlive a test, while Robolectric gives each test fresh SharedPreferences.
         */
        fun newUser() {
            val ctx = ApplicationProvider.getApplicationContext<Context>()
            val field = Class.forName("com.pelmenia.kaizerus.data.UserPrefsKt")
                .getDeclaredField("userPrefsDataStore\$delegate").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            val store = (field.get(null) as ReadOnlyProperty<Context, DataStore<Preferences>>)
                .getValue(ctx, AppDriver::rule)
            runBlocking { store.edit { it.clear() } }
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

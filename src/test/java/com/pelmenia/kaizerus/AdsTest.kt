/*
 * Drives the ads code against JSON served through a ConfigProxy, either in the full MainActivity
 * or in a bare ComponentActivity hosting chosen composables. It then reads three kinds of
 * evidence: ad views found by walking the window, "Ads classified" lines logged under the AuraAds
 * tag, and the interstitial click count stored in DataStore. Each test starts as a new user with
 * an empty preload cache and a reset MAX init gate. close undoes the activity, proxy, cached
 * config and those globals so no state passes to the next test. waitUntil and idle pump the main
 * looper in 50 ms steps with short real sleeps.
 */
package com.pelmenia.kaizerus

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.applovin.mediation.ads.MaxAdView
import com.pelmenia.kaizerus.ads.AdNetworkSelection
import com.pelmenia.kaizerus.ads.AdSdkProvider
import com.pelmenia.kaizerus.ads.AdsGlobalGate
import com.pelmenia.kaizerus.ads.HomeRoutedNativeAdSlot
import com.pelmenia.kaizerus.ads.InterstitialAdRouter
import com.pelmenia.kaizerus.ads.InterstitialClickCoordinator
import com.pelmenia.kaizerus.ads.MaxSdkInitGate
import com.pelmenia.kaizerus.ads.NativeAdHolder
import com.pelmenia.kaizerus.ads.NativeAdPreloadManager
import com.pelmenia.kaizerus.ads.NativeAdPreloadManager.CachedNative
import com.pelmenia.kaizerus.ads.RoutedBannerAd
import com.pelmenia.kaizerus.ads.RoutedNativeAdCard
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.AuraRemotePayload
import com.pelmenia.kaizerus.data.UserPrefs
import com.pelmenia.kaizerus.ui.components.GradientButton
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Ad routing: the ads code decides per format which network loads what, gates on show_ads, counts tracked
 * clicks and preloads native slots. No ad fills under Robolectric, so the tests read what the app's own
 * code creates (ad views and loaders with their units) and the load ends its listeners record.
 */
@RunWith(AndroidJUnit4::class)
class AdsTest {
    /**
     * An empty rule because each test launches its own activity through ActivityScenario; the rule
     * supplies waitForIdle and node lookups.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter, so each use asks ApplicationProvider for the current application.
     */
    private val ctx: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Tests hand their config JSON to host.answer; it is closed after each test.
     */
    private val host = ConfigProxy()
    /**
     * Held so close() can shut whichever activity the test launched; it stays null when none was
     * launched.
     */
    private var scenario: ActivityScenario<out Activity>? = null
    /**
     * The DataStore key the click counter is read from; an absent key reads as null, which the
     * tests expect both before any click and after a show.
     */
    private val clickKey = intPreferencesKey("interstitial_click_count")

    /**
     * Every network and format gets a distinct id, so the unit in a log line shows which network
     * loaded which unit.
     */
    private val units = AuraRemotePayload(
        showRatingPopup = false, applovinSdkKey = null,
        bannerAdUnitId = "max-b", nativeAdUnitId = "max-n", interstitialAdUnitId = "max-i",
        admobBannerAdUnitId = "am-b", admobNativeAdUnitId = "am-n", admobInterstitialAdUnitId = "am-i",
        metaBannerPlacementId = "m-b", metaNativePlacementId = "m-n", metaInterstitialPlacementId = "m-i",
    )
    /**
     * Routes all three formats to one network, keeping the distinct units above.
     */
    private fun on(network: String) = units.copy(bannerAds = network, nativeAds = network, interstitialAds = network)

    @Before
    fun fresh() {
        // Starts from a new user so no stored click count or flags carry over.
        AppDriver.newUser()
        NativeAdPreloadManager.clearAll()
        MaxSdkInitGate.resetForTestsOnly()
        // Clears logs so loadsEnded() sees only this test's loads.
        ShadowLog.reset()
    }

    @After
    fun close() {
        scenario?.close()
        host.close()
        // Drops the cached config so the next test's host.answer is fetched fresh.
        AuraRemoteConfig.clearCache()
        NativeAdPreloadManager.clearAll()
        MaxSdkInitGate.resetForTestsOnly()
    }

    /**
     * Reads the DataStore snapshot once via first(); null means the key is absent.
     */
    private fun clicks(): Int? = runBlocking { AppDriver.userPrefs().data.first()[clickKey] }

    /** The preload cache (private): no network fills a slot here, so a test fills it as a finished preload does. */
    @Suppress("UNCHECKED_CAST")
    private val preloaded: MutableMap<String, CachedNative>
        get() = NativeAdPreloadManager::class.java.getDeclaredField("cache")
            .apply { isAccessible = true }.get(NativeAdPreloadManager) as MutableMap<String, CachedNative>

    /** "format unit context" of each ad load whose end the app's listeners recorded. */
    private fun loadsEnded(): List<String> = ShadowLog.getLogsForTag("AuraAds").mapNotNull {
        // For example, a message ending "format=banner unit=am-b detail=… ctx=admob_banner"
        // becomes "banner am-b admob_banner". Lines that don't match are skipped.
        Regex("""Ads classified: \w+ format=(\w+) unit=(\S+) detail=.* ctx=(\w+)$""").find(it.msg)
            ?.destructured?.let { (format, unit, context) -> "$format $unit $context" }
    }

    /** The ad views the app put on screen, by network and unit (Meta's views carry no readable placement here). */
    private fun adViews(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        // Depth-first; the first matching branch wins, so a matched ad view is not searched
        // further. Only containers that match no ad case are descended into.
        fun walk(v: View) {
            when {
                v is MaxAdView -> out += "MAX banner ${v.adUnitId}"
                v is com.google.android.gms.ads.AdView -> out += "AdMob banner ${v.adUnitId}"
                v is com.facebook.ads.AdView -> out += "Meta banner"
                // MAX native views are recognised by the NativeAdHolder in their tag, which gives
                // the loader's unit.
                v.tag is NativeAdHolder -> out += "MAX native ${(v.tag as NativeAdHolder).loader.adUnitId}"
                // A Meta native view is recognised by a Runnable tag together with the native
                // title view, and is checked before the AdMob NativeAdView case.
                v.tag is Runnable && v.findViewById<View>(R.id.native_ad_title) != null -> out += "Meta native"
                v is com.google.android.gms.ads.nativead.NativeAdView -> out += "AdMob native"
                v is ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        // Walking from the decor view also finds ad views added outside the Compose content.
        walk(activity.window.decorView)
        return out
    }

    /** Lets posted work, IO threads and app time run until [done]. */
    private fun waitUntil(what: String, tries: Int = 200, done: () -> Boolean) {
        // The default 200 tries advance 10 s of looper time, and at least 4 s of real time, across
        // other threads.
        repeat(tries) {
            rule.waitForIdle()
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // The failure message lists the loads that did end, so a mis-routed unit shows up.
        fail("timed out: $what; loads ended ${loadsEnded()}")
    }

    private fun idle(ms: Long = 1_000) {
        // For example, 1 000 ms runs 20 steps of 50 ms.
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        rule.waitForIdle()
    }

    private fun screenActivity(content: @androidx.compose.runtime.Composable () -> Unit = {}): Activity {
        val s = ActivityScenario.launch(ComponentActivity::class.java)
        scenario = s
        var activity: Activity? = null
        // onActivity runs the block before it returns, so activity is set when it is read below.
        s.onActivity { it.setContent { content() }; activity = it }
        rule.waitForIdle()
        return activity!!
    }

    private fun launchApp(): Activity {
        // Set online before launch so the app sees a validated network from its first check.
        AppDriver.setOnline(true)
        val s = ActivityScenario.launch(MainActivity::class.java)
        scenario = s
        assertTrue(AppDriver(rule).screen(), AppDriver(rule).waitFor("Boost Your Gaming"))
        var activity: Activity? = null
        s.onActivity { activity = it }
        return activity!!
    }

    // ---- jobs ----

    @Test
    fun showAdsFalseLeavesSplashPreloadNativeSlotAndClicksIdle() {
        // "no" is not a boolean; the test expects it to switch ads off.
        host.answer(
            """{"show_ads":"no","native_ads":"admob","admob_native_ad_unit_id":"am-n",
            "interstitial_ads":"admob","admob_interstitial_ad_unit_id":"am-i","interstitial_after_clicks":2}""",
        )
        val activity = launchApp()
        // The preload must report finished at once with every other field at its default, so no
        // slot was requested.
        assertEquals(NativeAdPreloadManager.PreloadStatus(finished = true, timeoutMs = 900), NativeAdPreloadManager.status.value)
        AppDriver(rule).tap("Start App")
        idle()
        // A tap that is not counted leaves the key absent.
        assertNull(clicks())
        assertEquals(emptyList<String>(), loadsEnded())
        assertEquals(emptyList<String>(), adViews(activity))
    }

    @Test
    fun eachNetworkIsGivenItsConfiguredUnitPerFormat() {
        host.answer("""{"interstitial_ads":"applovin","interstitial_ad_unit_id":"max-i"}""")
        AppDriver.setOnline(true) // the app starts MAX once the network is validated; MAX loads wait for it
        // One payload per network, each routing every format to that network.
        val payloads = listOf("applovin", "admob", "meta").map(::on)
        val activity = screenActivity {
            // A banner and a native slot per network; the interstitial calls below complete the
            // nine loads.
            Column { payloads.forEach { RoutedBannerAd(it); RoutedNativeAdCard(it) } }
        }
        payloads.forEach { InterstitialAdRouter.tryShowInterstitial(activity, it) }
        // MAX loads log the context "load"; the other networks log a network_format context.
        val expected = setOf(
            "banner max-b load", "native max-n load", "interstitial max-i load",
            "banner am-b admob_banner", "native am-n admob_native", "interstitial am-i admob_interstitial",
            "banner m-b meta_banner", "native m-n meta_native", "interstitial m-i meta_interstitial",
        )
        waitUntil("every load ends", tries = 400) { loadsEnded().containsAll(expected) }
        // Exact set equality after containsAll means no extra or cross-network load was logged.
        assertEquals(expected, loadsEnded().toSet())
        // There is no AdMob native entry because a fresh AdMob load adds no view until it fills.
        // The order follows the column order.
        assertEquals(listOf("MAX banner max-b", "MAX native max-n", "AdMob banner am-b", "Meta banner", "Meta native"), adViews(activity))
    }

    @Test
    fun trackedClicksCountInDataStoreAndTheNthShowsTheSelectedNetwork() {
        // A threshold of 3, so clicks 1 and 2 only count.
        host.answer("""{"interstitial_after_clicks":3,"interstitial_ads":"admob","admob_interstitial_ad_unit_id":"am-i"}""")
        screenActivity { GradientButton(text = "Go", onClick = {}) }
        for (n in 1..2) {
            rule.onNodeWithText("Go").performClick()
            waitUntil("click $n counted") { clicks() == n }
        }
        assertEquals(emptyList<String>(), loadsEnded())
        rule.onNodeWithText("Go").performClick()
        waitUntil("third click shows the AdMob interstitial") { loadsEnded() == listOf("interstitial am-i admob_interstitial") }
        // The count is cleared once the interstitial is shown.
        assertNull(clicks())
    }

    @Test
    fun splashPreloadRequestsThePrioritySlotsAndTheIntroSlotConsultsIt() {
        host.answer("""{"native_ads":"admob","admob_native_ad_unit_id":"am-n"}""")
        launchApp()
        waitUntil("intro slot load ends") { "native am-n admob_native" in loadsEnded() }
        val status = NativeAdPreloadManager.status.value
        assertEquals(AdSdkProvider.ADMOB, status.provider)
        // Five slots are requested and all five fail, because nothing fills under Robolectric.
        assertEquals(listOf(5, 5, 5, 0), listOf(status.total, status.started, status.failed, status.succeeded))
        assertTrue(status.finished)
        // Each slot's preload logs its own admob_native_preload end.
        assertEquals(5, loadsEnded().count { it == "native am-n admob_native_preload" })
    }

    // ---- rules ----

    @Test
    fun globalGateBlocksBannerNativeSlotsAndInterstitialRouting() {
        // The gate reads only showAds, whatever network is chosen.
        val off = on("admob").copy(showAds = false)
        assertTrue(AdsGlobalGate.shouldBlock(off, "test"))
        assertFalse(AdsGlobalGate.shouldBlock(on("admob"), "test"))
        val activity = screenActivity {
            Column {
                RoutedBannerAd(off)
                HomeRoutedNativeAdSlot(true, off, "home")
                ScreenNativeAdMobBanner(route = "fps", payload = off, showDivider = true)
            }
        }
        // Warming must stay silent too, not only showing.
        InterstitialAdRouter.warmLoad(activity, off)
        InterstitialAdRouter.tryShowInterstitial(activity, off)
        idle()
        assertEquals(emptyList<String>(), adViews(activity))
        assertEquals(emptyList<String>(), loadsEnded())
    }

    @Test
    fun selectionIsPerFormatCaseInsensitiveDefaultsToAppLovinAndNeverCrossesNetworks() {
        // Values are trimmed and matched case-insensitively.
        val picked = AdNetworkSelection.from(units.copy(nativeAds = " AdMob ", bannerAds = "META", interstitialAds = "applovin"))
        assertEquals(
            listOf(AdSdkProvider.ADMOB, AdSdkProvider.META, AdSdkProvider.APPLOVIN),
            listOf(picked.nativeProvider, picked.bannerProvider, picked.interstitialProvider),
        )
        // Empty, unknown and null all fall back to APPLOVIN.
        val fallback = AdNetworkSelection.from(units.copy(nativeAds = "", bannerAds = "unity", interstitialAds = null))
        assertEquals(
            listOf(AdSdkProvider.APPLOVIN, AdSdkProvider.APPLOVIN, AdSdkProvider.APPLOVIN),
            listOf(fallback.nativeProvider, fallback.bannerProvider, fallback.interstitialProvider),
        )
        // A blank unit id counts as missing.
        val noUnits = AuraRemotePayload(showRatingPopup = false, applovinSdkKey = null, bannerAdUnitId = " ")
        assertEquals("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", AdNetworkSelection.from(noUnits).bannerUnitOrPlacement(noUnits))
        // AdMob and Meta don't borrow the MAX unit ids; without their own ids they get null.
        val admobWithMaxUnits = noUnits.copy(nativeAds = "admob", nativeAdUnitId = "max-n", interstitialAds = "meta", interstitialAdUnitId = "max-i")
        val selection = AdNetworkSelection.from(admobWithMaxUnits)
        assertNull(selection.nativeUnitOrPlacement(admobWithMaxUnits))
        assertNull(selection.interstitialUnitOrPlacement(admobWithMaxUnits))
    }

    @Test
    fun clickThresholdDefaultsToFiveWhenNotPositive() {
        // A threshold of 0 falls back to 5.
        host.answer("""{"interstitial_after_clicks":0,"interstitial_ads":"meta","meta_interstitial_placement_id":"m-i"}""")
        val activity = screenActivity()
        for (n in 1..4) {
            InterstitialClickCoordinator.recordClick(activity)
            waitUntil("click $n counted") { clicks() == n }
        }
        assertEquals(emptyList<String>(), loadsEnded())
        InterstitialClickCoordinator.recordClick(activity)
        waitUntil("fifth click shows the Meta interstitial") { loadsEnded() == listOf("interstitial m-i meta_interstitial") }
        assertNull(clicks())
        // A direct call with threshold 0 right after a show is expected to return false and store
        // no count.
        assertFalse(runBlocking { UserPrefs.incrementInterstitialClicksAndShouldShow(ctx, 0) })
        assertNull(clicks())
    }

    @Test
    fun adMobInterstitialRebindDropsTheEarlierUnitsLoad() {
        val activity = screenActivity()
        InterstitialAdRouter.tryShowInterstitial(activity, on("admob"))
        // The second call rebinds AdMob to another unit before the first load ends.
        InterstitialAdRouter.tryShowInterstitial(activity, on("admob").copy(admobInterstitialAdUnitId = "am-x"))
        // Five ends: the new unit's load plus four retries.
        waitUntil("the new unit's load and its 4 retries end", tries = 300) { loadsEnded().size >= 5 }
        // Extra idle time lets any late load of the first unit surface before the check.
        idle(3_000)
        assertEquals(List(5) { "interstitial am-x admob_interstitial" }, loadsEnded())
    }

    /** A filled AdMob native ad, as the SDK hands one over. */
    private class FilledAdMobAd : com.google.android.gms.ads.nativead.NativeAd() {
        /**
         * Set when the slot destroys the ad, so the test can see it kept the ad.
         */
        var destroyed = false
        val iconDrawable = android.graphics.drawable.ColorDrawable(android.graphics.Color.RED)
        override fun getHeadline() = "Turbo Racer"
        override fun getBody() = "Race your friends"
        override fun getCallToAction() = "Install"
        override fun getAdvertiser() = "Turbo Games"
        override fun getIcon() = object : Image() { override fun getDrawable() = iconDrawable }
        override fun destroy() { destroyed = true }
    }

    @Test
    fun screenSlotConsumesItsPreloadedAdAndPreloadSkipsFilledSlots() {
        val admob = on("admob")
        val activity = screenActivity()
        val ad = FilledAdMobAd()
        // Puts an AdMob ad in the fps slot and a Meta ad in the home slot.
        preloaded["fps"] = CachedNative.AdMob(ad, "am-n")
        preloaded["home"] = CachedNative.Meta(com.facebook.ads.NativeAd(activity, "m-n"), "m-n")
        // A name with no entry gives null.
        assertNull(NativeAdPreloadManager.consume("network", AdSdkProvider.ADMOB))
        // The home slot holds a Meta ad, so an ADMOB request gets null and the entry is removed.
        assertNull(NativeAdPreloadManager.consume("home", AdSdkProvider.ADMOB))
        assertNull("a slot of another network is dropped", NativeAdPreloadManager.peek("home"))

        // Changing this state later forces a recomposition of the slot.
        val padding = mutableStateOf(0)
        scenario!!.onActivity {
            (it as ComponentActivity).setContent { ScreenNativeAdMobBanner(Modifier.padding(padding.value.dp), route = "fps", payload = admob) }
        }
        // Taking the preloaded ad starts a new preload for that slot.
        waitUntil("the consumed slot is reloaded") { "native am-n admob_native_preload" in loadsEnded() }
        // A fresh AdMob load shows nothing until it fills: the view is the preloaded ad, bound at once.
        assertEquals(listOf("AdMob native"), adViews(activity))
        // The fake ad's fields are bound into the AdMob layout's views.
        assertEquals(
            listOf("Turbo Racer", "Race your friends", "Install", "Turbo Games"),
            listOf(R.id.ad_admob_headline, R.id.ad_admob_body, R.id.ad_admob_cta, R.id.ad_admob_advertiser)
                .map { activity.findViewById<TextView>(it).text.toString() },
        )
        assertSame(ad.iconDrawable, activity.findViewById<ImageView>(R.id.ad_admob_app_icon).drawable)
        // Consuming removes the entry.
        assertNull(NativeAdPreloadManager.peek("fps"))
        assertFalse("no fresh load for a preloaded slot", "native am-n admob_native" in loadsEnded())
        // A recomposition keeps the ad the slot took.
        padding.value = 4
        idle()
        assertEquals(listOf("AdMob native"), adViews(activity))
        assertFalse(ad.destroyed)
        assertFalse("no fresh load after a recomposition", "native am-n admob_native" in loadsEnded())

        // Seven names, with "home" listed twice and already filled. The expected total of 4 shows
        // that the duplicate and the filled slot are not requested, and that not every other name
        // is taken.
        preloaded["home"] = CachedNative.AdMob(FilledAdMobAd(), "am-n")
        NativeAdPreloadManager.startSplashPreload(activity, admob, listOf("home", "home", "a", "b", "c", "d", "e"))
        waitUntil("preload finished") { NativeAdPreloadManager.status.value.finished }
        assertEquals(4, NativeAdPreloadManager.status.value.total)
    }
}

/*
 * Tests the remote config fetch by making a local HTTP server the JVM's proxy: each config request
 * the app sends is answered with a body and status the test chooses, and DNS-over-HTTPS queries
 * are answered as unknown names. ConfigProxy is created lazily by host(), so a test that never
 * calls it talks to the stub server. The config cache is emptied before and after each test, and
 * close clears the proxy properties, so no state passes between tests. The cases cover lenient
 * parsing, the cache time window, fallbacks and retries, the rating gate and the stored start-up
 * flags.
 */
package com.pelmenia.kaizerus

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.AuraRemotePayload
import com.pelmenia.kaizerus.data.RatingPopupGate
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The config host as a test needs it: an HTTP server on an ephemeral port, made the JVM's HTTP proxy
 * (`http.proxyHost`/`http.proxyPort`), so the app's own requests to BuildConfig.AURA_JSON_FALLBACK_URL
 * and its DNS-over-HTTPS look-ups arrive here instead of at the stub server. [answer] sets what the
 * host serves; [down] makes it unreachable (the proxy moves to a closed port).
 */
internal class ConfigProxy : AutoCloseable {
    /**
     * Volatile because the test thread writes these in answer while the server's own thread reads
     * them for each request.
     */
    @Volatile private var status = 200
    @Volatile private var body = "{}"

    /** The config requests received (DNS-over-HTTPS look-ups are answered "no such name" and not listed). */
    val configRequests = CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val dns = ex.requestURI.path == "/dns-query"
            if (!dns) configRequests += ex.requestURI.toString()
            val bytes = (if (dns) """{"Status":3}""" else body).toByteArray()
            // Keeps no connection open after a reply, so a request made after down() has to open a
            // new connection to whatever port the proxy then names.
            ex.responseHeaders.add("Connection", "close")
            // A length of -1 sends the headers with no body, which is how the empty-body case
            // reaches the client.
            ex.sendResponseHeaders(if (dns) 200 else status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        System.setProperty("http.proxyHost", "127.0.0.1")
        // The JVM's default list bypasses the proxy for local hosts; an empty list routes every
        // HTTP request here.
        System.setProperty("http.nonProxyHosts", "")
        up()
    }

    fun answer(json: String, httpStatus: Int = 200) {
        status = httpStatus
        body = json
        up()
    }

    private fun up() {
        System.setProperty("http.proxyPort", server.address.port.toString())
    }

    fun down() {
        // Binds a free port and closes it at once, so the proxy names a port nothing listens on
        // and connections are refused.
        System.setProperty("http.proxyPort", ServerSocket(0).use { it.localPort }.toString())
    }

    override fun close() {
        // Clearing all three restores direct connections for the tests that follow.
        listOf("http.proxyHost", "http.proxyPort", "http.nonProxyHosts").forEach(System::clearProperty)
        server.stop(0)
    }
}

/** The remote config fetch, its cache, its fallbacks and the rating gate. */
@RunWith(AndroidJUnit4::class)
class RemoteConfigTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private var host: ConfigProxy? = null

    private fun host(): ConfigProxy = host ?: ConfigProxy().also { host = it }

    private fun fetch(force: Boolean): Pair<AuraRemotePayload, RatingPopupGate> =
        runBlocking { AuraRemoteConfig.fetchPayloadAndRatingGate(force) }

    /**
     * Clearing before each test keeps the time-window cache from handing over a payload from an
     * earlier test.
     */
    @Before
    fun clear() = AuraRemoteConfig.clearCache()

    @After
    fun close() {
        host?.close()
        AuraRemoteConfig.clearCache()
    }

    @Test
    fun stubServerConfigIsFetchedAndParsed() {
        val (payload, gate) = fetch(true)
        assertTrue(gate.networkSuccess)
        // Parses the same file the stub server serves, so the fetched payload must equal it.
        val served = AuraRemoteConfig.parseAuraJsonOrNull(File("stubs/config-server/config.json").readText())
        assertNotNull(served)
        assertEquals(served, payload)
    }

    @Test
    fun everyKeyIsParsedLenientlyWithCamelCaseAliasesAndSnakeCaseWinning() {
        host().answer(
            """{"show_rating_popup":"yes","showRatingPopup":false,"showAds":"off","applovinSdkKey":" key-1 ",
            "interstitial_after_clicks":" 3 ","interstitialAfterClicks":9,
            "interstitial_ad_unit_id":"max-i","interstitialAdUnitId":"other","bannerAdUnitId":"max-b","native_ad_unit_id":"max-n",
            "nativeAds":"meta","banner_ads":"admob","interstitial_ads":"applovin",
            "admobNativeAdUnitId":"am-n","admob_banner_ad_unit_id":"am-b","admob_interstitial_ad_unit_id":"am-i",
            "meta_native_placement_id":"m-n","metaBannerPlacementId":"m-b","meta_interstitial_placement_id":"m-i",
            "show_whatsapp_popup":1,"whatsappChannelUrl":"https://wa.example/c","openFirstPageOnRelaunch":"ON",
            "enableOnboardingProgressButtons":" True ","skip_to_home":2.0,"skipHome":false}""",
        )
        // Where both spellings appear the snake_case one wins: "yes" beats false, " 3 " trimmed to
        // 3 beats 9, "max-i" beats "other", and 2.0 beats false for skip to home.
        val expected = AuraRemotePayload(
            showRatingPopup = true, showAds = false, applovinSdkKey = "key-1", interstitialAfterClicks = 3,
            interstitialAdUnitId = "max-i", bannerAdUnitId = "max-b", nativeAdUnitId = "max-n",
            nativeAds = "meta", bannerAds = "admob", interstitialAds = "applovin",
            admobNativeAdUnitId = "am-n", admobBannerAdUnitId = "am-b", admobInterstitialAdUnitId = "am-i",
            metaNativePlacementId = "m-n", metaBannerPlacementId = "m-b", metaInterstitialPlacementId = "m-i",
            showWhatsappPopup = true, whatsappChannelUrl = "https://wa.example/c", openFirstPageOnRelaunch = true,
            enableOnboardingProgressButtons = true, skipToHome = true,
        )
        assertEquals(expected, fetch(true).first)
    }

    @Test
    fun secondCallWithinTtlReusesThePayloadAndForcedCallRefetches() {
        host().answer("""{"banner_ads":"meta"}""")
        val first = fetch(false).first
        host().answer("""{"banner_ads":"admob"}""")
        // Inside the time window an unforced call returns the same instance and sends no request,
        // although the host now serves other content.
        assertSame(first, fetch(false).first)
        assertEquals(1, host().configRequests.size)
        assertEquals("admob", fetch(true).first.bannerAds)
        assertEquals(2, host().configRequests.size)
        // A forced fetch adds a "?_=" query to the URL.
        assertTrue(host().configRequests.last(), host().configRequests.last().contains("?_="))
    }

    @Test
    fun serverDownGivesTheLastPayloadElseTheOfflineDefault() {
        host().down()
        // With no earlier success, a failed fetch returns the offline default: rating popup off
        // and no SDK key.
        assertEquals(AuraRemotePayload(showRatingPopup = false, applovinSdkKey = null), fetch(true).first)
        host().answer("""{"show_ads":false,"native_ads":"meta"}""")
        val last = fetch(true).first
        host().down()
        // Once a fetch has succeeded, a later failure returns that same payload instance.
        assertSame(last, fetch(true).first)
    }

    @Test
    fun ratingGateTakesTheLiveValueTheCachedValueUnforcedAndIsOffOnForcedFallback() {
        host().answer("""{"show_rating_popup":"on"}""")
        // A forced success carries the raw value "on"; the unforced call after it keeps the first
        // field true but gives null for the next two and false for the last.
        assertEquals(RatingPopupGate(true, true, "on", true), fetch(true).second)
        assertEquals(RatingPopupGate(true, null, null, false), fetch(false).second)
        host().down()
        val (cached, gate) = fetch(true)
        assertTrue(cached.showRatingPopup)
        // On a forced fallback the first field is false even though the cached payload shows the
        // popup.
        assertEquals(RatingPopupGate(false, null, null, false), gate)
    }

    @Test
    fun startupFlagsAreStoredOnSuccessOnly() {
        // A failed fetch leaves the stored skip-to-home flag as it was; a successful one
        // overwrites it ("0" reads as false) and stores the relaunch flag ("on" reads as true).
        StartupRemoteFlags.setSkipToHome(ctx, true)
        host().down()
        fetch(true)
        assertTrue(StartupRemoteFlags.readSkipToHome(ctx))
        host().answer("""{"skip_to_home":"0","open_first_page_on_relaunch":"on"}""")
        fetch(true)
        assertFalse(StartupRemoteFlags.readSkipToHome(ctx))
        assertTrue(StartupRemoteFlags.readOpenFirstPageOnRelaunch(ctx))
    }

    @Test
    fun badJsonNon2xxAndEmptyBodyAreRetriedThenFallBack() {
        host().answer("""{"show_ads":true,"banner_ads":"meta"}""")
        val good = fetch(true).first
        // Three failure kinds: JSON cut off mid-value, HTTP 500 with a valid body, and status 200
        // with an empty body.
        for ((status, body) in listOf(200 to """{"show_ads": fal""", 500 to """{"show_ads":false}""", 200 to "")) {
            host().answer(body, status)
            val before = host().configRequests.size
            val (payload, gate) = fetch(true)
            assertSame("HTTP $status '$body'", good, payload)
            assertFalse(gate.networkSuccess)
            // Each failure is tried three times in all before the fetch falls back to the last
            // good payload and reports no network success.
            assertEquals("three attempts for HTTP $status '$body'", 3, host().configRequests.size - before)
        }
    }
}

/*
 * Downloads a JSON config over HTTPS, parses it leniently into an AuraRemotePayload, and keeps the
 * last good result in memory for CACHE_TTL_MS. Every public read goes through lockedFetchOutcome,
 * which holds a Mutex so only one fetch runs at a time. Each fetch either returns the still-fresh
 * cached payload or runs up to FETCH_RETRIES passes, and each pass tries every URL in the chain
 * once. The OkHttp client's Dns hook tries the system resolver first and then a DNS-over-HTTPS
 * JSON query for an IPv4 A record. When everything fails, the last cached payload or a built-in
 * offline default is returned, and install must have run for a successful fetch to write the
 * startup flags.
 */
package com.pelmenia.kaizerus.data

import android.content.Context
import android.util.Log
import com.pelmenia.kaizerus.BuildConfig
import com.pelmenia.kaizerus.StartupRemoteFlags
import com.pelmenia.kaizerus.ads.AdNetworkSelection
import com.pelmenia.kaizerus.ads.AuraAdsLog
import com.pelmenia.kaizerus.util.StartupTiming
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Remote app config (aura.json): rating, banners, and ads.
 *
 * Networking notes:
 * - Uses OkHttp — [resolveHostAddresses] retries Cloudflare DoH when the system resolver fails (e.g. EAI_NODATA).
 *   Android's default HTTPS/TLS trust store is used.
 * - In-process memory cache (no DataStore).
 * - TTL-based refresh (see CACHE_TTL_MS): a successful payload is reused until the TTL expires.
 * - Retries the main fetch up to 3 times. On network failure, the last cached payload or
 *   [offlineDefaultPayload] (rating popup off) is returned.
 * - Optional query (?_=timestamp) when forceRefresh is set, to reduce CDN / intermediary caching.
 * - Fetches on IO thread.
 */
object AuraRemoteConfig {

    /**
     * Primary config address. ratingConfigUrlChain places it first and the optional build-time
     * fallback URL after it.
     */
    const val RATING_CONFIG_URL = "https://www.config-host.example/config/app-config.json"

    /**
     * How long to reuse a successful remote payload before calling the server again.
     */
    private const val CACHE_TTL_MS = 10_000L
    /**
     * Counts full passes over the URL chain. The 400 ms pause runs only between passes, so three
     * failed passes add 800 ms of waiting on top of the request timeouts.
     */
    private const val FETCH_RETRIES = 3
    private const val FETCH_RETRY_DELAY_MS = 400L

    /**
     * Shared tag for logInfo, logDebug and logError, and for the cause lines written by
     * logThrowableDetail.
     */
    private const val TAG_RATE_POPUP = "RatePopup"
    /**
     * Flips once per process, so the networking diagnostics appear only on the first fetch
     * attempt.
     */
    private val networkingSetupLogged = AtomicBoolean(false)

    /**
     * Set by install. While it is null, successful fetches skip writing StartupRemoteFlags.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Last successfully parsed payload. lockedFetchOutcome writes it under the mutex, clearCache
     * resets it, and it is read without the lock by peekCachedPayload and networkFallbackPayload.
     */
    @Volatile
    private var cachedPayload: AuraRemotePayload? = null

    /**
     * Wall-clock time of the cached payload's fetch. A value of 0 makes the TTL check treat the
     * cache as expired, because now minus 0 far exceeds 10 000 ms.
     */
    @Volatile
    private var fetchedAtMs: Long = 0L

    /** Counts [clearCache] calls, so a fetch that was running across one doesn't restart the TTL. */
    @Volatile
    private var cacheClears = 0

    /**
     * Serialises lockedFetchOutcome. A caller that arrives during a download waits for it, then
     * normally gets a TTL hit instead of starting a second download.
     */
    private val mutex = Mutex()

    /**
     * Stores the application context rather than the one passed in, so this singleton never holds
     * on to an Activity.
     */
    fun install(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Drops in-memory remote snapshot and forces the next fetch to re-download JSON.
     */
    fun clearCache() {
        // This runs outside the mutex. A fetch already in progress may still store its payload, but
        // it leaves the TTL expired, so the next fetch downloads again.
        cacheClears++
        cachedPayload = null
        fetchedAtMs = 0L
        AdNetworkSelection.invalidateCache()
    }

    /**
     * Uses the normal TTL path, so no request is made within 10 s of a good fetch. On failure it
     * reads the cached value, or the offline default, in which the popup is off.
     */
    suspend fun isRatingPopupEnabled(): Boolean = fetchOrGetCachedPayload().showRatingPopup

    /**
     * Returns the cached payload while the TTL is valid; otherwise fetches from network. No DataStore, no persistent cache.
     * [forceRefresh] = true: ignore in-memory TTL, fetch again (adds ?_=...), still falls back to [cachedPayload] on failure.
     *
     * Normal calls (false) skip the network while memory TTL is still valid — see [CACHE_TTL_MS].
     */
    suspend fun fetchOrGetCachedPayload(forceRefresh: Boolean = false): AuraRemotePayload =
        lockedFetchOutcome(forceRefresh).payload

    /**
     * If a forced refresh was **not** a live remote success, the rating popup is treated as off;
     * otherwise the payload's value is used.
     */
    suspend fun fetchPayloadAndRatingGate(forceRefresh: Boolean): Pair<AuraRemotePayload, RatingPopupGate> {
        // Example: with forceRefresh=true and every URL failing, networkSuccess is false, so the
        // gate is false even if the cached payload says true. With forceRefresh=false, a TTL hit
        // or fallback keeps the payload's own value.
        val outcome = lockedFetchOutcome(forceRefresh)
        val showRatingPopup = when {
            outcome.networkSuccess -> outcome.payload.showRatingPopup
            forceRefresh -> false
            else -> outcome.payload.showRatingPopup
        }
        // parsedShowRatingFromPayload is non-null only when this call downloaded and parsed the
        // JSON, so callers can tell a live value from a cached or fallback one.
        return outcome.payload to RatingPopupGate(
            remoteGateEnabled = showRatingPopup,
            parsedShowRatingFromPayload = if (outcome.networkSuccess) outcome.payload.showRatingPopup else null,
            rawJsonValue = outcome.ratingRawForLog,
            networkSuccess = outcome.networkSuccess,
        )
    }

    /**
     * All of this runs under the mutex, including the network retries, so a waiting caller can
     * block for several request timeouts.
     */
    private suspend fun lockedFetchOutcome(forceRefresh: Boolean): LockedFetchOutcome = mutex.withLock {
        val startMs = System.currentTimeMillis()
        // Timing is bracketed on every path: each of the three return branches below calls
        // remoteConfigEnd.
        StartupTiming.remoteConfigStart(startMs)
        val now = System.currentTimeMillis()
        // Snapshot of the clear counter. It is compared after the download to detect a clearCache
        // that ran in the meantime.
        val clearsAtStart = cacheClears
        val existing = cachedPayload
        // Example: fetchedAtMs=1000 and now=8000 give an age of 7000, which is under 10 000, so
        // the cache is returned without a request. At now=12000 the age is 11 000 and a fetch
        // runs. A forced refresh or an empty cache always fetches.
        if (!forceRefresh && existing != null && (now - fetchedAtMs) < CACHE_TTL_MS) {
            logDebug(
                "Remote fetch skipped (TTL). forceRefresh=$forceRefresh " +
                    "cached=true ageMs=${now - fetchedAtMs}",
            )
            AuraAdsLog.traceParsedAdPayload(existing, "lockedFetch cache_ttl_hit networkSuccess=false")
            StartupTiming.remoteConfigEnd(System.currentTimeMillis())
            // A TTL hit reports networkSuccess=false and no raw value, so
            // fetchPayloadAndRatingGate honours its rating flag only on non-forced calls.
            return@withLock LockedFetchOutcome(
                payload = existing,
                ratingRawForLog = null,
                networkSuccess = false,
            )
        }
        logDebug("Remote fetch start. forceRefresh=$forceRefresh urls=${ratingConfigUrlChain()}")
        AuraAdsLog.i("Ads remote aura.json fetch starting (RatingPopup tag may also log HTTP)")
        // The download runs on Dispatchers.IO while this coroutine still holds the lock.
        val (payload, ratingRawForLog) = fetchAuraPayloadFromNetwork(forceRefresh)
        if (payload != null) {
            logDebug("Remote fetch success. show_rating_popup(parsed)=${payload.showRatingPopup} raw=$ratingRawForLog")
            cachedPayload = payload
            // If clearCache ran during the download, the payload is still stored but stamped 0, so
            // the next non-forced call downloads again.
            fetchedAtMs = if (cacheClears == clearsAtStart) now else 0L
            // Startup flags are written only after a live success. runCatching keeps a failure
            // here from turning a good fetch into an exception.
            appContext?.let { ctx ->
                runCatching {
                    StartupRemoteFlags.setOpenFirstPageOnRelaunch(ctx, payload.openFirstPageOnRelaunch)
                    StartupRemoteFlags.setSkipToHome(ctx, payload.skipToHome)
                }
            }
            AuraAdsLog.traceParsedAdPayload(payload, "lockedFetch networkSuccess=true")
            StartupTiming.remoteConfigEnd(System.currentTimeMillis())
            LockedFetchOutcome(payload = payload, ratingRawForLog = ratingRawForLog, networkSuccess = true)
        } else {
            // A fallback leaves cachedPayload and fetchedAtMs unchanged, so an expired TTL stays
            // expired and the next call tries the network again.
            val fb = networkFallbackPayload()
            logDebug("Remote fetch failed. Returning fallback. cached=${cachedPayload != null} fallback.show_rating_popup=${fb.showRatingPopup}")
            AuraAdsLog.w(
                "Ads remote aura.json fetch failed → using fallback payload " +
                    "(see RatePopup for network errors)",
            )
            AuraAdsLog.traceParsedAdPayload(fb, "lockedFetch networkSuccess=false fallback")
            StartupTiming.remoteConfigEnd(System.currentTimeMillis())
            LockedFetchOutcome(payload = fb, ratingRawForLog = null, networkSuccess = false)
        }
    }

    /**
     * Result of one locked fetch. ratingRawForLog is set only when networkSuccess is true; TTL
     * hits and fallbacks carry null.
     */
    data class LockedFetchOutcome(
        val payload: AuraRemotePayload,
        val ratingRawForLog: String?,
        val networkSuccess: Boolean,
    )

    private fun logAndroidNetworkingSetupOnce() {
        /**
         * compareAndSet lets exactly one caller through, even if several attempts reach this point
         * at once.
         */
        if (!networkingSetupLogged.compareAndSet(false, true)) return
        logInfo(
            "Android networking (verify in project): INTERNET permission is declared in AndroidManifest.xml; " +
                "application has no android:networkSecurityConfig (0 custom XML files) → platform default trust store " +
                "for HTTPS/TLS. If you see SSLHandshakeException / CertPathValidatorException, it is TLS/certificate " +
                "trust (not JSON parsing).",
        )
        logInfo(
            "If you see UnknownHostException / GaiException EAI_NODATA (DNS): system resolver returned no address. " +
                "This app retries via Cloudflare DNS-over-HTTPS at https://1.1.1.1/dns-query (numeric IP, no DNS for resolver) " +
                "then connects with OkHttp using that A record (TLS still validates config-host.example). " +
                "Also tries www + optional AURA_JSON_FALLBACK_URL in local.properties.",
        )
    }

    /** Logs all response headers, sorted case-insensitively. */
    private fun logOkHttpHeaders(response: Response) {
        // Failures while formatting headers are caught and logged, so they never stop the body
        // from being read.
        runCatching {
            val sb = StringBuilder()
            // The case-insensitive TreeSet both sorts the names and merges names that differ only
            // in case. header(name) then logs the last value of a repeated header.
            val keys = TreeSet(String.CASE_INSENSITIVE_ORDER)
            keys.addAll(response.headers.names())
            for (name in keys) {
                sb.append(name).append(": ").append(response.header(name)).append('\n')
            }
            logInfo("Response headers:\n$sb")
        }.onFailure { e ->
            logThrowableDetail("logOkHttpHeaders", e)
        }
    }

    /** Logs the throwable and up to 8 of its causes. */
    private fun logThrowableDetail(where: String, t: Throwable) {
        logError("[$where] Throwable: ${t.javaClass.name} message=${t.message}", t)
        var c = t.cause
        var depth = 0
        // Capped at eight causes, so a very deep or cyclic cause chain cannot loop forever or
        // flood the log.
        while (c != null && depth < 8) {
            Log.e(TAG_RATE_POPUP, "[$where] cause[$depth]: ${c.javaClass.name} message=${c.message}", c)
            c = c.cause
            depth++
        }
    }

    /**
     * Remote unavailable (offline, DNS/TLS/HTTP failure) → last cached payload, else [offlineDefaultPayload].
     */
    private fun networkFallbackPayload(): AuraRemotePayload =
        cachedPayload ?: offlineDefaultPayload()

    /**
     * Offline default: ads stay allowed through showAds=true, but every ad unit and placement id
     * is null, interstitialAfterClicks is 0, and every popup and startup flag is false.
     */
    private fun offlineDefaultPayload(): AuraRemotePayload =
        AuraRemotePayload(
            showRatingPopup = false,
            showAds = true,
            applovinSdkKey = null,
            interstitialAfterClicks = 0,
            interstitialAdUnitId = null,
            bannerAdUnitId = null,
            nativeAdUnitId = null,
            nativeAds = null,
            bannerAds = null,
            interstitialAds = null,
            admobNativeAdUnitId = null,
            admobBannerAdUnitId = null,
            admobInterstitialAdUnitId = null,
            metaNativePlacementId = null,
            metaBannerPlacementId = null,
            metaInterstitialPlacementId = null,
            showWhatsappPopup = false,
            whatsappChannelUrl = null,
            openFirstPageOnRelaunch = false,
            enableOnboardingProgressButtons = false,
            skipToHome = false,
        )

    private suspend fun fetchAuraPayloadFromNetwork(forceRefresh: Boolean): Pair<AuraRemotePayload?, String?> =
        withContext(Dispatchers.IO) {
            // Each iteration is a full pass over the URL chain. For example, two URLs and three
            // passes allow up to six requests before giving up.
            repeat(FETCH_RETRIES) { index ->
                logDebug("Remote fetch attempt ${index + 1}/$FETCH_RETRIES forceRefresh=$forceRefresh")
                val (payload, ratingRawForLog) = fetchAuraSingleAttempt(forceRefresh)
                if (payload != null) return@withContext payload to ratingRawForLog
                // There is no delay after the last pass, so total failure returns immediately.
                if (index < FETCH_RETRIES - 1) delay(FETCH_RETRY_DELAY_MS)
            }
            null to null
        }

    /**
     * One full pass over [ratingConfigUrlChain].
     * Returns the first successfully parsed payload; otherwise (null, null).
     */
    private fun fetchAuraSingleAttempt(forceRefresh: Boolean): Pair<AuraRemotePayload?, String?> {
        // Runs on every attempt, but the flag inside means only the first call logs anything.
        logAndroidNetworkingSetupOnce()
        val urls = ratingConfigUrlChain()
        // URLs are tried in order, and the first parsed payload ends the pass. HTTP errors,
        // exceptions and parse failures all move on to the next URL.
        for ((idx, urlStr) in urls.withIndex()) {
            val attempt = idx + 1
            // The cache-bust query goes only into the request URL. The plain string is kept as the
            // label used in logs.
            val withBust = urlWithOptionalCacheBust(urlStr, forceRefresh)
            logInfo("Config fetch $attempt/${urls.size} GET $withBust")
            val (payload, raw) = fetchAuraJsonFromSingleUrl(withBust, urlStr)
            if (payload != null) return payload to raw
        }
        logError("All config URLs failed (${urls.size} tried). Last error logged above.")
        return null to null
    }

    private fun fetchAuraJsonFromSingleUrl(url: URL, urlLabel: String): Pair<AuraRemotePayload?, String?> {
        // toHttpUrlOrNull returns null for strings OkHttp cannot use, such as non-HTTP schemes.
        // This rejects the URL without throwing.
        val httpUrl = url.toString().toHttpUrlOrNull()
        if (httpUrl == null) {
            logError("Bad URL for OkHttp: $url")
            return null to null
        }
        // Every Throwable is logged and turned into (null, null) so the loop moves to the next
        // URL. That includes DNS errors rethrown by resolveHostAddresses and timeouts.
        return try {
            val request = Request.Builder()
                .url(httpUrl)
                .header("Accept", "application/json")
                .header("Cache-Control", "no-cache")
                .get()
                .build()
            logInfo("Request start method=GET (OkHttp + DoH dns if needed) url=$httpUrl")
            val response = auraConfigOkHttpClient.newCall(request).execute()
            // use closes the response and its body on every path, including when parsing throws.
            response.use { r -> readAuraResponse(r, urlLabel) }
        } catch (e: Throwable) {
            logThrowableDetail("fetchAuraJsonFromSingleUrl/top url=$urlLabel", e)
            logError("Request failed (${classifyFailure(e)}) url=$urlLabel", e)
            null to null
        }
    }

    private fun readAuraResponse(response: Response, urlLabel: String): Pair<AuraRemotePayload?, String?> {
        val code = response.code
        val message = response.message
        val contentType = response.header("Content-Type")
        logInfo("Response code=$code message=$message contentType=$contentType")
        logOkHttpHeaders(response)

        // The body is read in full even for error codes so a preview can be logged. A missing body
        // becomes an empty string.
        val body = response.body?.string().orEmpty()
        // isSuccessful is true only for codes 200..299. Any other final code counts as a failed
        // URL.
        if (!response.isSuccessful) {
            logError("HTTP not success: url=$urlLabel code=$code body preview=\n${bodyPreview(body)}")
            logInfo("RatePopup: try next mirror if any (HTTP $code)")
            return null to null
        }

        logInfo("Response body length=${body.length} preview (first 300 chars)=\n${bodyPreview(body)}")

        // The raw-value and type probes parse the body a second and third time, only for logging.
        // They never change the payload.
        val ratingRawForLog = extractRatingRawFromBody(body)
        logDebug("RatePopup remote raw value = ${ratingRawForLog ?: "(none)"}")
        val ratingTypeForLog = extractRatingRawTypeFromBody(body)
        logDebug("RatePopup remote raw value type = ${ratingTypeForLog ?: "(unknown)"}")

        logInfo("Parsing start (AuraRemotePayload from JSON) url=$urlLabel")
        val payload = parseAuraJsonOrNull(body)
        if (payload == null) {
            logError("Parsing failure: parseAuraJsonOrNull returned null url=$urlLabel")
            // The raw rating value is still returned here, but the caller checks only the payload,
            // sees null and tries the next URL.
            return null to extractRatingRawFromBody(body)
        }
        logInfo("Parsing success showRatingPopup=${payload.showRatingPopup} url=$urlLabel")
        return payload to extractRatingRawFromBody(body)
    }

    private fun extractRatingRawFromBody(body: String): String? {
        return try {
            // Trimming, dropping a leading byte-order mark, then trimming again lets JSONObject
            // accept bodies saved with a BOM or padded with whitespace.
            val trimmed = body.trim().removePrefix("\uFEFF").trim()
            val obj = JSONObject(trimmed)
            // As in parseAuraJsonOrNull, snake_case wins when both keys exist. A missing key
            // returns a marker string, while null means the body did not parse as a JSON object.
            val key = when {
                obj.has("show_rating_popup") -> "show_rating_popup"
                obj.has("showRatingPopup") -> "showRatingPopup"
                else -> return "(missing_key)"
            }
            // Example: a JSON true gives "true", the string "1" gives "1", and a JSON null gives
            // "null".
            if (obj.isNull(key)) "null" else obj.get(key).toString()
        } catch (e: Exception) {
            logDebug("extractRatingRawFromBody: ${e.javaClass.name} message=${e.message}")
            null
        }
    }

    private fun extractRatingRawTypeFromBody(body: String): String? {
        return try {
            val trimmed = body.trim().removePrefix("\uFEFF").trim()
            val obj = JSONObject(trimmed)
            val key = when {
                obj.has("show_rating_popup") -> "show_rating_popup"
                obj.has("showRatingPopup") -> "showRatingPopup"
                else -> return "(missing_key)"
            }
            // Reports the runtime class, such as java.lang.Boolean for true or java.lang.String
            // for "true", which shows which branch optBooleanLenient will take.
            if (obj.isNull(key)) "null" else obj.get(key)?.javaClass?.name
        } catch (e: Exception) {
            logDebug("extractRatingRawTypeFromBody: ${e.javaClass.name} message=${e.message}")
            null
        }
    }

    /**
     * SSLHandshakeException extends SSLException, and both are IOExceptions. The specific branches
     * must stay above the IOException branch, because when picks the first match.
     */
    private fun classifyFailure(e: Throwable): String = when (e) {
        is SocketTimeoutException -> "Classification: TIMEOUT (connect or read)."
        is SSLHandshakeException -> "Classification: SSL/TLS (handshake or certificate)."
        is SSLException -> "Classification: SSL/TLS (handshake or certificate)."
        is UnknownHostException -> "Classification: NETWORK/DNS (system + DoH both failed for this host)."
        is IOException -> "Classification: NETWORK/IO (often wraps SSL on older APIs)."
        is SecurityException -> "Classification: PERMISSION (missing INTERNET or restricted networking)."
        else -> "Classification: UNKNOWN/OTHER – inspect exception type and causes above."
    }

    private fun logInfo(message: String) {
        Log.i(TAG_RATE_POPUP, message)
    }

    private fun logDebug(message: String) {
        // Debug lines are dropped in release builds, while logInfo and logError always write.
        if (!BuildConfig.DEBUG) return
        Log.d(TAG_RATE_POPUP, message)
    }

    private fun logError(message: String, throwable: Throwable? = null) {
        if (throwable != null) Log.e(TAG_RATE_POPUP, message, throwable) else Log.e(TAG_RATE_POPUP, message)
    }

    /**
     * Config URLs to try in order: trimmed, blank and duplicate entries dropped;
     * the optional [BuildConfig.AURA_JSON_FALLBACK_URL] goes last.
     */
    private fun ratingConfigUrlChain(): List<String> = listOfNotNull(
        RATING_CONFIG_URL,
        RATING_CONFIG_URL,
        BuildConfig.AURA_JSON_FALLBACK_URL.takeIf { it.isNotBlank() },
    ).map { it.trim() }.filter { it.isNotBlank() }.distinct()

    /** OkHttp + [resolveHostAddresses]: Cloudflare DoH fallback when Android system DNS has no answer (e.g. EAI_NODATA). */
    private val auraConfigOkHttpClient: OkHttpClient by lazy { buildAuraConfigOkHttpClient() }

    /**
     * A connect or a single read that stalls for 12 s fails the request. The Dns override sends
     * every hostname lookup made by this client through resolveHostAddresses.
     */
    private fun buildAuraConfigOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .dns(object : Dns {
                override fun lookup(hostname: String): List<InetAddress> = resolveHostAddresses(hostname)
            })
            .build()
    }

    /**
     * System resolver first. On failure, one HTTPS request to Cloudflare DNS-JSON
     * ([DOH_CLOUDFLARE_DNS_QUERY]) using a numeric host (no DNS for the resolver itself).
     */
    private fun resolveHostAddresses(hostname: String): List<InetAddress> {
        return try {
            // The platform resolver can throw NullPointerException. It is rewrapped as
            // UnknownHostException so it also reaches the DoH fallback below.
            val systemResult = try {
                InetAddress.getAllByName(hostname)
            } catch (e: NullPointerException) {
                throw UnknownHostException(
                    "Broken system behaviour for dns lookup of $hostname",
                ).apply { initCause(e) }
            }
            systemResult.toList()
        } catch (e: UnknownHostException) {
            // Only one IPv4 address is used. OkHttp still takes the TLS hostname from the request
            // URL, so the certificate is checked against the original host.
            val dotted = dohCloudflareIpv4(hostname)
            if (dotted.isNullOrBlank()) {
                logInfo("DoH: no A record for $hostname (system DNS failed, DoH empty or errored)")
                // Rethrows the system resolver's original exception, so callers see that error,
                // not a DoH one.
                throw e
            }
            logInfo("DNS: Cloudflare DoH fallback $hostname -> $dotted")
            // getByName on a dotted IPv4 literal parses it without another lookup.
            listOf(InetAddress.getByName(dotted))
        }
    }

    /**
     * Resolves [hostname] to a dotted IPv4 string using Cloudflare DNS over HTTPS (JSON API).
     * Uses [DOH_CLOUDFLARE_DNS_QUERY] (numeric host) so this never needs DNS to resolve 1.1.1.1.
     */
    private fun dohCloudflareIpv4(hostname: String): String? {
        // Uses HttpURLConnection instead of the OkHttp client, so this lookup cannot re-enter the
        // client's own Dns hook. The numeric host needs no DNS.
        var conn: HttpURLConnection? = null
        return try {
            // The encoded hostname is appended after name=, followed by the A-record type
            // parameter, producing a query of the form ?name=<host>&type=A.
            val encoded = URLEncoder.encode(hostname, Charsets.UTF_8.name())
            val url = URL(dohDnsQuery() + encoded + DOH_DNS_QUERY_TYPE_A)
            conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000
            conn.setRequestProperty("Accept", DNS_MSG_JSON_ACCEPT)
            logInfo("DoH request GET $url")
            conn.connect()
            val code = conn.responseCode
            // A non-2xx reply logs a preview of the error stream and returns null, which makes
            // resolveHostAddresses rethrow the system DNS error.
            if (code !in 200..299) {
                val err = conn.errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                logInfo("DoH HTTP code=$code preview=${bodyPreview(err.orEmpty())}")
                return null
            }
            val body = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val json = JSONObject(body)
            // Status 0 is the DNS no-error response code. A missing Status reads as -1 and counts
            // as failure.
            val status = json.optInt("Status", -1)
            if (status != 0) {
                logInfo("DoH DNS status=$status (non-zero) host=$hostname preview=${bodyPreview(body)}")
                return null
            }
            val answers = json.optJSONArray("Answer") ?: run {
                logInfo("DoH: no Answer[] host=$hostname preview=${bodyPreview(body)}")
                return null
            }
            // Entries that are not objects, or whose type is not 1 (an A record), such as CNAME
            // entries, are skipped. The first non-empty address wins.
            for (i in 0 until answers.length()) {
                val ans = answers.optJSONObject(i) ?: continue
                if (ans.optInt("type") != 1) continue
                val data = ans.optString("data").trim()
                if (data.isNotEmpty()) return data
            }
            logInfo("DoH: no type=A in Answer host=$hostname")
            null
        } catch (e: Throwable) {
            logThrowableDetail("dohCloudflareIpv4 host=$hostname", e)
            null
        } finally {
            // Runs on every path, including the early returns inside the try.
            conn?.disconnect()
        }
    }

    /**
     * Example: a 1000-character string with max 300 becomes its first 300 characters followed by
     * "… (1000 chars total)".
     */
    private fun bodyPreview(s: String, max: Int = 300): String =
        if (s.length <= max) s else s.substring(0, max) + "… (${s.length} chars total)"

    /**
     * Parses the remote config JSON into an [AuraRemotePayload]; returns null on any parse error.
     */
    internal fun parseAuraJsonOrNull(json: String): AuraRemotePayload? {
        // Any exception, for example a body that is a JSON array or HTML, is caught below and
        // yields null, so readAuraResponse moves to the next URL.
        return try {
            logDebug("parseAuraJsonOrNull: parsing start, input length=${json.length}")
            val trimmed = json.trim().removePrefix("\uFEFF").trim()
            val obj = JSONObject(trimmed)
            AuraAdsLog.traceRemoteJsonAdFields(obj)
            val topLevelKeys = obj.keys().asSequence().toList()
            logDebug("parseAuraJsonOrNull: JSON top-level keys (sorted)=" + topLevelKeys.sorted())
            val hasSnake = obj.has("show_rating_popup")
            val hasCamel = obj.has("showRatingPopup")
            logDebug("parseAuraJsonOrNull: rating key read path → has show_rating_popup=$hasSnake has showRatingPopup=$hasCamel")
            // This branch only logs the raw rating value. The value actually used is computed
            // further down.
            when {
                obj.has("show_rating_popup") -> {
                    val raw = obj.get("show_rating_popup")
                    logInfo("parseAuraJsonOrNull: JSONObject before payload: show_rating_popup raw=$raw runtimeType=${raw?.javaClass?.name}")
                }
                obj.has("showRatingPopup") -> {
                    val raw = obj.get("showRatingPopup")
                    logInfo("parseAuraJsonOrNull: JSONObject before payload: showRatingPopup raw=$raw runtimeType=${raw?.javaClass?.name}")
                }
                else -> logInfo("parseAuraJsonOrNull: JSONObject before payload: no show_rating_popup / showRatingPopup key")
            }
            logDebug("parseAuraJsonOrNull: parsed JSONObject snippet (rating + keys only): " + ratingSnippetForLog(obj))
            // For each field, the snake_case key is checked before camelCase. If the chosen key
            // holds an unreadable value such as "maybe", the result is false and the other
            // spelling is not consulted.
            val enabled = when {
                obj.has("show_rating_popup") -> optBooleanLenient(obj, "show_rating_popup") ?: false
                obj.has("showRatingPopup") -> optBooleanLenient(obj, "showRatingPopup") ?: false
                else -> false
            }
            logDebug("parseAuraJsonOrNull: parsed enabled (lenient) = $enabled")
            // Unlike the popup flags, a missing or unreadable show_ads means ads stay on.
            val showAds = parseShowAdsLenient(obj)
            val applovinKey = when {
                // A present key whose value is empty or only whitespace becomes null, the same
                // result as a missing key.
                obj.has("applovin_sdk_key") -> obj.optString("applovin_sdk_key", "").trim().takeIf { it.isNotEmpty() }
                obj.has("applovinSdkKey") -> obj.optString("applovinSdkKey", "").trim().takeIf { it.isNotEmpty() }
                else -> null
            }
            val interClicks = parseInterstitialClicksForAds(obj)
            // Each id resolves through stringField, so a blank value or missing key gives null
            // rather than an empty id.
            val interUnit = stringField(obj, "interstitial_ad_unit_id", "interstitialAdUnitId")
            val bannerLegacy = stringField(obj, "banner_ad_unit_id", "bannerAdUnitId")
            val nativeLegacy = stringField(obj, "native_ad_unit_id", "nativeAdUnitId")
            val nativeAds = stringField(obj, "native_ads", "nativeAds")
            val bannerAds = stringField(obj, "banner_ads", "bannerAds")
            val interstitialAds = stringField(obj, "interstitial_ads", "interstitialAds")
            val admobN = stringField(obj, "admob_native_ad_unit_id", "admobNativeAdUnitId")
            val admobB = stringField(obj, "admob_banner_ad_unit_id", "admobBannerAdUnitId")
            val admobI = stringField(obj, "admob_interstitial_ad_unit_id", "admobInterstitialAdUnitId")
            val metaN = stringField(obj, "meta_native_placement_id", "metaNativePlacementId")
            val metaB = stringField(obj, "meta_banner_placement_id", "metaBannerPlacementId")
            val metaI = stringField(obj, "meta_interstitial_placement_id", "metaInterstitialPlacementId")
            val showWhatsappPopup = when {
                obj.has("show_whatsapp_popup") -> optBooleanLenient(obj, "show_whatsapp_popup") ?: false
                obj.has("showWhatsappPopup") -> optBooleanLenient(obj, "showWhatsappPopup") ?: false
                else -> false
            }
            val whatsappChannelUrl = stringField(obj, "whatsapp_channel_url", "whatsappChannelUrl")
            val openFirstPageOnRelaunch = when {
                obj.has("open_first_page_on_relaunch") ->
                    optBooleanLenient(obj, "open_first_page_on_relaunch") ?: false
                obj.has("openFirstPageOnRelaunch") ->
                    optBooleanLenient(obj, "openFirstPageOnRelaunch") ?: false
                else -> false
            }
            val enableOnboardingProgressButtons = when {
                obj.has("enable_onboarding_progress_buttons") ->
                    optBooleanLenient(obj, "enable_onboarding_progress_buttons") ?: false
                obj.has("enableOnboardingProgressButtons") ->
                    optBooleanLenient(obj, "enableOnboardingProgressButtons") ?: false
                else -> false
            }
            // `skeep` is checked first, then the other aliases in order.
            val skipToHome = when {
                obj.has("skeep") ->
                    optBooleanLenient(obj, "skeep") ?: false
                obj.has("skip") ->
                    optBooleanLenient(obj, "skip") ?: false
                obj.has("skip_to_home") ->
                    optBooleanLenient(obj, "skip_to_home") ?: false
                obj.has("skipToHome") ->
                    optBooleanLenient(obj, "skipToHome") ?: false
                obj.has("skip_home") ->
                    optBooleanLenient(obj, "skip_home") ?: false
                obj.has("skipHome") ->
                    optBooleanLenient(obj, "skipHome") ?: false
                else -> false
            }
            // Every field has already been defaulted above, so building the payload itself cannot
            // fail on absent keys.
            val payload = AuraRemotePayload(
                showRatingPopup = enabled,
                showAds = showAds,
                applovinSdkKey = applovinKey,
                interstitialAfterClicks = interClicks,
                interstitialAdUnitId = interUnit,
                bannerAdUnitId = bannerLegacy,
                nativeAdUnitId = nativeLegacy,
                nativeAds = nativeAds,
                bannerAds = bannerAds,
                interstitialAds = interstitialAds,
                admobNativeAdUnitId = admobN,
                admobBannerAdUnitId = admobB,
                admobInterstitialAdUnitId = admobI,
                metaNativePlacementId = metaN,
                metaBannerPlacementId = metaB,
                metaInterstitialPlacementId = metaI,
                showWhatsappPopup = showWhatsappPopup,
                whatsappChannelUrl = whatsappChannelUrl,
                openFirstPageOnRelaunch = openFirstPageOnRelaunch,
                enableOnboardingProgressButtons = enableOnboardingProgressButtons,
                skipToHome = skipToHome,
            )
            logInfo("parseAuraJsonOrNull: parsing success showRatingPopup=${payload.showRatingPopup} showWhatsappPopup=${payload.showWhatsappPopup}")
            AuraAdsLog.traceParsedAdPayload(payload, "parseAuraJsonOrNull success")
            payload
        } catch (e: Throwable) {
            // Parse errors are reported to both the ads log and the rating log before null is
            // returned.
            AuraAdsLog.logThrowable("Ads JSON parse failure parseAuraJsonOrNull", e)
            logThrowableDetail("parseAuraJsonOrNull", e)
            logError("parseAuraJsonOrNull: parsing failure (${e.javaClass.simpleName})", e)
            null
        }
    }

    /** Reads show_ads / showAds leniently; missing, null or invalid values default to true. */
    private fun parseShowAdsLenient(obj: JSONObject): Boolean {
        // The key choice mirrors the other fields: snake_case first, then camelCase.
        val key = when {
            obj.has("show_ads") -> "show_ads"
            obj.has("showAds") -> "showAds"
            else -> {
                AuraAdsLog.d("Ads remote show_ads / showAds = <missing> → default true")
                return true
            }
        }
        if (obj.isNull(key)) {
            AuraAdsLog.w("Ads remote $key is JSON null → show_ads default true")
            return true
        }
        val raw = obj.get(key)
        AuraAdsLog.d("Ads remote raw $key = $raw type=${raw.javaClass.name}")
        val lenient = optBooleanLenient(obj, key)
        return lenient ?: run {
            AuraAdsLog.w("Ads remote $key invalid for boolean → show_ads default true (raw=$raw)")
            true
        }
    }

    /**
     * Missing, JSON-null or non-numeric values all give 0. Example: 2.7 gives 2, " 3 " gives 3,
     * and -5 is raised to 0 by optIntLenient.
     */
    private fun parseInterstitialClicksForAds(obj: JSONObject): Int {
        val key = when {
            obj.has("interstitial_after_clicks") -> "interstitial_after_clicks"
            obj.has("interstitialAfterClicks") -> "interstitialAfterClicks"
            else -> {
                AuraAdsLog.d("Ads remote interstitial_after_clicks / interstitialAfterClicks = <missing> → 0")
                return 0
            }
        }
        if (obj.isNull(key)) {
            AuraAdsLog.w("Ads remote $key is JSON null → interstitial_after_clicks=0")
            return 0
        }
        val raw = obj.get(key)
        AuraAdsLog.d("Ads remote raw interstitial_after_clicks ($key) = $raw type=${raw.javaClass.name}")
        val parsed = optIntLenient(obj, key)
        if (parsed != null) {
            AuraAdsLog.d("Ads parsed interstitial_after_clicks (final Int) = $parsed")
            return parsed
        }
        AuraAdsLog.w(
            "Ads interstitial_after_clicks: unsupported type or non-numeric String → using 0 (rawWas=$raw)",
        )
        return 0
    }

    /**
     * Shows both rating spellings and the key count in one line, so logs show which spelling the
     * server sent without dumping the whole body. Any error returns a marker string instead of
     * throwing.
     */
    private fun ratingSnippetForLog(obj: JSONObject): String = try {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("\"show_rating_popup\": ")
        sb.append(
            when {
                !obj.has("show_rating_popup") -> "missing"
                obj.isNull("show_rating_popup") -> "null"
                else -> obj.get("show_rating_popup").toString()
            },
        )
        sb.append(", \"showRatingPopup\": ")
        sb.append(
            when {
                !obj.has("showRatingPopup") -> "missing"
                obj.isNull("showRatingPopup") -> "null"
                else -> obj.get("showRatingPopup").toString()
            },
        )
        sb.append(", \"_keyCount\": ").append(obj.keys().asSequence().count())
        sb.append(" }")
        sb.toString()
    } catch (t: Throwable) {
        "(ratingSnippetForLog error: ${t.message})"
    }

    /**
     * Example: {"bannerAds": "  x "} gives "x", and a blank value gives null. If key1 exists but
     * is blank, key2 is not tried.
     */
    private fun stringField(obj: JSONObject, key1: String, key2: String): String? {
        val key = when {
            obj.has(key1) -> key1
            obj.has(key2) -> key2
            else -> return null
        }
        return obj.optString(key, "").trim().takeIf { it.isNotEmpty() }
    }

    /**
     * Example: true gives true, 0 gives false, 0.5 gives false because toInt gives 0, "ON" gives
     * true and "" gives false. "maybe" and JSON null give null, since null matches none of the
     * types.
     */
    private fun optBooleanLenient(obj: JSONObject, key: String): Boolean? {
        if (!obj.has(key)) return null
        return when (val v = obj.get(key)) {
            is Boolean -> v
            is Number -> v.toInt() != 0
            is String -> when (v.trim().lowercase()) {
                "yes", "true", "1", "on" -> true
                "no", "false", "0", "off", "" -> false
                else -> null
            }
            else -> null
        }
    }

    /**
     * Example: 3.9 gives 3, "12" gives 12 and -4 gives 0 after coerceAtLeast. "1.5" and booleans
     * give null.
     */
    private fun optIntLenient(obj: JSONObject, key: String): Int? {
        if (!obj.has(key)) return null
        return when (val v = obj.get(key)) {
            is Number -> v.toInt()
            is String -> v.trim().toIntOrNull()
            else -> null
        }?.coerceAtLeast(0)
    }

    /**
     * Example: a forced refresh of a URL without '?' appends ?_=<millis>, one that already has a
     * query appends &_=<millis>, and an unforced URL is used unchanged.
     */
    private fun urlWithOptionalCacheBust(url: String, forceRefresh: Boolean): URL {
        if (!forceRefresh) return URL(url)
        val sep = if (url.contains('?')) "&" else "?"
        return URL("$url${sep}_=${System.currentTimeMillis()}")
    }

    /**
     * Never returns null: unparseable JSON yields the cached payload or the offline default. It
     * runs outside the mutex and touches neither the cache nor the TTL.
     */
    internal fun parseAuraJson(json: String): AuraRemotePayload =
        parseAuraJsonOrNull(json) ?: networkFallbackPayload()

    /** Returns the last successful in-memory snapshot, if any. */
    fun peekCachedPayload(): AuraRemotePayload? = cachedPayload

    /**
     * Appended after the encoded hostname to ask the resolver for IPv4 records only.
     */
    private const val DOH_DNS_QUERY_TYPE_A = "&type=A"

    /**
     * Numeric host, so the DoH request itself needs no DNS lookup.
     */
    private const val DOH_CLOUDFLARE_DNS_QUERY = "https://1.1.1.1/dns-query?name="

    /** The build setting [BuildConfig.AURA_DOH_URL], when set, replaces [DOH_CLOUDFLARE_DNS_QUERY]. */
    private fun dohDnsQuery(): String = BuildConfig.AURA_DOH_URL.takeIf { it.isNotBlank() } ?: DOH_CLOUDFLARE_DNS_QUERY

    /**
     * Asks the DoH endpoint for its JSON answer format, which the parser in dohCloudflareIpv4
     * expects, rather than binary DNS messages.
     */
    private const val DNS_MSG_JSON_ACCEPT = "application/dns-json"
}

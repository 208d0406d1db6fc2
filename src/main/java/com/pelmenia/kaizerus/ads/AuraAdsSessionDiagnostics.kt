/*
 * Tracks ad load and display outcomes for the process, sorts each failure into a coarse
 * FailureClass, and turns the counts into a likely root cause. That result is logged on every
 * twelfth recorded failure and when the last started activity stops. Callers arm a 45-second watch
 * before a load and then report success or failure; if neither arrives, the watch records a
 * timeout failure, and a key set keeps a late callback from counting that load twice. Counters are
 * atomics, the recent-event buffer is used only under its lock, and timeout runnables run on the
 * main looper. install must be called with the Application for the final summary to be emitted.
 */
package com.pelmenia.kaizerus.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Session-level ad failure classification and periodic rolling summaries.
 */
object AuraAdsSessionDiagnostics {
    private const val TAG_SUMMARY = "AuraAdsSession"
    /**
     * An armed load that gets no callback within this delay is counted as NO_CALLBACK_TIMEOUT.
     */
    private const val LOAD_CALLBACK_TIMEOUT_MS = 45_000L
    /**
     * Cap on recentLines; bump drops the oldest entries once more than 80 are held.
     */
    private const val MAX_EVENTS = 80

    /** Coarse causes used for rolling summary and auto root-cause hints. */
    enum class FailureClass {
        NETWORK_FAILURE,
        DNS_FAILURE,
        SDK_NOT_READY,
        NO_FILL,
        VIEW_NOT_ATTACHED,
        SHOW_BEFORE_READY,
        NO_CALLBACK_TIMEOUT,
        UNKNOWN,
    }

    /**
     * Timeouts are posted here, so they run on the main thread whatever thread armed them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val installed = AtomicBoolean(false)
    private val sdkInitReported = AtomicBoolean(false)
    private val loadSuccess = AtomicInteger(0)
    private val loadFailure = AtomicInteger(0)
    private val counts = EnumMap<FailureClass, AtomicInteger>(FailureClass::class.java)
    /**
     * At most one pending timeout per format::unitId key; an entry here means that watch is still
     * armed.
     */
    private val timeoutRunnables = ConcurrentHashMap<String, Runnable>()
    /** Watches whose timeout already counted the load, so its late failure is not counted again. */
    private val timedOut = ConcurrentHashMap.newKeySet<String>()
    /**
     * Not thread-safe by itself; the only access, in bump, happens inside
     * synchronized(recentLines).
     */
    private val recentLines = ArrayDeque<String>(MAX_EVENTS)
    private val firstActionQueuedBeforeInit = AtomicBoolean(false)
    /**
     * Captured when the object is first initialized, on its first use, and used as the session
     * start for all durations.
     */
    private val sessionStartElapsed = AtomicLong(SystemClock.elapsedRealtime())
    /**
     * Incremented by every record path that calls maybePeriodicRollingSummary, timeouts included.
     */
    private val rollCount = AtomicInteger(0)

    init {
        // Every enum slot is filled up front so the counts[fc]!! lookups below never see null.
        // After this only the AtomicIntegers change, never the map.
        FailureClass.values().forEach { counts[it] = AtomicInteger(0) }
    }

    fun install(app: Application) {
        // Second and later calls return here, so the callbacks are registered at most once.
        if (!installed.compareAndSet(false, true)) return
        app.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                // Started minus stopped activities. Reaching 0 emits a final summary, but no
                // counter is reset, so a later drop to 0 logs cumulative totals again.
                private val visible = AtomicInteger(0)
                override fun onActivityStarted(activity: Activity) {
                    visible.incrementAndGet()
                }

                override fun onActivityStopped(activity: Activity) {
                    if (visible.decrementAndGet() == 0) {
                        emitFinalSummary("last_activity_stopped")
                    }
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            },
        )
    }

    /**
     * Format "banner" with unit "abc" gives "banner::abc". Arm, disarm and the timeout checks must
     * use the same pair, or the watch never clears.
     */
    private fun watchKey(format: String, unitId: String) = "$format::$unitId"

    fun armLoadTimeout(format: String, unitId: String) {
        val key = watchKey(format, unitId)
        // Re-arming the same key cancels the earlier pending timeout and clears any timed-out
        // mark, so only the newest load is watched.
        timeoutRunnables[key]?.let { mainHandler.removeCallbacks(it) }
        timedOut.remove(key)
        // Fires only if no success/fail callback disarmed the watch in time
        val timeoutRunnable = Runnable {
            // remove() returns non-null only if no disarm or re-arm removed the entry first. The
            // key is then marked, so a late failure callback does not count the load again.
            if (timeoutRunnables.remove(key) != null) {
                timedOut.add(key)
                loadFailure.incrementAndGet()
                bump(FailureClass.NO_CALLBACK_TIMEOUT, format)
                logClassified(FailureClass.NO_CALLBACK_TIMEOUT, format, unitId, "no success/fail callback within ${LOAD_CALLBACK_TIMEOUT_MS}ms")
                maybePeriodicRollingSummary()
            }
        }
        // Stored before posting, so a disarm can find and cancel it.
        timeoutRunnables[key] = timeoutRunnable
        mainHandler.postDelayed(timeoutRunnable, LOAD_CALLBACK_TIMEOUT_MS)
    }

    fun disarmLoadTimeout(format: String, unitId: String) {
        // Returns early when nothing is armed, or when the timeout already fired and removed its
        // own entry.
        val timeoutRunnable = timeoutRunnables.remove(watchKey(format, unitId)) ?: return
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    fun recordSdkInitSyncFailure(detail: String) {
        // The detail is cut to 120 characters for the event buffer and to 180 for the log line.
        bump(FailureClass.SDK_NOT_READY, detail.take(120))
        logClassified(FailureClass.SDK_NOT_READY, "bootstrap", "-", detail.take(180))
    }

    /** Records the first ad action queued before the SDK finished initializing. */
    fun maybeRecordFirstQueueBeforeSdkInit(isSdkReady: Boolean, pending: Int) {
        if (isSdkReady) return
        // Only the first pre-init action in the process is recorded; later ones are neither
        // counted nor logged.
        if (!firstActionQueuedBeforeInit.compareAndSet(false, true)) return
        bump(FailureClass.SDK_NOT_READY, "first_ad_action_queued_before_init pending=$pending")
        Log.w(
            AuraAdsLog.TAG,
            "First ad work was queued before MAX finished initializing (pending=$pending).",
        )
    }

    fun noteSdkInitialized() {
        if (sdkInitReported.compareAndSet(false, true)) {
            logLine("sdk_init_marked_ready elapsedSinceProcessMs=${SystemClock.elapsedRealtime() - sessionStartElapsed.get()}")
        }
    }

    fun recordLoadSuccess(format: String, unitId: String) {
        // Counted even when no watch was armed; the disarm then just returns.
        loadSuccess.incrementAndGet()
        disarmLoadTimeout(format, unitId)
    }

    fun recordMaxLoadFailure(format: String, unitId: String, error: MaxError, context: String) {
        // A load already counted by its timeout is ignored here. Removing the mark means only the
        // first late callback for that key is ignored.
        if (timedOut.remove(watchKey(format, unitId))) return
        loadFailure.incrementAndGet()
        disarmLoadTimeout(format, unitId)
        if (error.code == MaxErrorCode.NO_FILL) {
            AuraAdsLog.maybeLogNoFillInterpretation(error)
        }
        val fc = classifyMaxError(error)
        bump(fc, "$context code=${error.code}")
        logClassified(fc, format, unitId, "${error.message} ctx=$context")
        maybePeriodicRollingSummary()
    }

    /** Load failures reported by listeners that do not provide a [MaxError]. */
    fun recordThirdPartyLoadFailure(format: String, unitId: String, code: Int, errorMessage: String, context: String) {
        // Same timeout guard and disarm order as recordMaxLoadFailure, but the class is fixed to
        // UNKNOWN because no MaxError is available to classify.
        if (timedOut.remove(watchKey(format, unitId))) return
        loadFailure.incrementAndGet()
        disarmLoadTimeout(format, unitId)
        val fc = FailureClass.UNKNOWN
        bump(fc, "$context code=$code")
        logClassified(fc, format, unitId, "$errorMessage ctx=$context")
        maybePeriodicRollingSummary()
    }

    fun recordDisplayFailure(format: String, unitId: String, error: MaxError, context: String) {
        // Display failures are not load outcomes, so there is no timeout check and no loadFailure
        // increment. A show before the ad is ready gets its own class; other display errors use
        // the load classification.
        val fc = when (error.code) {
            MaxErrorCode.FULLSCREEN_AD_NOT_READY -> FailureClass.SHOW_BEFORE_READY
            else -> classifyMaxError(error)
        }
        bump(fc, "display $context code=${error.code}")
        logClassified(fc, format, unitId, "display ${error.message} ctx=$context")
        maybePeriodicRollingSummary()
    }

    fun recordViewDetachedMidFlight(format: String, unitId: String, detail: String) {
        // Same guard as the other load-failure paths; a detached view always counts as
        // VIEW_NOT_ATTACHED.
        if (timedOut.remove(watchKey(format, unitId))) return
        loadFailure.incrementAndGet()
        disarmLoadTimeout(format, unitId)
        val fc = FailureClass.VIEW_NOT_ATTACHED
        bump(fc, detail)
        logClassified(fc, format, unitId, detail)
        maybePeriodicRollingSummary()
    }

    /**
     * Adds to UNKNOWN and to the event buffer, but skips the classified log line and the rolling
     * counter.
     */
    fun recordInterstitialInstanceReset(unitId: String) {
        val fc = FailureClass.UNKNOWN
        bump(fc, "interstitial_recreated_activity unit=$unitId")
        Log.w(AuraAdsLog.TAG, "Ads session: interstitial instance reset (new Activity) unit=$unitId — in-flight load dropped.")
    }

    /** Logs the session summary with counts and the likely root cause. */
    fun emitFinalSummary(reason: String) {
        val elapsedSession = SystemClock.elapsedRealtime() - sessionStartElapsed.get()
        val sb = StringBuilder()
        sb.append("AuraAdsSession summary reason=").append(reason)
        sb.append(" durationMs=").append(elapsedSession)
        sb.append(" loadSuccess=").append(loadSuccess.get())
        sb.append(" loadFailure=").append(loadFailure.get())
        sb.append(" | counts ")
        // Only non-zero classes are printed, for example NO_FILL=3 DNS_FAILURE=1.
        FailureClass.values().forEach { fc ->
            val c = counts[fc]!!.get()
            if (c > 0) sb.append(fc.name).append('=').append(c).append(' ')
        }
        sb.append("| likelyRootCause=").append(computeLikelyRootCause())
        Log.i(TAG_SUMMARY, sb.toString())
        // Short line also mirrored at AuraAds
        Log.i(AuraAdsLog.TAG, "likelyRootCause: ${computeLikelyRootCause()} (see AuraAdsSession for full counts)")
    }

    private fun computeLikelyRootCause(): String {
        val dns = countFor(FailureClass.DNS_FAILURE)
        val net = countFor(FailureClass.NETWORK_FAILURE)
        val noFill = countFor(FailureClass.NO_FILL)
        val viewGhost = countFor(FailureClass.VIEW_NOT_ATTACHED)
        val sdkEarly = countFor(FailureClass.SDK_NOT_READY)
        val timeouts = countFor(FailureClass.NO_CALLBACK_TIMEOUT)
        val showEarly = countFor(FailureClass.SHOW_BEFORE_READY)
        val unknown = countFor(FailureClass.UNKNOWN)
        val totalBuckets = FailureClass.values().sumOf { countFor(it) }

        // Rules are checked top to bottom and the first match wins, so their order sets the
        // priority. With dns=1 and net=5 the DNS rule fails (1 < 5) and NETWORK_FAILURE matches (5
        // > 1 and 5 >= 3). With dns=2 and net=2 DNS wins, because ties go to it.
        return when {
            dns > 0 && dns >= net ->
                "DNS_FAILURE — resolver intermittently fails for AppLovin backup hosts (e.g. *.applvn.com) or unstable DNS; fix Private DNS / VPN / blocklists."
            net > dns && net >= 3 ->
                "NETWORK_FAILURE — HTTP to AppLovin times out or returns no body (code 0); unstable Wi\u2011Fi, proxy, or firewall."
            // Integer division rounds down. With viewGhost=3 and 6 other bumps, 3 >= 6/2 = 3
            // matches; with 8 others, 3 >= 4 fails.
            viewGhost >= 3 && viewGhost >= (totalBuckets - viewGhost) / 2 ->
                "VIEW_NOT_ATTACHED — ad views destroyed (Compose/dispose, visibility, nav) while loads in flight."
            noFill >= 2 && noFill > net && noFill > dns ->
                "NO_FILL / mediation — requests reach MAX but no eligible inventory; dashboard, geo, AdMob\u2194MAX app match (1000), country live (1006), test mode / signals."
            timeouts >= 2 ->
                "NO_CALLBACK_TIMEOUT — loads hang without terminal callback; often coupled with network or main-thread pressure."
            // Needs at least 5 early actions, no successful load yet, and fewer than 15 bumps in
            // all.
            sdkEarly >= 5 && loadSuccess.get() == 0 && totalBuckets < 15 ->
                "SDK_NOT_READY — many actions queued before init; review warm load vs gate."
            showEarly >= 2 ->
                "SHOW_BEFORE_READY — display path before creative ready."
            // With unknown=3 out of 5 total, 3 > 5/2 = 2, so this rule matches.
            unknown > totalBuckets / 2 && totalBuckets >= 4 ->
                "UNKNOWN / mixed — inspect recent AppLovin MaxError codes and waterfall; possible dashboard propagation delay."
            // With nothing bumped, a session older than 8_000 ms gets a different hint than one
            // that ended almost at once.
            totalBuckets == 0 ->
                if (SystemClock.elapsedRealtime() - sessionStartElapsed.get() > 8_000L) {
                    "No FailureClass bumps yet — if AppLovinSdk shows NO FILL (204), fix MAX dashboard/geo/networks; Play Store 404 for package is normal until the app is published."
                } else {
                    "No classified failures this session window (may have stopped activities very early); capture AppLovinSdk verbose if ads misbehave."
                }
            else ->
                "Mixed (${compactCounts()}) — combine device network logs with MAX dashboard for the dominant FailureClass above."
        }
    }

    /**
     * A comma-terminated list such as "NO_FILL=2,UNKNOWN=1,", or an empty string when nothing was
     * bumped.
     */
    private fun compactCounts(): String {
        val sb = StringBuilder()
        FailureClass.values().forEach { fc ->
            val n = counts[fc]!!.get()
            if (n > 0) sb.append(fc.name).append('=').append(n).append(',')
        }
        return sb.toString()
    }

    /**
     * Returns 0 rather than throwing if a class had no counter.
     */
    private fun countFor(fc: FailureClass): Int = counts[fc]?.get() ?: 0

    /**
     * Classifies a [MaxError] by DNS-related message text first, then by its code.
     */
    private fun classifyMaxError(err: MaxError): FailureClass {
        // Message text is lowercased and checked before the code, so resolver wording wins over
        // any code. A null message becomes empty and fails every text check.
        val msg = err.message.orEmpty().lowercase()
        return when {
            msg.contains("unable to resolve host") ||
                msg.contains("no address associated with hostname") ||
                msg.contains("unknownhost") ||
                msg.contains("eai_nodata") ||
                msg.contains("nodename nor servname") -> FailureClass.DNS_FAILURE
            else -> when (err.code) {
                -5201 -> FailureClass.UNKNOWN
                // Split by message: "no fill" or "no_fill" becomes NO_FILL, and anything else
                // counts as a network failure.
                MaxErrorCode.AD_LOAD_FAILED ->
                    if (msg.contains("no fill") || msg.contains("no_fill")) FailureClass.NO_FILL
                    else FailureClass.NETWORK_FAILURE
                MaxErrorCode.NO_NETWORK -> FailureClass.NETWORK_FAILURE
                MaxErrorCode.NO_FILL -> FailureClass.NO_FILL
                MaxErrorCode.NETWORK_TIMEOUT -> FailureClass.NETWORK_FAILURE
                // A second, broader text check: any "resolve" or "hostname" in a network error
                // still counts as DNS.
                MaxErrorCode.NETWORK_ERROR ->
                    if (msg.contains("resolve") || msg.contains("hostname")) FailureClass.DNS_FAILURE
                    else FailureClass.NETWORK_FAILURE
                else -> FailureClass.UNKNOWN
            }
        }
    }

    private fun bump(fc: FailureClass, detail: String) {
        counts[fc]!!.incrementAndGet()
        synchronized(recentLines) {
            // Entries read "<elapsedRealtime> <CLASS> <detail>", and the loop keeps only the
            // newest MAX_EVENTS.
            recentLines.addLast("${SystemClock.elapsedRealtime()} ${fc.name} $detail")
            while (recentLines.size > MAX_EVENTS) recentLines.removeFirst()
        }
    }

    private fun logLine(line: String) {
    }

    private fun logClassified(fc: FailureClass, format: String, unitId: String, detail: String) {
        Log.w(
            AuraAdsLog.TAG,
            "Ads classified: ${fc.name} format=$format unit=$unitId detail=${detail.take(180)}",
        )
    }

    private fun maybePeriodicRollingSummary() {
        val n = rollCount.incrementAndGet()
        // Logs on the 12th, 24th, 36th call and so on, counting across all formats and failure
        // kinds.
        if (n % 12 != 0) return
        Log.i(
            TAG_SUMMARY,
            "AuraAdsSession rolling #$n ${computeLikelyRootCause()} counts=${compactCounts()}",
        )
    }
}

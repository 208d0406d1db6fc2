/*
 * Writes ad diagnostics to Android's Log under one shared tag: error messages, throwable cause
 * chains, MAX error details, a one-time no-fill hint, a configuration summary and the parsed
 * global ads switch. The only state is one atomic flag, which limits the no-fill hint to the first
 * matching error in the process. AuraAdsSessionDiagnostics calls into this object and logs its
 * warnings under the same TAG, so one logcat filter shows both.
 */
package com.pelmenia.kaizerus.ads

import android.util.Log
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import com.pelmenia.kaizerus.data.AuraRemotePayload
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object AuraAdsLog {
    /**
     * Shared tag; AuraAdsSessionDiagnostics also writes its classified warnings and short summary
     * line under it.
     */
    const val TAG = "AuraAds"

    /** Ensures the MAX "NO_FILL" (204) hint is logged only once per process. */
    private val noFillHintLogged = AtomicBoolean(false)

    fun d(msg: String) {
    }

    fun i(msg: String) {
    }

    fun w(msg: String, e: Throwable? = null) {
    }

    fun e(msg: String, e: Throwable? = null) {
        if (e != null) Log.e(TAG, msg, e) else Log.e(TAG, msg)
    }

    /** Prints throwable class, message and up to six causes of its chain. */
    fun logThrowable(prefix: String, t: Throwable) {
        // The top throwable is logged with its stack trace. The loop below then adds a one-line
        // header for each cause, so every link shows its class and message.
        Log.e(TAG, "$prefix ${t.javaClass.name}: ${t.message}", t)
        var cause = t.cause
        var depth = 0
        // Stops after six causes. For a chain A→B→C, B logs as cause[0] and C as cause[1]; a
        // longer or cyclic chain ends at cause[5].
        while (cause != null && depth < 6) {
            Log.e(TAG, "$prefix cause[$depth] ${cause.javaClass.name}: ${cause.message}", cause)
            cause = cause.cause
            depth++
        }
    }

    fun maxError(prefix: String, error: MaxError) {
        val sb = StringBuilder()
        sb.append(prefix)
        sb.append(" code=").append(error.code)
        sb.append(" message=").append(error.message)
        // Each optional part is wrapped in runCatching, so a failure while reading it drops only
        // that part; the code and message already appended are still logged at error level.
        runCatching {
            sb.append(" mediatedNetworkErrorCode=").append(error.mediatedNetworkErrorCode)
            sb.append(" mediatedNetworkErrorMessage=").append(error.mediatedNetworkErrorMessage)
        }
        runCatching {
            error.waterfall?.let { w ->
                sb.append(" waterfall=").append(w.toString())
            }
        }
        e(sb.toString())
    }

    /**
     * For NO_FILL (204) errors, logs once per process a hint on how to read the AppLovinSdk no-fill output.
     */
    fun maybeLogNoFillInterpretation(error: MaxError) {
        // Other codes return before the flag is touched, so they cannot use up the one-time hint.
        if (error.code != MaxErrorCode.NO_FILL) return
        // compareAndSet lets exactly one caller, even across threads, flip false to true and log;
        // every later call returns here.
        if (!noFillHintLogged.compareAndSet(false, true)) return
        Log.w(
            TAG,
            "NO_FILL (204): request succeeded but no bidder filled. " +
                "Open the AppLovinSdk \"NO FILL received\" block for details: " +
                "2051=test mode, 1006=not live in country, 1000=network filter / setup, 1028=missing bidding signals. " +
                "\"Unknown ad format: REWARDED_INTER\" right after no-fill is SDK noise\u2014not wrong Kotlin format.",
        )
    }

    fun summary(
        maxSdkInitialized: Boolean,
        maxKeySource: String?,
        interstitialEnabled: Boolean,
        bannerEnabled: Boolean,
        nativeEnabled: Boolean,
        interstitialUnitId: String,
        bannerUnitId: String,
        nativeUnitId: String,
        interstitialEveryClicks: Int,
        strictDexReady: Boolean?,
    ) {
        Log.i(
            TAG,
            "Ads summary: maxSdkInitialized=$maxSdkInitialized maxKeySource=$maxKeySource " +
                "interstitialEnabled=$interstitialEnabled bannerEnabled=$bannerEnabled nativeEnabled=$nativeEnabled " +
                "interstitialUnitId=$interstitialUnitId bannerUnitId=$bannerUnitId nativeUnitId=$nativeUnitId " +
                "interstitialEveryClicks=$interstitialEveryClicks strictDexReady=$strictDexReady",
        )
    }

    /** Logs the parsed global ads switch. */
    fun traceParsedAdPayload(payload: AuraRemotePayload, note: String) {
        Log.i(TAG, "Ads global switch = ${payload.showAds} ($note)")
    }

    fun traceRemoteJsonAdFields(json: JSONObject) {
    }

    /** Logs one remote ad field, looked up by its primary key or else its legacy key. */
    private fun traceRemoteJsonAdField(json: JSONObject, primaryKey: String, legacyKey: String) {
        // The primary key wins when both keys are present. A key missing under both names is
        // reported as missing and nothing more is read.
        val key = when {
            json.has(primaryKey) -> primaryKey
            json.has(legacyKey) -> legacyKey
            else -> {
                d("Ads remote raw $primaryKey / $legacyKey = <missing>")
                return
            }
        }
        // has() is also true for an explicit JSON null, so that case is split off here before
        // get().
        if (json.isNull(key)) {
            d("Ads remote raw $key = json-null")
            return
        }
        val v = json.get(key)
        val type = v?.javaClass?.name ?: "null"
        val valueStr = when {
            // The match is case-sensitive and needs both "sdk" and "applovin" in the key. Only the
            // length and the first six characters appear: a 40-char value logs as <redacted len=40
            // preview=abcdef…>.
            key.contains("sdk") && key.contains("applovin") ->
                (v?.toString() ?: "").let { "<redacted len=${it.length} preview=${it.take(6)}\u2026>" }
            else -> v?.toString()
        }
        d("Ads remote raw $key = $valueStr type=$type")
    }

    fun traceAdGates(
        adsEnabled: Boolean,
        interstitialEnabled: Boolean,
        bannerEnabled: Boolean,
        nativeAsyncEnabled: Boolean,
        interstitialReason: String,
        bannerReason: String,
        nativeReason: String,
    ) {
    }
}

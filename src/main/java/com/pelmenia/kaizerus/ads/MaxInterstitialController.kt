package com.pelmenia.kaizerus.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * **AppLovin MAX — interstitial advertisement controller.**
 *
 * Single owner of the application's interstitial: it tracks one ad unit,
 * one `MaxInterstitialAd` instance, one retry counter and one pending-show
 * flag at a time.
 *
 * * [warmLoad] binds the unit to an activity ([ensureAd]) and starts a load.
 * * [tryShowInterstitial] resolves an activity (resumed activity from
 *   [ForegroundActivityTracker], else the one unwrapped from the supplied
 *   context), then shows the ad if it is ready, or marks
 *   `pendingShowAfterLoad` and starts a load so the ad is shown once loaded.
 * * After the ad is hidden or fails to display, the next load is started.
 *   A failed load is retried up to four times, 2 s apart, while a show is
 *   pending.
 *
 * All shared state is read and written under [lock].
 */
object MaxInterstitialController {

    /** Diagnostic logger tag. */
    private const val TAG = "AuraAds"

    // ----------------------------------------------------------------------
    //  Shared mutable state — every read/write happens under [lock].
    // ----------------------------------------------------------------------

    /** The currently-loaded-or-loading `MaxInterstitialAd`, or null. */
    internal var interstitial: MaxInterstitialAd? = null

    /** The ad unit bound to [interstitial]; null when no instance is alive. */
    private var boundUnitId: String? = null

    /** The activity `interstitial` was constructed against; null when no instance is alive. */
    internal var boundActivity: Activity? = null

    /** True between a `loadAd()` call and the matching onAdLoaded/onAdLoadFailed callback. */
    internal var loadRequestInFlight = false

    /**
     * True when a [tryShowInterstitial] call could not show immediately
     * because the ad was not yet ready. Cleared once the ad is shown after
     * loading, when it is hidden or fails to display, and when load retries
     * are exhausted.
     */
    internal var pendingShowAfterLoad = false

    /** Number of load retries scheduled while a show is pending; reset on every `onAdLoaded`. */
    internal var loadRetryCount = 0

    /** Monitor guarding all shared state above. */
    internal val lock = Any()

    /** Main-looper handler used to schedule delayed load retries. */
    internal val mainHandler = Handler(Looper.getMainLooper())

    // ----------------------------------------------------------------------
    //  Public entry points — call these and forget.
    // ----------------------------------------------------------------------

    /**
     * **Schedule a pre-load of the interstitial** once the MAX SDK is ready,
     * binding the ad to the host [activity].
     */
    fun warmLoad(activity: Activity, adUnitId: String) {
        // A blank unit id never reaches the SDK and leaves the current binding untouched.
        if (adUnitId.isBlank()) {
            AuraAdsLog.w("Ads interstitial warmLoad skipped: blank adUnitId")
            return
        }
        AuraAdsLog.d("Ads interstitial warmLoad scheduled unit=$adUnitId activity=${activity::class.java.simpleName}")
        MaxSdkInitGate.runWhenReady(activity) {
            synchronized(lock) {
                ensureAd(activity, adUnitId)
                // A warm load only preloads. Clearing the pending show keeps the next onAdLoaded
                // from auto-displaying the ad.
                pendingShowAfterLoad = false
                interstitial?.let {
                    AuraAdsLog.d("Ads interstitial load start (warm) unit=$adUnitId")
                    loadInterstitialIfIdle(it, "warmLoad")
                }
            }
        }
    }

    /**
     * **Display the interstitial immediately when ready, otherwise schedule
     * the show.** The presenting activity is the resumed one, or else the
     * one unwrapped from [context].
     */
    fun tryShowInterstitial(context: Context, adUnitId: String) {
        if (adUnitId.isBlank()) {
            AuraAdsLog.w("Ads interstitial tryShow skipped: blank adUnitId")
            return
        }
        MaxSdkInitGate.runWhenReady(context) {
            // The activity is resolved before the lock is taken. The tracker's resumed activity
            // wins over the one unwrapped from the context.
            val activity = ForegroundActivityTracker.resumedActivity() ?: context.findValidActivity()
            if (activity == null) {
                AuraAdsLog.w("Ads interstitial show aborted: no Activity (tracker + context unwrap)")
                return@runWhenReady
            }
            synchronized(lock) {
                ensureAd(activity, adUnitId)
                val ad = interstitial
                if (ad == null) {
                    AuraAdsLog.e("Ads interstitial show aborted: MaxInterstitialAd null after ensureAd")
                    return@runWhenReady
                }
                // Each new show request starts with a fresh budget of 4 retries.
                loadRetryCount = 0
                AuraAdsLog.d("Ads interstitial show requested unit=$adUnitId isReady=${ad.isReady}")
                if (ad.isReady) {
                    pendingShowAfterLoad = false
                    // A ready ad has no load outstanding. Clearing the flag lets the reload after
                    // hide or display failure go ahead, and the load timeout is disarmed.
                    loadRequestInFlight = false
                    AuraAdsSessionDiagnostics.disarmLoadTimeout("interstitial", adUnitId)
                    AuraAdsLog.d("Ads interstitial showAd() now unit=$adUnitId")
                    ad.showAd(activity)
                } else {
                    pendingShowAfterLoad = true
                    AuraAdsLog.d("Ads interstitial not ready → loadAd() then show when loaded unit=$adUnitId")
                    loadInterstitialIfIdle(ad, "tryShowInterstitial")
                }
            }
        }
    }

    // ----------------------------------------------------------------------
    //  Internal helpers.
    // ----------------------------------------------------------------------

    /**
     * Build (or recreate) the [interstitial] whenever the ad unit or the
     * [activity] differs from the current binding.
     */
    private fun ensureAd(activity: Activity, adUnitId: String) {
        // unitChanged and activityRefChanged are false on the first build because there is no
        // previous binding; they feed only the log line and the reset diagnostic.
        val unitChanged = boundUnitId != null && boundUnitId != adUnitId
        val prevActivity = boundActivity
        val activityRefChanged = prevActivity != null && prevActivity !== activity
        // Any change of unit or activity identity (!==, not equals) recreates the instance. The
        // old one is destroyed, so its in-flight load is lost and every per-instance flag below is
        // reset.
        if (boundUnitId != adUnitId || boundActivity !== activity) {
            val hadExistingAd = interstitial != null
            boundUnitId?.let { AuraAdsSessionDiagnostics.disarmLoadTimeout("interstitial", it) }
            AuraAdsLog.d(
                "Ads interstitial create MaxInterstitialAd unit=$adUnitId activity=${activity::class.java.simpleName} " +
                    "because: firstInstance=${boundUnitId == null} " +
                    "unitChanged=$unitChanged " +
                    "activityRefChanged=$activityRefChanged " +
                    "prevActHash=${prevActivity?.let { System.identityHashCode(it) }} " +
                    "newActHash=${System.identityHashCode(activity)} " +
                    "(recreate destroys prior instance — in-flight load is dropped)",
            )
            if (hadExistingAd && activityRefChanged) {
                // An existing instance is being replaced because the activity changed.
                AuraAdsSessionDiagnostics.recordInterstitialInstanceReset(adUnitId)
            }
            // The new instance has no load running. If this stayed true, loadInterstitialIfIdle
            // would skip the first load on it.
            loadRequestInFlight = false
            interstitial?.destroy()
            interstitial = MaxInterstitialAd(adUnitId, activity).apply {
                setListener(maxAdListener)
            }
            boundUnitId = adUnitId
            boundActivity = activity
            pendingShowAfterLoad = false
            loadRetryCount = 0
        }
    }

    /**
     * Internal helper: start a `loadAd()` for [ad] unless it is already
     * ready or a load is already in flight.
     */
    internal fun loadInterstitialIfIdle(ad: MaxInterstitialAd, reason: String) {
        // A ready ad needs no load. This also keeps a retry or reload from replacing an ad that
        // has not been shown yet.
        if (ad.isReady) {
            AuraAdsLog.d("Ads interstitial loadAd() skipped ($reason): already isReady")
            return
        }
        if (loadRequestInFlight) {
            AuraAdsLog.d("Ads interstitial loadAd() skipped ($reason): load already in flight")
            return
        }
        // The flag is set before loadAd() so a second caller under the same lock sees the load as
        // in flight.
        loadRequestInFlight = true
        AuraAdsSessionDiagnostics.armLoadTimeout("interstitial", ad.adUnitId)
        AuraAdsLog.d("Ads interstitial loadAd() reason=$reason unit=${ad.adUnitId}")
        ad.loadAd()
    }

    // ----------------------------------------------------------------------
    //  Listener — fires the pending show the instant the SDK delivers.
    // ----------------------------------------------------------------------

    /**
     * AppLovin listener for the interstitial:
     *
     * * `onAdLoaded` → if a [tryShowInterstitial] call is pending, show the
     *   loaded ad on the resumed (or bound) activity.
     * * `onAdLoadFailed` → clear the in-flight flag and, while a show is
     *   pending, schedule up to four delayed retries; otherwise drop the
     *   pending show.
     * * `onAdHidden` / `onAdDisplayFailed` → clear the pending show and
     *   start the next load.
     */
    private val maxAdListener = object : MaxAdListener {

        override fun onAdLoaded(ad: MaxAd) {
            synchronized(lock) {
                // The pending load request has completed.
                loadRequestInFlight = false
                AuraAdsSessionDiagnostics.recordLoadSuccess("interstitial", ad.adUnitId)
                loadRetryCount = 0
                AuraAdsLog.d(
                    "Ads interstitial loaded unit=${ad.adUnitId} networkName=${ad.networkName} " +
                        "pendingShowAfterLoad=$pendingShowAfterLoad isReady=${interstitial?.isReady}",
                )
                // isReady is checked again because the callback may belong to a load whose
                // instance has since been replaced.
                if (pendingShowAfterLoad && interstitial?.isReady == true) {
                    // Prefer the resumed activity, falling back to the bound one.
                    val foregroundHost: Activity? =
                        ForegroundActivityTracker.resumedActivity() ?: boundActivity
                    // If no live host exists, pendingShowAfterLoad stays true and nothing is
                    // shown. A later tryShowInterstitial finds the ad ready and shows it directly.
                    if (foregroundHost != null &&
                        !foregroundHost.isFinishing &&
                        !foregroundHost.isDestroyed
                    ) {
                        pendingShowAfterLoad = false
                        AuraAdsLog.d("Ads interstitial auto show after load unit=${ad.adUnitId}")
                        interstitial?.showAd(foregroundHost)
                    }
                }
            }
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // The diagnostics calls are wrapped so that an exception in them cannot stop the
            // in-flight reset and the retry scheduling below.
            try {
                AuraAdsSessionDiagnostics.recordMaxLoadFailure("interstitial", adUnitId, error, "load")
                AuraAdsLog.maxError("Ads interstitial load failed unit=$adUnitId", error)
            } catch (t: Throwable) {
                Log.e(TAG, "Ads interstitial onAdLoadFailed handler crashed unit=$adUnitId", t)
            }
            // The retry decision is taken under the lock and returned as a boolean, so postDelayed
            // is called after the lock is released.
            val schedule = synchronized(lock) {
                loadRequestInFlight = false
                // Retries happen only while a show is pending. With a cap of 4 and 2000 ms between
                // attempts, a pending show is dropped after 5 failed loads, counting the original
                // one.
                val doRetry = pendingShowAfterLoad && loadRetryCount < 4
                if (doRetry) {
                    loadRetryCount++
                } else {
                    pendingShowAfterLoad = false
                    loadRetryCount = 0
                }
                doRetry
            }
            if (schedule) {
                val delayMs = 2000L
                AuraAdsLog.w(
                    "Ads interstitial scheduling load retry attempt=$loadRetryCount in ${delayMs}ms",
                )
                // The retry runs on the main looper and takes the lock again when it fires.
                mainHandler.postDelayed({
                    synchronized(lock) {
                        // The instance is read again when the retry fires, because ensureAd may
                        // have replaced it during the delay. loadInterstitialIfIdle skips the load
                        // if a newer load is running or the ad is already ready.
                        val retryAd = interstitial
                        if (retryAd != null) {
                            loadInterstitialIfIdle(retryAd, "onAdLoadFailed-retry")
                        }
                    }
                }, delayMs)
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            AuraAdsLog.i("Ads interstitial displayed unit=${ad.adUnitId}")
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            try {
                AuraAdsSessionDiagnostics.recordDisplayFailure("interstitial", ad.adUnitId, error, "display")
                AuraAdsLog.maxError("Ads interstitial display failed unit=${ad.adUnitId}", error)
            } catch (t: Throwable) {
                Log.e(TAG, "Ads interstitial onAdDisplayFailed handler crashed unit=${ad.adUnitId}", t)
            }
            synchronized(lock) {
                pendingShowAfterLoad = false
                // Cleared so that the reload on the next line is not skipped as already in flight.
                loadRequestInFlight = false
                interstitial?.let { loadInterstitialIfIdle(it, "onAdDisplayFailed") }
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            AuraAdsLog.d("Ads interstitial hidden unit=${ad.adUnitId} → reloading")
            synchronized(lock) {
                pendingShowAfterLoad = false
                // The pending show is dropped on hide, so the reload that follows is a plain
                // preload and does not reopen the ad.
                interstitial?.let { loadInterstitialIfIdle(it, "onAdHidden") }
            }
        }

        override fun onAdClicked(ad: MaxAd) {
            AuraAdsLog.d("Ads interstitial clicked unit=${ad.adUnitId}")
        }
    }
}

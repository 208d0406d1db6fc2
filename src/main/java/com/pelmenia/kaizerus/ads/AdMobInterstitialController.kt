/*
 * Keeps a single process-wide interstitial slot bound to one Activity and ad unit at a time.
 * tryShowInterstitial and warmLoad post to the main thread, rebind under lock, then show the
 * cached ad or start a load. Load callbacks compare the generation captured at load start and drop
 * results from an earlier binding. A loaded ad is shown at once if a show is pending, otherwise
 * cached for the next tryShow. Dismissal triggers a reload, and a failed load with a pending show
 * is retried up to four times, 2000 ms apart.
 */
package com.pelmenia.kaizerus.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Precarga + muestra intersticial en una [Activity] real.
 * Un solo slot global; [lock] protege el estado y evita `load` concurrentes.
 */
object AdMobInterstitialController {

    private val lock = Any()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Ad ready to show; cleared only by a rebind or by the dismiss or show-failure callbacks, not
     * by showing it.
     */
    private var loaded: InterstitialAd? = null
    private var boundUnitId: String? = null
    private var boundActivity: Activity? = null
    /**
     * True while a tryShow waits for a load; onAdLoaded reads it to show immediately, and
     * onAdFailedToLoad reads it to decide on a retry.
     */
    private var pendingShowAfterLoad = false
    /**
     * Lets startLoadLocked refuse a second concurrent load.
     */
    private var loadRequestInFlight = false
    /**
     * Failed-load retries for the current pending show; reset by every tryShow and by giving up.
     */
    private var loadRetryCount = 0
    /** Bumped on every rebinding, so callbacks of a load made for an earlier binding are ignored. */
    private var bindGeneration = 0

    /**
     * Identity comparison on the Activity means that a new Activity for the same unit, such as
     * after recreation, drops the cached ad and starts a new generation. Clearing
     * loadRequestInFlight lets a fresh load begin while the old callback is still outstanding;
     * that stale callback is then ignored by the generation check.
     */
    private fun ensureBound(activity: Activity, unitId: String) {
        if (boundUnitId == unitId && boundActivity === activity) return
        boundUnitId?.let { AuraAdsSessionDiagnostics.disarmLoadTimeout("interstitial", it) }
        loaded = null
        loadRequestInFlight = false
        boundUnitId = unitId
        boundActivity = activity
        pendingShowAfterLoad = false
        loadRetryCount = 0
        bindGeneration++
    }

    /**
     * Must be called with lock held. Every caller in this object holds it.
     */
    private fun startLoadLocked(activity: Activity, adUnitId: String, reason: String) {
        if (loadRequestInFlight) {
            AuraAdsLog.d("Ads AdMob interstitial load skipped ($reason): already in flight")
            return
        }
        loadRequestInFlight = true
        // Captured now so that callbacks arriving after a rebind can be recognised as stale.
        val generation = bindGeneration
        AuraAdsSessionDiagnostics.armLoadTimeout("interstitial", adUnitId)
        AuraAdsLog.d("Ads AdMob interstitial InterstitialAd.load reason=$reason unit=$adUnitId")
        InterstitialAd.load(
            activity,
            adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    synchronized(lock) {
                        // Stale result: ensureBound has already reset the in-flight flag, so
                        // nothing is touched here.
                        if (generation != bindGeneration) return
                        loadRequestInFlight = false
                        loaded = ad
                        AuraAdsSessionDiagnostics.recordLoadSuccess("interstitial", adUnitId)
                        AuraAdsLog.i("Ads AdMob interstitial loaded unit=$adUnitId")
                        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                AuraAdsLog.d("Ads AdMob interstitial dismissed → reload")
                                synchronized(lock) {
                                    // Empties the slot and immediately loads a replacement for the
                                    // bound Activity, so the next tryShow can show at once.
                                    loaded = null
                                    pendingShowAfterLoad = false
                                    val host = boundActivity ?: return
                                    startLoadLocked(host, adUnitId, "onDismissed")
                                }
                            }

                            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                                AuraAdsLog.e(
                                    "Ads AdMob interstitial failed to show unit=$adUnitId code=${error.code} msg=${error.message}",
                                )
                                // No reload here; the next tryShow finds the slot empty and starts
                                // a load itself.
                                synchronized(lock) {
                                    loaded = null
                                    loadRequestInFlight = false
                                }
                            }
                        }
                        // The resumed Activity is preferred over the bound one. If there is no
                        // host, or the host is finishing or destroyed, the ad stays cached with
                        // the show still pending.
                        if (pendingShowAfterLoad) {
                            val host =
                                ForegroundActivityTracker.resumedActivity()
                                    ?: boundActivity
                                    ?: return
                            if (!host.isFinishing && !host.isDestroyed) {
                                pendingShowAfterLoad = false
                                AuraAdsSessionDiagnostics.disarmLoadTimeout("interstitial", adUnitId)
                                ad.show(host)
                            }
                        }
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    synchronized(lock) {
                        if (generation != bindGeneration) return
                        loadRequestInFlight = false
                        AuraAdsSessionDiagnostics.recordThirdPartyLoadFailure(
                            "interstitial",
                            adUnitId,
                            error.code,
                            error.message,
                            "admob_interstitial",
                        )
                        AuraAdsLog.e(
                            "Ads AdMob interstitial load failed unit=$adUnitId code=${error.code} msg=${error.message}",
                        )
                        // The counter starts at 0, so at most four retries follow the first
                        // failure, which makes five load attempts in all.
                        if (pendingShowAfterLoad && loadRetryCount < 4) {
                            loadRetryCount++
                            mainHandler.postDelayed(
                                {
                                    // Re-checks the generation after the delay, so a rebind during
                                    // the wait cancels the retry.
                                    synchronized(lock) {
                                        val host = boundActivity
                                        if (host != null && generation == bindGeneration) {
                                            startLoadLocked(host, adUnitId, "retry")
                                        }
                                    }
                                },
                                2000L,
                            )
                        } else {
                            // Giving up ends the pending show; a later tryShow starts over with a
                            // fresh retry budget.
                            pendingShowAfterLoad = false
                            loadRetryCount = 0
                        }
                    }
                }
            },
        )
    }

    /**
     * Busca una Activity real (preferente [ForegroundActivityTracker]); muestra el anuncio si ya está cargado,
     * si no lo carga y lo muestra al terminar la carga.
     */
    fun tryShowInterstitial(context: Context, adUnitId: String) {
        if (adUnitId.isBlank()) {
            AuraAdsLog.w("Ads AdMob interstitial tryShow skipped: blank adUnitId")
            return
        }
        val app = context.applicationContext as Application
        AdMobSdkBootstrap.ensureInitialized(app)
        // Activity lookup and all state changes happen inside this posted block on the main
        // thread.
        mainHandler.post {
            val activity =
                ForegroundActivityTracker.resumedActivity() ?: findValidActivity(context)
            if (activity == null) {
                AuraAdsLog.w("Ads AdMob interstitial show aborted: no Activity")
                return@post
            }
            synchronized(lock) {
                ensureBound(activity, adUnitId)
                // Each explicit show request restores the full retry budget, even when the binding
                // is unchanged.
                loadRetryCount = 0

                val ready = loaded
                AuraAdsLog.d(
                    "Ads AdMob interstitial tryShow unit=$adUnitId ready=${ready != null}",
                )
                if (ready != null) {
                    pendingShowAfterLoad = false
                    loadRequestInFlight = false
                    AuraAdsSessionDiagnostics.disarmLoadTimeout("interstitial", adUnitId)
                    ready.show(activity)
                } else {
                    // If a load is already in flight, startLoadLocked skips it and that load shows
                    // the ad when it completes.
                    pendingShowAfterLoad = true
                    startLoadLocked(activity, adUnitId, "tryShowInterstitial")
                }
            }
        }
    }

    /** Precarga bajo demanda; requiere [Activity]. No muestra. */
    fun warmLoad(activity: Activity, adUnitId: String) {
        if (adUnitId.isBlank()) {
            AuraAdsLog.w("Ads AdMob interstitial warmLoad skipped: blank adUnitId")
            return
        }
        AdMobSdkBootstrap.ensureInitialized(activity.applicationContext as Application)
        mainHandler.post {
            synchronized(lock) {
                ensureBound(activity, adUnitId)
                // Clears any show left pending by an earlier tryShow on the same binding, so the
                // result of this load is only cached.
                pendingShowAfterLoad = false
                startLoadLocked(activity, adUnitId, "warmLoad")
            }
        }
    }
}

/*
 * Keeps one Meta interstitial bound to one placement id and one Activity, preloads it, and shows
 * it either at once or when a pending load completes. The public entry points post their work to
 * the main looper and take lock, so state changes run one at a time. ensureAd rebuilds the ad and
 * resets the flags when the unit or Activity changes, and loadInterstitialIfIdle issues at most
 * one request at a time. The SDK callbacks clear the in-flight flag and show the ad on load if a
 * show was requested. On error they retry only while a show is pending, and after dismissal they
 * destroy the ad and preload a new one for the same Activity.
 */
package com.pelmenia.kaizerus.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/**
 * Ciclo de vida del interstitial de Meta.
 *
 * - Locks, mainHandler, pendingShowAfterLoad, loadRetryCount, onDismissed → nuevo load.
 */
object MetaInterstitialController {
    /**
     * Guards every mutable field below; the retry runnable and the SDK listener callbacks also
     * take it before touching state.
     */
    private val lock = Any()

    /**
     * Runs the entry-point work and the delayed retries on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var interstitial: InterstitialAd? = null
    /**
     * Together with boundActivity, identifies what the current interstitial was created for; any
     * mismatch in ensureAd forces a rebuild.
     */
    private var boundUnitId: String? = null
    private var boundActivity: Activity? = null
    /**
     * Set when a show was requested before the ad was ready; onAdLoaded consumes it, and it also
     * gates the error retries.
     */
    private var pendingShowAfterLoad = false
    /**
     * Counts error retries for the current show request; the cap is 4.
     */
    private var loadRetryCount = 0
    /**
     * Prevents a second loadAd while one request is still outstanding; every listener outcome
     * clears it.
     */
    private var loadRequestInFlight = false

    /**
     * Callers hold lock. The Activity is compared by identity. For example, a warmLoad with
     * Activity A followed by tryShow with Activity B destroys A's ad, clears the flags and creates
     * a new ad for B.
     */
    private fun ensureAd(activity: Activity, unitId: String) {
        if (boundUnitId != unitId || boundActivity !== activity) {
            boundUnitId?.let { AuraAdsSessionDiagnostics.disarmLoadTimeout("interstitial", it) }
            interstitial?.destroy()
            interstitial = null
            boundUnitId = unitId
            boundActivity = activity
            pendingShowAfterLoad = false
            loadRetryCount = 0
            loadRequestInFlight = false
        }
        // Also recreates the ad after dismissal has set interstitial to null, even when the unit
        // and Activity are unchanged.
        if (interstitial == null) {
            interstitial = InterstitialAd(activity, unitId)
        }
    }

    private fun loadInterstitialIfIdle(placementId: String, reason: String) {
        // Does nothing if ensureAd has not created an ad yet.
        val ad = interstitial ?: return
        // An ad that is loaded but invalidated counts as not ready, so it is loaded again.
        if (ad.isAdLoaded && !ad.isAdInvalidated) {
            AuraAdsLog.d("Ads Meta interstitial load skipped ($reason): already loaded")
            return
        }
        if (loadRequestInFlight) {
            AuraAdsLog.d("Ads Meta interstitial load skipped ($reason): in flight")
            return
        }
        // Set before loadAd, so any re-entry during the request sees it and skips.
        loadRequestInFlight = true
        AuraAdsSessionDiagnostics.armLoadTimeout("interstitial", placementId)
        AuraAdsLog.d("Ads Meta interstitial loadAd reason=$reason placement=$placementId")
        val config =
            ad.buildLoadAdConfig()
                .withAdListener(
                    object : InterstitialAdListener {
                        // Dismissal clears the flags and destroys the shown ad. ensureAd then
                        // creates a fresh one for the still-bound Activity, and the next ad is
                        // preloaded without being shown.
                        override fun onInterstitialDismissed(ad: Ad) {
                            AuraAdsLog.d("Ads Meta interstitial dismissed → prepare next load placement=$placementId")
                            synchronized(lock) {
                                pendingShowAfterLoad = false
                                loadRequestInFlight = false
                                interstitial?.destroy()
                                interstitial = null
                                boundActivity?.let { keepActivity ->
                                    ensureAd(keepActivity, placementId)
                                    loadInterstitialIfIdle(placementId, "onDismissed")
                                }
                            }
                        }

                        override fun onError(
                            ad: Ad,
                            error: AdError,
                        ) {
                            synchronized(lock) {
                                loadRequestInFlight = false
                                AuraAdsSessionDiagnostics.recordThirdPartyLoadFailure(
                                    "interstitial",
                                    placementId,
                                    error.errorCode,
                                    error.errorMessage,
                                    "meta_interstitial",
                                )
                                AuraAdsLog.e(
                                    "Ads Meta interstitial error placement=$placementId code=${error.errorCode} msg=${error.errorMessage}",
                                )
                                // Reintenta solo si alguien espera mostrar el anuncio.
                                if (pendingShowAfterLoad && loadRetryCount < 4) {
                                    loadRetryCount += 1
                                    mainHandler.postDelayed(
                                        {
                                            // The retry runs later, so it takes lock again; if
                                            // another load started in the meantime,
                                            // loadInterstitialIfIdle skips it.
                                            synchronized(lock) {
                                                loadInterstitialIfIdle(placementId, "retry")
                                            }
                                        },
                                        2000L,
                                    )
                                } else {
                                    pendingShowAfterLoad = false
                                    loadRetryCount = 0
                                }
                            }
                        }

                        override fun onAdLoaded(ad: Ad) {
                            synchronized(lock) {
                                loadRequestInFlight = false
                                AuraAdsSessionDiagnostics.recordLoadSuccess("interstitial", placementId)
                                AuraAdsLog.i("Ads Meta interstitial loaded placement=$placementId")
                                if (pendingShowAfterLoad) {
                                    // Prefers the Activity resumed now and falls back to the bound
                                    // one. If neither is usable, the pending flag and the loaded
                                    // ad are kept, so the next tryShowInterstitial shows the ad at
                                    // once.
                                    val showAct: Activity? = ForegroundActivityTracker.resumedActivity() ?: boundActivity
                                    if (showAct != null && !showAct.isFinishing && !showAct.isDestroyed) {
                                        pendingShowAfterLoad = false
                                        AuraAdsSessionDiagnostics.disarmLoadTimeout("interstitial", placementId)
                                        interstitial?.show()
                                    }
                                }
                            }
                        }

                        override fun onAdClicked(ad: Ad) {}

                        override fun onLoggingImpression(ad: Ad) {}

                        override fun onInterstitialDisplayed(ad: Ad) {
                            AuraAdsLog.i("Ads Meta interstitial displayed placement=$placementId")
                        }
                    },
                ).build()
        ad.loadAd(config)
    }

    /** Precalienta la carga del interstitial. */
    fun warmLoad(activity: Activity, placementId: String) {
        // A blank id returns before the SDK is initialized or any state is touched.
        if (placementId.isBlank()) {
            AuraAdsLog.w("Ads Meta interstitial warmLoad skipped: blank placementId")
            return
        }
        // The SDK is initialized before any InterstitialAd is built in the posted block.
        val app = activity.applicationContext as Application
        MetaAudienceBootstrap.ensureInitialized(app)
        mainHandler.post {
            synchronized(lock) {
                ensureAd(activity, placementId)
                // A preload never shows the ad automatically, and it also cancels a show that an
                // earlier request left pending.
                pendingShowAfterLoad = false
                loadInterstitialIfIdle(placementId, "warmLoad")
            }
        }
    }

    /**
     * Muestra el interstitial si ya cargó; si no, marca la intención de mostrar y lanza la carga.
     */
    fun tryShowInterstitial(context: Context, placementId: String) {
        if (placementId.isBlank()) {
            AuraAdsLog.w("Ads Meta interstitial tryShow skipped: blank placementId")
            return
        }
        // The SDK is initialized on the calling thread; the Activity lookup and all state changes
        // happen in the main-thread post.
        val app = context.applicationContext as Application
        MetaAudienceBootstrap.ensureInitialized(app)
        mainHandler.post {
            // The resumed Activity takes priority over anything that findValidActivity resolves
            // from the passed context.
            val activity = ForegroundActivityTracker.resumedActivity() ?: findValidActivity(context)
            if (activity == null) {
                AuraAdsLog.w("Ads Meta interstitial show aborted: no Activity")
                return@post
            }
            synchronized(lock) {
                ensureAd(activity, placementId)
                // Each show request starts with a fresh retry budget of 4.
                loadRetryCount = 0
                val ad = interstitial
                val ready = ad != null && ad.isAdLoaded && !ad.isAdInvalidated
                AuraAdsLog.d("Ads Meta interstitial tryShow placement=$placementId ready=$ready")
                if (ready) {
                    pendingShowAfterLoad = false
                    // The ad is shown directly, so any outstanding request flag is dropped and its
                    // timeout disarmed.
                    loadRequestInFlight = false
                    AuraAdsSessionDiagnostics.disarmLoadTimeout("interstitial", placementId)
                    ad!!.show()
                } else {
                    // If a load is already in flight, that load's onAdLoaded shows the ad;
                    // otherwise a new request is started.
                    pendingShowAfterLoad = true
                    loadInterstitialIfIdle(placementId, "tryShowInterstitial")
                }
            }
        }
    }
}

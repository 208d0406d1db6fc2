/*
 * Starts the AppLovin MAX SDK once per process after internet is validated, first with a key
 * embedded in code and then with a key from remote config. initFromRemote records the start time
 * and defers to initAfterNetworkReady. That method calls startMaxIfNeeded right away with the
 * local key, and again from a main-thread coroutine once the remote payload arrives or a 12-second
 * timeout passes. An AtomicBoolean lets only the first start go through, so the later call
 * normally just logs a skip. Once MAX reports initialized, through its listener or two delayed
 * polls, MaxSdkInitGate is marked ready and interstitial warm-up attempts are scheduled on the
 * resumed activity.
 */
package com.pelmenia.kaizerus.ads

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.AuraRemotePayload
import com.pelmenia.kaizerus.util.StartupTiming

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide singleton, so its guard, handler and coroutine scope are shared by every caller.
 */
object MaxAdsBootstrap {
    private const val TAG = "MaxAdsBootstrap"
    /**
     * Holds the keySource ("local", "remote" or "local_empty_retry") of the last start that passed
     * the guard, and stays set even if that start then throws.
     */
    @Volatile
    var lastSdkKeySource: String? = null
        private set

    /**
     * Main.immediate runs launched blocks without redispatch when already on the main thread, and
     * SupervisorJob keeps one failed launch from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Lets only one initialize call proceed; it is reset only when initialize throws
     * synchronously.
     */
    private val initStarted = AtomicBoolean(false)
    /**
     * Every delayed poll and warm-load retry is posted here, so all of them run on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts MAX with the local key if there is one, then fetches remote config and
     * tries a second init with the remote key (or the local key if none was found before).
     */
    private fun initAfterNetworkReady(application: Application) {
        // The trimmed literal is non-empty, so localKey is non-null and the local start below runs
        // on every call.
        val localKey = "URCXclidZq6ygXcBTKS_eSxZlA1NrFXnqPBpVTKhTBqvy8pWVtucCwX1kkeuo1wKXAD66gDUVgp8cwOKpiykgD"
            .trim()
            .takeIf { it.isNotEmpty() }

        if (localKey != null) {
            AuraAdsLog.i("Ads MAX bootstrap: init from local BuildConfig key (len=${localKey.length})")
            startMaxIfNeeded(application, localKey, "local")
        } else {
            AuraAdsLog.i("Ads MAX bootstrap: no local APPLOVIN_SDK_KEY; waiting for remote fetch if any")
        }

        // Runs even after a local start; if that start already set initStarted, the
        // startMaxIfNeeded call below only logs a skip.
        scope.launch {
            val payload =
                try {
                    // A timeout throws TimeoutCancellationException, which is an Exception, so it
                    // lands in the catch and payload becomes null, the same as a failed fetch.
                    withTimeout(12_000L) { AuraRemoteConfig.fetchOrGetCachedPayload() }
                } catch (e: Exception) {
                    AuraAdsLog.logThrowable("Ads MAX bootstrap remote fetch exception", e)
                    null
                }
            val remoteKey =
                payload?.applovinSdkKey
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }

            // A remote key wins; without one, the literal is retried only when localKey was null,
            // otherwise resolvedKey is null and the launch ends at the check below.
            val resolvedKey =
                when {
                    remoteKey != null -> remoteKey
                    localKey == null -> "URCXclidZq6ygXcBTKS_eSxZlA1NrFXnqPBpVTKhTBqvy8pWVtucCwX1kkeuo1wKXAD66gDUVgp8cwOKpiykgD"
                        .trim().takeIf { it.isNotEmpty() }
                    else -> null
                }

            if (resolvedKey.isNullOrEmpty()) {
                AuraAdsLog.w("Ads MAX bootstrap: no SDK key from remote or local — MAX will not initialize")
                return@launch
            }

            // A null payload, from a failed or timed-out fetch, does not block init; only an
            // explicit showAds=false does.
            if (payload != null && !payload.showAds) {
                Log.i("AuraAds", "Ads MAX bootstrap: show_ads=false — skipping MAX init on remote bootstrap path")
                return@launch
            }

            // A non-null resolvedKey without a remote key can only come from the localKey == null
            // branch, hence that label.
            val source = if (remoteKey != null) "remote" else "local_empty_retry"
            AuraAdsLog.i("Ads MAX bootstrap: second init path keySource=$source keyLen=${resolvedKey.length}")
            startMaxIfNeeded(application, resolvedKey, source)
        }
    }

    /**
     * Runs the MAX bootstrap once internet is validated.
     */
    @JvmStatic
    fun initFromRemote(application: Application) {
        // The matching sdkInitEnd is recorded in startMaxIfNeeded on success, on an
        // already-started skip, or on a synchronous failure.
        StartupTiming.sdkInitStart("AppLovin", System.currentTimeMillis())
        runWhenInternetValidated(application) {
            initAfterNetworkReady(application)
        }
    }

    /**
     * Logs an ads policy summary after MAX init.
     */
    private fun logPostInitSummary(application: Application, keySource: String) {
        // With nothing cached, a positionally built default payload is used so the summary can
        // still be logged.
        val payload = AuraRemoteConfig.peekCachedPayload() ?: AuraRemotePayload(
            false, true, null, 0, null, null, null, null, null, null, null, null, null, null, null, null,
            false, null, false, false,
        )
        val selection = AdNetworkSelection.from(payload)
        val interstitialUnit = selection.interstitialUnitOrPlacement(payload).orEmpty()
        val bannerUnit = selection.bannerUnitOrPlacement(payload).orEmpty()
        val nativeUnit = selection.nativeUnitOrPlacement(payload).orEmpty()
        // A non-positive interstitialAfterClicks falls back to the default, so a configured 0
        // becomes DEFAULT_INTERSTITIAL_AFTER_CLICKS.
        val afterClicks = if (payload.interstitialAfterClicks > 0) payload.interstitialAfterClicks else AppLovinAdUnitIds.DEFAULT_INTERSTITIAL_AFTER_CLICKS

        // Any exception from getInstance or isInitialized is counted as not initialized.
        val sdkInitialized =
            try {
                AppLovinSdk.getInstance(application).isInitialized
            } catch (_: Exception) {
                false
            }

        val adsEnabled = payload.showAds
        // A format counts as enabled when ads are on, it has a non-blank unit, and its provider is
        // not AppLovin or MAX is initialized; interstitials also need afterClicks > 0.
        val interstitialEnabled =
            adsEnabled &&
                interstitialUnit.isBlank().not() &&
                afterClicks > 0 &&
                (selection.interstitialProvider != AdSdkProvider.APPLOVIN || sdkInitialized)

        val bannerEnabled =
            adsEnabled &&
                bannerUnit.isBlank().not() &&
                (selection.bannerProvider != AdSdkProvider.APPLOVIN || sdkInitialized)
        val nativeEnabled =
            adsEnabled &&
                nativeUnit.isBlank().not() &&
                (selection.nativeProvider != AdSdkProvider.APPLOVIN || sdkInitialized)

        AuraAdsLog.summary(
            maxSdkInitialized = sdkInitialized,
            maxKeySource = keySource,
            interstitialEnabled = interstitialEnabled,
            bannerEnabled = bannerEnabled,
            nativeEnabled = nativeEnabled,
            interstitialUnitId = interstitialUnit,
            bannerUnitId = bannerUnit,
            nativeUnitId = nativeUnit,
            interstitialEveryClicks = afterClicks,
            null,
        )
    }

    /**
     * Warms the interstitial after a delay, retrying while config or a resumed activity is missing.
     */
    private fun scheduleInterstitialWarmLoad() {
        // The first attempt comes 1600 ms after this call; tryWarmInterstitial handles the
        // retries.
        mainHandler.postDelayed({ tryWarmInterstitial(0) }, 1600L)
    }

    /**
     * Retries every 280 ms while no payload is cached or no activity is resumed, for attempts 0
     * through 15: that is 16 tries, the last at 1600 + 15 × 280 = 5800 ms, and then it stops
     * silently. showAds=false or a blank interstitial unit ends it with no retry.
     */
    private fun tryWarmInterstitial(attempt: Int) {
        val activity = ForegroundActivityTracker.resumedActivity()
        val payload = AuraRemoteConfig.peekCachedPayload() ?: run {
            if (attempt < 15) {
                mainHandler.postDelayed(
                    { tryWarmInterstitial(attempt + 1) },
                    280L,
                )
            }
            return
        }
        if (!payload.showAds) {
            AuraAdsLog.d("Skipping interstitial warm load due to show_ads=false")
            return
        }
        val interstitialUnit = AdNetworkSelection.from(payload).interstitialUnitOrPlacement(payload)
        if (!interstitialUnit.isNullOrBlank()) {
            if (activity != null) {
                InterstitialAdRouter.warmLoad(activity, payload)
            } else if (attempt < 15) {
                mainHandler.postDelayed({ tryWarmInterstitial(attempt + 1) }, 280L)
            }
        }
    }

    /**
     * Fallback poll: once MAX reports initialized, marks the SDK ready and schedules interstitial warm-up.
     */
    private fun pollSdkInitialized(application: Application) {
        // Exceptions are swallowed, and a not-yet-initialized SDK leaves this poll with no effect
        // and no reschedule.
        try {
            val sdk = AppLovinSdk.getInstance(application)
            if (sdk.isInitialized) {
                AuraAdsLog.d(
                    "Ads MAX SDK fallback poll: isInitialized=true → MaxSdkInitGate.markReady + warm interstitial",
                )
                MaxSdkInitGate.markReady(application)
                scheduleInterstitialWarmLoad()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Polls at 1200 ms and 3500 ms cover a listener that does not call back; together with the
     * listener, markReady and warm-up scheduling can run up to three times per init.
     */
    private fun scheduleSdkReadyFallback(application: Application) {
        mainHandler.postDelayed({ pollSdkInitialized(application) }, 1200L)
        mainHandler.postDelayed({ pollSdkInitialized(application) }, 3500L)
    }

    /**
     * Initializes MAX only once; the guard is reset if initialization throws synchronously.
     */
    private fun startMaxIfNeeded(application: Application, sdkKey: String, keySource: String) {
        // A second caller, such as the remote path after a local start, exits here but still
        // records sdkInitEnd.
        if (!initStarted.compareAndSet(false, true)) {
            AuraAdsLog.d("Ads MAX init skipped: already started (initStarted=true)")
            StartupTiming.sdkInitEnd("AppLovin", System.currentTimeMillis())
            return
        }
        // Set before initialize, so it names this attempt even if the listener never fires.
        lastSdkKeySource = keySource
        try {
            AuraAdsLog.i("Ads MAX init start keySource=$keySource sdkKeyLen=${sdkKey.length}")
            val config =
                AppLovinSdkInitializationConfiguration
                    .builder(sdkKey, application)
                    .setMediationProvider(AppLovinMediationProvider.MAX)
                    .build()

            // The listener runs its steps in order: diagnostics, timing end, the summary log, then
            // gate ready and warm-up scheduling.
            AppLovinSdk.getInstance(application).initialize(
                config,
                object : AppLovinSdk.SdkInitializationListener {
                    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
                        AuraAdsLog.i("Ads MAX init success keySource=$keySource config=$configuration")
                        AuraAdsSessionDiagnostics.noteSdkInitialized()
                        StartupTiming.sdkInitEnd("AppLovin", System.currentTimeMillis())
                        logPostInitSummary(application, keySource)
                        MaxSdkInitGate.markReady(application)
                        scheduleInterstitialWarmLoad()
                    }
                },
            )
            // Reached only when initialize returned without throwing.
            scheduleSdkReadyFallback(application)
        } catch (e: Exception) {
            AuraAdsSessionDiagnostics.recordSdkInitSyncFailure("sync_init ${e.javaClass.simpleName}: ${e.message}")
            AuraAdsLog.logThrowable("Ads MAX init failed synchronously keySource=$keySource", e)
            StartupTiming.sdkInitEnd("AppLovin", System.currentTimeMillis())
            // Clearing the guard lets the later call in initAfterNetworkReady try again, for
            // example with the remote key.
            initStarted.set(false)
        }
    }

}

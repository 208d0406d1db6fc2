/*
 * Runs the Home screen start-up work. It records a visit, fetches the remote payload with its
 * rating gate, and starts ad providers when the global ads switch allows it. It then decides which
 * ad slots the UI may compose and logs why each one is eligible or blocked. Results leave only
 * through the passed MutableState holders: auraPayload first, then the banner and native flags,
 * and last the rating-prompt flag after a short wait. The ad flags are written before either
 * rating early return, so ad state is published even when no prompt follows.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.pelmenia.kaizerus.ads.AdNetworkSelection
import com.pelmenia.kaizerus.ads.AdSdkProvider
import com.pelmenia.kaizerus.ads.AdsGlobalGate
import com.pelmenia.kaizerus.ads.AdsProviderInitializer
import com.pelmenia.kaizerus.ads.AppLovinAdUnitIds
import com.pelmenia.kaizerus.ads.AuraAdsLog
import com.pelmenia.kaizerus.ads.MaxAdsBootstrap
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.AuraRemotePayload
import com.pelmenia.kaizerus.data.UserPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun homeScreenLaunchFlow(
    scope: CoroutineScope,
    appContext: Context,
    inspectionMode: Boolean,
    auraPayload: MutableState<AuraRemotePayload?>,
    nativeAdsAllowed: MutableState<Boolean>,
    bannerAdsAllowed: MutableState<Boolean>,
    showRatingPrompt: MutableState<Boolean>
) {
            // Every Home start counts as a visit, whatever the remote gate says.
            val homeVisits = UserPrefs.recordHomeScreenVisit(appContext)
            // Returns a Pair. The payload drives every ad decision below, and the gate object
            // supplies networkSuccess for logging and remoteGateEnabled for the rating prompt.
            val bootstrap =
                AuraRemoteConfig.fetchPayloadAndRatingGate(true)
            val payload = bootstrap.first
            val bootstrapGate = bootstrap.second
            // Published before any ad work, so the UI has the payload even if a later step throws.
            auraPayload.value = payload

            if (AdsGlobalGate.enabled(payload)) {
                // The cast requires appContext to be the Application object itself; an Activity or
                // other Context would throw ClassCastException here.
                AdsProviderInitializer.onPayloadUpdated(appContext as Application, payload)
            } else {
                Log.i(
                    "AuraAds",
                    "Ads global switch = false — skipping AdsProviderInitializer",
                )
            }

            // Sampled once; any failure to query the SDK counts as "not initialized".
            val maxInitialized = try {
                AppLovinSdk.getInstance(appContext).isInitialized
            } catch (_: Exception) {
                false
            }

            val selection = AdNetworkSelection.from(payload)
            val interstitialId = selection.interstitialUnitOrPlacement(payload).orEmpty()
            val cadence = payload.interstitialAfterClicks
            val bannerUnit = selection.bannerUnitOrPlacement(payload).orEmpty()
            val nativeUnit = selection.nativeUnitOrPlacement(payload).orEmpty()
            // A remote value of 3 gives a threshold of 3, while 0 or a negative value falls back
            // to the AppLovin default constant.
            val interstitialThreshold =
                if (cadence > 0) cadence else AppLovinAdUnitIds.DEFAULT_INTERSTITIAL_AFTER_CLICKS
            val adsEnabled = AdsGlobalGate.enabled(payload)
            // The MAX readiness check applies only when the provider is APPLOVIN. A non-blank unit
            // from any other provider is allowed even when maxInitialized is false.
            val nativeAllowed =
                adsEnabled &&
                    !inspectionMode &&
                    nativeUnit.isNotBlank() &&
                    when (selection.nativeProvider) {
                        AdSdkProvider.APPLOVIN -> maxInitialized
                        else -> true
                    }
            val bannerAllowed =
                adsEnabled &&
                    !inspectionMode &&
                    bannerUnit.isNotBlank() &&
                    when (selection.bannerProvider) {
                        AdSdkProvider.APPLOVIN -> maxInitialized
                        else -> true
                    }
            nativeAdsAllowed.value = nativeAllowed
            bannerAdsAllowed.value = bannerAllowed
            // Unlike the banner and native flags, this one ignores inspectionMode and is only
            // logged, not written to a state holder here.
            val interstitialEligible =
                adsEnabled &&
                    interstitialId.isNotBlank() &&
                    interstitialThreshold > 0 &&
                    when (selection.interstitialProvider) {
                        AdSdkProvider.APPLOVIN -> maxInitialized
                        else -> true
                    }
            // The first matching branch wins, so only one cause is logged. For example, ads
            // switched off with a blank id reports the global gate. Here the MAX check comes
            // before the blank-id check, while the native and banner reasons check in the opposite
            // order.
            val whyInterstitialBlocked =
                when {
                    !adsEnabled ->
                        "show_ads=false (global remote gate)"
                    selection.interstitialProvider == AdSdkProvider.APPLOVIN && !maxInitialized ->
                        "AppLovin interstitial: MAX not initialized yet"
                    interstitialId.isBlank() ->
                        "blank interstitial id for provider=${selection.interstitialProvider}"
                    interstitialThreshold <= 0 -> "interstitial_after_clicks effective threshold is 0"
                    else -> "eligible (click-gated via InterstitialClickCoordinator)"
                }
            val nativeReason =
                when {
                    !adsEnabled -> "show_ads=false (global remote gate)"
                    inspectionMode -> "Compose inspection/preview — UI ads suppressed"
                    nativeUnit.isBlank() ->
                        "blank native id for provider=${selection.nativeProvider}"
                    selection.nativeProvider == AdSdkProvider.APPLOVIN && !maxInitialized ->
                        "AppLovin native: MAX not initialized"
                    else -> "eligible"
                }
            val bannerReason =
                when {
                    !adsEnabled -> "show_ads=false (global remote gate)"
                    inspectionMode -> "Compose inspection/preview — UI ads suppressed"
                    bannerUnit.isBlank() ->
                        "blank banner id for provider=${selection.bannerProvider}"
                    selection.bannerProvider == AdSdkProvider.APPLOVIN && !maxInitialized ->
                        "AppLovin banner: MAX not initialized"
                    else -> "eligible"
                }
            AuraAdsLog.d(
                "Ads remote payload gate: networkSuccess=${bootstrapGate.networkSuccess} " +
                    "(false often means fallback cache — ad field origins may not be fresh network JSON)",
            )
            AuraAdsLog.traceAdGates(
                inspectionMode,
                interstitialEligible,
                bannerAllowed,
                nativeAllowed,
                whyInterstitialBlocked,
                bannerReason,
                nativeReason,
            )
            AuraAdsLog.summary(
                maxInitialized,
                MaxAdsBootstrap.lastSdkKeySource,
                interstitialEligible,
                bannerAllowed,
                nativeAllowed,
                interstitialId,
                bannerUnit,
                nativeUnit,
                interstitialThreshold,
                bootstrapGate.networkSuccess,
            )
            AuraAdsLog.d(
                "Ads banner UI slot willCompose=$bannerAllowed unitLen=${bannerUnit.length} " +
                    "provider=${selection.bannerProvider}",
            )
            AuraAdsLog.d(
                "Ads native UI slot willCompose=$nativeAllowed unitLen=${nativeUnit.length} " +
                    "provider=${selection.nativeProvider}",
            )

            // Read after the network fetch, so a rating completed during the fetch is taken into
            // account.
            val freshRatingSnapshot = UserPrefs.ratingDebugState(appContext)
            // Past the two early returns below, this is always true, so the assignment after the
            // delay sets the prompt to visible.
            val shouldShowRatingPrompt =
                bootstrapGate.remoteGateEnabled && !freshRatingSnapshot.ratingCompleted
            // Both early returns skip the delay and leave the already published ad flags
            // untouched.
            if (!bootstrapGate.remoteGateEnabled) {
                showRatingPrompt.value = false
                return
            }
            if (freshRatingSnapshot.ratingCompleted) {
                showRatingPrompt.value = false
                return
            }
            // The prompt appears 1,200 ms later, only if scope is still active then and UserPrefs'
            // rules (visits, launches, display count, cooldowns) offer it; each display is recorded.
            delay(1_200)
            // isActive is checked on the passed scope, not on the current coroutine. UserPrefs
            // decides from the visit count recorded at the start of this run.
            if (scope.isActive && UserPrefs.shouldOfferRatingPrompt(appContext, homeVisits)) {
                showRatingPrompt.value = shouldShowRatingPrompt
                UserPrefs.markRatingPromptDisplayed(appContext)
            }
}

/**
 * Opens this app's store page so the user can rate it: the store app's market link first, the
 * web page when no store app handles it.
 */
internal fun openPlayStoreForRating(activity: Activity) {
    val id = activity.packageName
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
    } catch (_: ActivityNotFoundException) {
        // Reached only when no activity handles the market scheme. An ActivityNotFoundException
        // thrown by this call propagates to the caller.
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id"))
        )
    }
}

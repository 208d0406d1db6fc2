/*
 * Forwards interstitial preloading and showing to one of three provider controllers, picked per
 * call from the remote payload through AdNetworkSelection. Both entry points run in the same
 * order: the global ads gate, then the provider and its unit or placement id, then a return if
 * that id is null or blank, and only then the controller call. Nothing is stored here, so each
 * call reads the payload again and a changed payload takes effect on the next call.
 */
package com.pelmenia.kaizerus.ads

import android.app.Activity
import android.content.Context
import com.pelmenia.kaizerus.data.AuraRemotePayload

/**
 * Routes interstitial warm-load and show calls to the controller of the provider chosen by
 * [AdNetworkSelection.interstitialUnitOrPlacement].
 */
object InterstitialAdRouter {

    fun warmLoad(activity: Activity, payload: AuraRemotePayload) {
        if (AdsGlobalGate.shouldBlock(payload, "interstitial warmLoad")) return
        val selection = AdNetworkSelection.from(payload)
        val unit = selection.interstitialUnitOrPlacement(payload)
        if (unit.isNullOrBlank()) {
            AuraAdsLog.w(
                "Ads interstitial warmLoad skipped: no unit/placement for provider=${selection.interstitialProvider} " +
                    "(check interstitial_ad_unit_id / admob_interstitial_ad_unit_id / meta_interstitial_placement_id)",
            )
            return
        }
        // Logs only the length of the id, not the id itself.
        AuraAdsLog.d(
            "Ads interstitial warmLoad routing provider=${selection.interstitialProvider} unitLen=${unit.length}",
        )
        when (selection.interstitialProvider) {
            AdSdkProvider.APPLOVIN -> MaxInterstitialController.warmLoad(activity, unit)
            AdSdkProvider.ADMOB -> AdMobInterstitialController.warmLoad(activity, unit)
            AdSdkProvider.META -> MetaInterstitialController.warmLoad(activity, unit)
        }
    }

    /**
     * Repeats the gate and unit checks of warmLoad, so a show attempt is still gated, and skipped
     * for a blank unit, even if warmLoad never ran.
     */
    fun tryShowInterstitial(sourceContext: Context, payload: AuraRemotePayload) {
        if (AdsGlobalGate.shouldBlock(payload, "interstitial tryShow")) return
        val selection = AdNetworkSelection.from(payload)
        val unit = selection.interstitialUnitOrPlacement(payload)
        if (unit.isNullOrBlank()) {
            AuraAdsLog.w("Ads interstitial tryShow skipped: no unit/placement for provider=${selection.interstitialProvider}")
            return
        }
        AuraAdsLog.d("Ads interstitial tryShow routing provider=${selection.interstitialProvider}")
        when (selection.interstitialProvider) {
            AdSdkProvider.APPLOVIN -> MaxInterstitialController.tryShowInterstitial(sourceContext, unit)
            AdSdkProvider.ADMOB -> AdMobInterstitialController.tryShowInterstitial(sourceContext, unit)
            AdSdkProvider.META -> MetaInterstitialController.tryShowInterstitial(sourceContext, unit)
        }
    }
}

/*
 * Receives MAX banner view callbacks, logging display and click events and feeding load and
 * display outcomes into session diagnostics. Both load callbacks set the shared BannerLoadFlight
 * settled, so disposal can tell whether the view was released before its first load answer.
 */
package com.pelmenia.kaizerus.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

internal class BannerAdListener(private val flight: BannerLoadFlight) : MaxAdViewAdListener {
    /**
     * Expand and collapse events are ignored.
     */
    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AuraAdsLog.d("Ads banner displayed unit=${ad.adUnitId}")
    }

    override fun onAdHidden(ad: MaxAd) {
        AuraAdsLog.d("Ads banner hidden unit=${ad.adUnitId}")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AuraAdsSessionDiagnostics.recordDisplayFailure("banner", ad.adUnitId, error, "display")
        AuraAdsLog.maxError("Ads banner display failed unit=${ad.adUnitId}", error)
    }

    override fun onAdClicked(ad: MaxAd) {
        AuraAdsLog.d("Ads banner clicked unit=${ad.adUnitId}")
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Setting settled here stops the disposal path from recording a mid-flight detach once a
        // load result has arrived.
        flight.settled = true
        AuraAdsSessionDiagnostics.recordLoadSuccess("banner", ad.adUnitId)
        AuraAdsLog.d("Ads banner load success unit=${ad.adUnitId} networkName=${ad.networkName}")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        flight.settled = true
        AuraAdsSessionDiagnostics.recordMaxLoadFailure("banner", adUnitId, error, "load")
        AuraAdsLog.maxError("Ads banner load failed unit=$adUnitId", error)
        // The dashboard hint is logged at most once per process, on the first banner load failure.
        if (bannerDashboardHintOnce()) {
            AuraAdsLog.w(
                "If AppLovinSdk also logs 'Unknown ad format: REWARDED_INTER' for this unit, open MAX → Ad units → confirm " +
                    "this ID is **Banner** and the waterfall uses only banner‑compatible networks (no rewarded‑only / wrong template lines).",
            )
        }
    }
}

/*
 * Shows a Meta Audience Network banner, 50 dp high, inside Compose by wrapping an AdView in
 * AndroidView. The factory initializes the SDK and creates the view. It then starts one load with
 * a listener that reports success or failure to AuraAdsSessionDiagnostics and the log, and arms a
 * load timeout after the request is issued. onRelease destroys the view when it leaves
 * composition.
 */
package com.pelmenia.kaizerus.ads

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

@Composable
fun MetaBannerAd(placementId: String, modifier: Modifier = Modifier) {
    // With a blank placement id nothing is composed at all: only a warning is logged, and no view,
    // load or timeout is created.
    if (placementId.isBlank()) {
        AuraAdsLog.w("Ads Meta banner skipped: blank placement id")
        return
    }
    // The factory runs only when the view is created, so a recomposition does not reload the
    // banner. With no update lambda, a new placementId is not applied to a view that already
    // exists.
    AndroidView(
        factory = { ctx ->
            MetaAudienceBootstrap.ensureInitialized(ctx.applicationContext as Application)
            val adView = AdView(ctx, placementId, AdSize.BANNER_HEIGHT_50)
            adView.loadAd(
                adView.buildLoadAdConfig()
                    .withAdListener(
                        object : AdListener {
                            override fun onError(ad: Ad, error: AdError) {
                                // The failure is recorded in diagnostics before the error is
                                // logged; the "meta_banner" tag marks the source of the failure.
                                AuraAdsSessionDiagnostics.recordThirdPartyLoadFailure(
                                    "banner",
                                    placementId,
                                    error.errorCode,
                                    error.errorMessage,
                                    "meta_banner",
                                )
                                AuraAdsLog.e(
                                    "Ads Meta banner failed placement=$placementId code=${error.errorCode} msg=${error.errorMessage}",
                                )
                            }

                            override fun onAdLoaded(ad: Ad) {
                                AuraAdsSessionDiagnostics.recordLoadSuccess("banner", placementId)
                                AuraAdsLog.i("Ads Meta banner loaded placement=$placementId")
                            }

                            // Clicks and impressions are received but deliberately ignored; only
                            // load outcomes are reported.
                            override fun onAdClicked(ad: Ad) {}

                            override fun onLoggingImpression(ad: Ad) {}
                        },
                    ).build(),
            )
            AuraAdsLog.d("Ads Meta banner loadAd() placement=$placementId")
            AuraAdsSessionDiagnostics.armLoadTimeout("banner", placementId)
            adView
        },
        modifier = modifier,
        onRelease = { view -> view.destroy() },
    )
}

/*
 * Shows a Compose-hosted standard banner ad, or nothing when the unit id is blank. AndroidView
 * receives a factory and a release callback. The factory makes sure the ads SDK is initialized and
 * builds an AdView. It attaches a listener that reports load success or failure to session
 * diagnostics and the log, then arms a load timeout just before requesting the ad. The release
 * callback destroys the view.
 */
package com.pelmenia.kaizerus.ads

import android.app.Application
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Banner estándar ([AdSize.BANNER]) del Google Mobile Ads SDK.
 * No se muestra nada si [adUnitId] está en blanco; la vista se destruye al liberarse.
 */
@Composable
fun AdMobBannerAd(
    adUnitId: String,
    modifier: Modifier = Modifier
) {
    if (adUnitId.isBlank()) {
        AuraAdsLog.w("Ads AdMob banner skipped: blank ad unit id")
        return
    }
    // remember keyed on adUnitId keeps the same factory lambda across recompositions and builds a
    // new one only when the unit id changes.
    val unitFactory = remember(adUnitId) { { ctx: Context -> createBannerView(ctx, adUnitId) } }
    // The release lambda depends on no argument, so it is created once and reused.
    val unitRelease = remember { { view: AdView -> destroyBannerView(view) } }
    AndroidView(
        factory = unitFactory,
        modifier = modifier,
        onRelease = unitRelease
    )
}

private fun createBannerView(ctx: Context, adUnitId: String): AdView {
    // The cast requires the application context to be an Application; initialization runs before
    // the AdView is constructed.
    AdMobSdkBootstrap.ensureInitialized(ctx.applicationContext as Application)
    return AdView(ctx).apply {
        setAdSize(AdSize.BANNER)
        this.adUnitId = adUnitId
        adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                AuraAdsSessionDiagnostics.recordThirdPartyLoadFailure(
                    "banner",
                    adUnitId,
                    error.code,
                    error.message,
                    "admob_banner",
                )
                AuraAdsLog.e(
                    "Ads AdMob banner failed unit=$adUnitId code=${error.code} msg=${error.message}",
                )
            }

            override fun onAdLoaded() {
                AuraAdsSessionDiagnostics.recordLoadSuccess("banner", adUnitId)
                AuraAdsLog.i("Ads AdMob banner loaded unit=$adUnitId")
            }
        }
        AuraAdsLog.d("Ads AdMob banner loadAd() unit=$adUnitId")
        // The timeout is armed right before loadAd so its window covers the whole request that the
        // listener above later reports on.
        AuraAdsSessionDiagnostics.armLoadTimeout("banner", adUnitId)
        loadAd(AdRequest.Builder().build())
    }
}

/**
 * Runs from AndroidView's onRelease when the view leaves the composition.
 */
private fun destroyBannerView(view: AdView) {
    view.destroy()
}

package com.pelmenia.kaizerus.ads

import android.app.Application
import android.util.Log
import com.pelmenia.kaizerus.data.AuraRemotePayload

/**
 * Starts AdMob / Meta SDK setup when remote JSON selects `admob` / `meta` for any format.
 *
 * Format-level switches use only their own key: `native_ads` / `banner_ads` / `interstitial_ads`.
 */
internal object AdsProviderInitializer {

    fun onPayloadUpdated(app: Application, payload: AuraRemotePayload) {
        // Returns before resolving a selection, so a show_ads=false payload neither fills the
        // selection cache nor logs its config.
        if (!payload.showAds) {
            Log.i("AuraAds", "Ads global switch = false — skipping AdMob/Meta standalone init")
            return
        }
        val sel = AdNetworkSelection.from(payload)
        val needMeta = sel.nativeProvider == AdSdkProvider.META ||
            sel.bannerProvider == AdSdkProvider.META ||
            sel.interstitialProvider == AdSdkProvider.META
        val needAdMob = sel.nativeProvider == AdSdkProvider.ADMOB ||
            sel.bannerProvider == AdSdkProvider.ADMOB ||
            sel.interstitialProvider == AdSdkProvider.ADMOB
        // This runs on every payload update. AdMobSdkBootstrap acts only on its first call, and a
        // provider that is no longer selected stays initialized.
        if (needAdMob) {
            AdMobSdkBootstrap.ensureInitialized(app)
        }
        if (needMeta) {
            MetaAudienceBootstrap.ensureInitialized(app)
        }
    }
}

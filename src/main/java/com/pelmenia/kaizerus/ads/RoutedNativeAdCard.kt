package com.pelmenia.kaizerus.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.pelmenia.kaizerus.data.AuraRemotePayload

/**
 * Routes to nativeProvider only. A preloaded native ad is preferred over a fresh load.
 */
@Composable
fun RoutedNativeAdCard(
    payload: AuraRemotePayload,
    /** Optional hint used to consume/replace preloaded native ads. */
    adUnitId: String? = null,
    modifier: Modifier = Modifier
) {
    if (AdsGlobalGate.shouldBlock(payload, "native composable")) return
    val selection = AdNetworkSelection.from(payload)
    val unitId = selection.nativeUnitOrPlacement(payload)
    val selectedProvider = selection.nativeProvider
    // Same rule as the banner: AppLovin with a blank id returns below without logging.
    if (selectedProvider != AdSdkProvider.APPLOVIN && unitId.isNullOrBlank()) {
        LaunchedEffect(selectedProvider) {
            AuraAdsLog.e(
                "Ads native: provider=${selection.nativeProvider} selected but no ad unit/placement id " +
                    "(native_ad_unit_id for AppLovin, admob_native_ad_unit_id for AdMob, meta_native_placement_id for Meta). " +
                    "Not loading another network."
            )
        }
        return
    }
    if (unitId.isNullOrBlank()) return
    AuraAdsLog.d("Ads native compose: actual provider=$selectedProvider unitLen=${unitId.length}")

    // The preload cache is checked only when a hint is passed. Without one, every card loads fresh
    // from unitId, not from the hint.
    // Remembered, so a recomposition keeps the ad it took instead of consuming another one.
    val cached = remember(adUnitId, selection.nativeProvider) {
        val taken = adUnitId?.let { NativeAdPreloadManager.consume(it, selection.nativeProvider) }
        // If a preloaded ad was used, refill it in the background.
        if (adUnitId != null && taken != null) {
            NativeAdPreloadManager.warmReplaceAsync(payload, adUnitId)
        }
        taken
    }

    when (selectedProvider) {
        AdSdkProvider.APPLOVIN -> {
            // The safe cast yields null for a cached entry of another provider's type, so the card
            // then loads fresh by unitId.
            val max = cached as? NativeAdPreloadManager.CachedNative.Max
            if (max != null) {
                MaxNativeAdCardCached(max, modifier)
            } else {
                MaxNativeAdCard(unitId, modifier)
            }
        }
        AdSdkProvider.ADMOB -> {
            val mob = cached as? NativeAdPreloadManager.CachedNative.AdMob
            if (mob != null) {
                AdMobNativeAdCardCached(mob, modifier)
            } else {
                AdMobNativeAdCard(unitId, modifier)
            }
        }
        AdSdkProvider.META -> {
            val meta = cached as? NativeAdPreloadManager.CachedNative.Meta
            if (meta != null) {
                MetaNativeAdCardCached(meta, modifier)
            } else {
                MetaNativeAdCard(unitId, modifier)
            }
        }
    }
}

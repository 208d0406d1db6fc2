/*
 * Shows a Compose banner ad for the single provider that the remote payload selects, or shows
 * nothing. The global gate runs first. The selection then supplies both the provider and its unit
 * or placement id. A missing id logs an error for AdMob and Meta, but returns silently for
 * AppLovin.
 */
package com.pelmenia.kaizerus.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.pelmenia.kaizerus.data.AuraRemotePayload

/**
 * Uses [AdNetworkSelection.bannerProvider] only.
 * No cross-provider fallback: when the selected provider has no id, nothing is loaded.
 */
@Composable
fun RoutedBannerAd(
    payload: AuraRemotePayload,
    modifier: Modifier = Modifier
) {
    if (AdsGlobalGate.shouldBlock(payload, "banner composable")) return
    val selection = AdNetworkSelection.from(payload)
    val unitId = selection.bannerUnitOrPlacement(payload)
    val selectedProvider = selection.bannerProvider
    // An AppLovin selection with a blank id skips this error and ends at the plain return below.
    if (selectedProvider != AdSdkProvider.APPLOVIN && unitId.isNullOrBlank()) {
        // Keyed on the provider, the log fires once while this branch stays composed, not on every
        // recomposition.
        LaunchedEffect(selectedProvider) {
            AuraAdsLog.e(
                "Ads banner: provider=${selection.bannerProvider} selected but no ad unit/placement id " +
                    "(banner_ad_unit_id / admob_banner_ad_unit_id / meta_banner_placement_id). Not loading another network."
            )
        }
        return
    }
    if (unitId.isNullOrBlank()) return
    AuraAdsLog.d("Ads banner compose: actual provider=$selectedProvider unitLen=${unitId.length}")
    when (selectedProvider) {
        AdSdkProvider.APPLOVIN -> MaxBannerAd(unitId, modifier)
        AdSdkProvider.ADMOB -> AdMobBannerAd(unitId, modifier)
        AdSdkProvider.META -> MetaBannerAd(unitId, modifier)
    }
}

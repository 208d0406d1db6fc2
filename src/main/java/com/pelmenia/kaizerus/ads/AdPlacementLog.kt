/*
 * Writes one Logcat line per ad format saying whether its selected provider has an id to load
 * with; logPlacementConfig passes each format's provider and resolved id from AdNetworkSelection
 * into logOne. The JvmName puts these top-level functions into the Java class
 * AdNetworkSelectionKt.
 */
@file:JvmName("AdNetworkSelectionKt")

package com.pelmenia.kaizerus.ads

import android.util.Log
import com.pelmenia.kaizerus.data.AuraRemotePayload

private fun logOne(format: AuraAdsFormat, provider: AdSdkProvider, unit: String?) {
    // APPLOVIN counts as configured even without an id, matching the literal fallback in
    // AdNetworkSelection. For ADMOB or META with a blank id, the line names the missing JSON key.
    // Otherwise only the id's length is logged, such as unitLen=0 for a null APPLOVIN id.
    val configured = !unit.isNullOrBlank() || provider == AdSdkProvider.APPLOVIN
    val detail = if (unit.isNullOrBlank() && provider != AdSdkProvider.APPLOVIN) {
        " — NOT CONFIGURED (add ${requiredKeyHint(format, provider)} to JSON)"
    } else {
        " unitLen=${unit?.length ?: 0}"
    }
    Log.i(
        "AuraAds",
        "Ads placement: format=$format provider=$provider configured=$configured$detail",
    )
}

private fun requiredKeyHint(format: AuraAdsFormat, provider: AdSdkProvider): String = when (format to provider) {
    AuraAdsFormat.NATIVE to AdSdkProvider.ADMOB -> "admob_native_ad_unit_id"
    AuraAdsFormat.BANNER to AdSdkProvider.ADMOB -> "admob_banner_ad_unit_id"
    AuraAdsFormat.INTERSTITIAL to AdSdkProvider.ADMOB -> "admob_interstitial_ad_unit_id"
    AuraAdsFormat.NATIVE to AdSdkProvider.META -> "meta_native_placement_id"
    AuraAdsFormat.BANNER to AdSdkProvider.META -> "meta_banner_placement_id"
    AuraAdsFormat.INTERSTITIAL to AdSdkProvider.META -> "meta_interstitial_placement_id"
    else -> "ad unit id"
}

fun AdNetworkSelection.logPlacementConfig(payload: AuraRemotePayload) {
    logOne(AuraAdsFormat.NATIVE, nativeProvider, nativeUnitOrPlacement(payload))
    logOne(AuraAdsFormat.BANNER, bannerProvider, bannerUnitOrPlacement(payload))
    logOne(AuraAdsFormat.INTERSTITIAL, interstitialProvider, interstitialUnitOrPlacement(payload))
}

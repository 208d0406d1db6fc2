/*
 * Immutable data class holding one set of settings: on/off flags for ads, rating and WhatsApp
 * popups and onboarding, plus optional ad keys and unit IDs for several networks.
 */
package com.pelmenia.kaizerus.data

/**
 * Only showRatingPopup and applovinSdkKey have no default, so callers must pass both, though the
 * key may be null; otherwise ads stay on, the other flags stay off, IDs stay null and
 * interstitialAfterClicks is 0.
 */
data class AuraRemotePayload(
    val showRatingPopup: Boolean,
    val showAds: Boolean = true,

    val applovinSdkKey: String?,
    val interstitialAfterClicks: Int = 0,

    val interstitialAdUnitId: String? = null,
    val bannerAdUnitId: String? = null,
    val nativeAdUnitId: String? = null,
    val nativeAds: String? = null,
    val bannerAds: String? = null,
    val interstitialAds: String? = null,

    val admobNativeAdUnitId: String? = null,
    val admobBannerAdUnitId: String? = null,
    val admobInterstitialAdUnitId: String? = null,

    val metaNativePlacementId: String? = null,
    val metaBannerPlacementId: String? = null,
    val metaInterstitialPlacementId: String? = null,

    val showWhatsappPopup: Boolean = false,
    val whatsappChannelUrl: String? = null,
    val openFirstPageOnRelaunch: Boolean = false,
    val enableOnboardingProgressButtons: Boolean = false,
    val skipToHome: Boolean = false,
)

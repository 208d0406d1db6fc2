/*
 * Shows a Meta Audience Network native ad inside Compose. An AndroidView factory inflates an XML
 * layout and starts the load, and the card's fields are filled in as callbacks arrive. The ad
 * moves through load, then onAdLoaded (which fills the text and icon and asks for media), then
 * onMediaDownloaded (which binds the views for interaction and records success); onError records
 * the failure. A local destroyed flag is shared by the media callback and a cleanup Runnable kept
 * in the view's tag. onRelease runs that Runnable, so a released card skips binding and its ad is
 * unregistered and destroyed once.
 */
package com.pelmenia.kaizerus.ads

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.pelmenia.kaizerus.R

/**
 * Compose host for a Meta **native** unit: inflates [R.layout.native_max_ad_item], binds the loaded ad
 * into it with a [MediaView], and unregisters / destroys the ad when the view is released.
 */
@Composable
internal fun MetaNativeAdCard(placementId: String, modifier: Modifier = Modifier) {
    // With a blank id nothing is composed and no NativeAd is created.
    if (placementId.isBlank()) {
        AuraAdsLog.w("Ads Meta native skipped: blank placement id")
        return
    }
    // The factory runs once per view creation and there is no update block, so a later change of
    // placementId does not reload. The media slot is 140dp converted to pixels, for example 140 ×
    // 2.75 density = 385 px.
    AndroidView(
        factory = { context ->
            MetaAudienceBootstrap.ensureInitialized(context.applicationContext as Application)
            val adView =
                LayoutInflater.from(context).inflate(
                    R.layout.native_max_ad_item,
                    null,
                    false,
                )
            val titleView: TextView = adView.findViewById(R.id.native_ad_title)
            val bodyView: TextView = adView.findViewById(R.id.native_ad_body)
            val advertiserView: TextView = adView.findViewById(R.id.native_ad_advertiser)
            val ctaButton: Button = adView.findViewById(R.id.native_ad_cta)
            val iconImage: ImageView = adView.findViewById(R.id.native_ad_icon)
            val mediaFrame: FrameLayout = adView.findViewById(R.id.native_ad_media)
            mediaFrame.removeAllViews()
            val mediaView = MediaView(context)
            mediaFrame.addView(
                mediaView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (140 * context.resources.displayMetrics.density).toInt(),
                ),
            )
            val nativeAd = NativeAd(context, placementId)
            var destroyed = false
            val loadConfig =
                nativeAd.buildLoadAdConfig()
                    .withAdListener(
                        object : NativeAdListener {
                            // Callbacks for any other Ad instance are ignored. The text is set
                            // before media exists, so it can show before the view is bound for
                            // interaction.
                            override fun onAdLoaded(ad: Ad) {
                                if (ad != nativeAd) return
                                titleView.text = nativeAd.adHeadline
                                bodyView.text = nativeAd.adBodyText
                                advertiserView.text = nativeAd.advertiserName
                                ctaButton.text = nativeAd.adCallToAction
                                // When no preloaded icon is present, the layout's own drawable
                                // stays in place.
                                val icon = nativeAd.preloadedIconViewDrawable
                                if (icon != null) {
                                    iconImage.setImageDrawable(icon)
                                }
                                AuraAdsLog.d(
                                    "Ads Meta native ad loaded → downloadMedia placement=$placementId",
                                )
                                // Binding is deferred to onMediaDownloaded, which this download
                                // call leads to.
                                nativeAd.downloadMedia()
                            }

                            override fun onMediaDownloaded(ad: Ad) {
                                // If the card was released before media arrived, the destroyed ad
                                // is left unbound.
                                if (ad != nativeAd || destroyed) return
                                // A throw while binding is logged instead of escaping the
                                // callback, and success is then not recorded.
                                runCatching {
                                    // Clears any earlier binding so the registration below starts
                                    // from an unbound ad.
                                    nativeAd.unregisterView()
                                    // adView is the container, mediaView and iconImage are the
                                    // media and icon slots, and the listed views are the clickable
                                    // ones.
                                    nativeAd.registerViewForInteraction(
                                        adView,
                                        mediaView,
                                        iconImage,
                                        listOf(
                                            titleView,
                                            bodyView,
                                            ctaButton,
                                            iconImage,
                                            mediaView,
                                        ),
                                    )
                                    // Success is counted only once the views are bound, not when
                                    // the load itself completes.
                                    AuraAdsSessionDiagnostics.recordLoadSuccess(
                                        "native",
                                        placementId,
                                    )
                                    AuraAdsLog.i(
                                        "Ads Meta native registered placement=$placementId",
                                    )
                                }.onFailure { t ->
                                    AuraAdsLog.logThrowable(
                                        "Ads Meta native registerViewForInteraction",
                                        t,
                                    )
                                }
                            }

                            override fun onError(
                                ad: Ad,
                                error: AdError,
                            ) {
                                // Failures carry the SDK code and message plus a source label;
                                // nothing here retries, so the card keeps whatever the layout
                                // shows by default.
                                AuraAdsSessionDiagnostics.recordThirdPartyLoadFailure(
                                    "native",
                                    placementId,
                                    error.errorCode,
                                    error.errorMessage,
                                    "meta_native",
                                )
                                AuraAdsLog.e(
                                    "Ads Meta native failed placement=$placementId " +
                                        "code=${error.errorCode} msg=${error.errorMessage}",
                                )
                            }

                            // Clicks and impressions are left to the SDK; this card records
                            // nothing for them.
                            override fun onAdClicked(ad: Ad) {
                            }

                            override fun onLoggingImpression(ad: Ad) {
                            }
                        },
                    )
                    .build()
            nativeAd.loadAd(loadConfig)
            AuraAdsLog.d(
                "Ads Meta native loadAd() placement=$placementId",
            )
            AuraAdsSessionDiagnostics.armLoadTimeout("native", placementId)
            // Cleanup runs once when the view is released.
            adView.tag =
                Runnable {
                    if (destroyed) return@Runnable
                    // Set before teardown so a media callback that arrives late sees the released
                    // state.
                    destroyed = true
                    // A released ad never calls back, so its load timeout is disarmed here.
                    AuraAdsSessionDiagnostics.disarmLoadTimeout("native", placementId)
                    // Each call is wrapped on its own so a failing unregister still lets destroy
                    // run.
                    runCatching { nativeAd.unregisterView() }
                    runCatching { nativeAd.destroy() }
                }
            adView
        },
        modifier = modifier.heightIn(max = 320.dp),
        onRelease = { view: View -> (view.tag as? Runnable)?.run() },
    )
}

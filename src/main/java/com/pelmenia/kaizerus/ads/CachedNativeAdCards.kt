/*
 * Hosts three kinds of native ads that a preload has already fetched, one composable per network
 * (MAX, AdMob, Meta), each wrapping an Android view in AndroidView. The factory runs once per
 * AndroidView and builds or re-attaches the ad view, and onRelease is where the card gives up what
 * it owns. The MAX card reuses a view that was already rendered. The AdMob and Meta cards bind the
 * ad object into a layout. All three cards cap their height at 320dp.
 */
package com.pelmenia.kaizerus.ads

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.ads.MediaView
import com.pelmenia.kaizerus.R

/*
 * Cards for native ads taken from [NativeAdPreloadManager.consume]. The card owns the consumed ad
 * and destroys it when its view is released.
 */

/** Shows the MAX native view that the preload already rendered. */
@Composable
internal fun MaxNativeAdCardCached(
    cached: NativeAdPreloadManager.CachedNative.Max,
    modifier: Modifier = Modifier,
) {
    // The factory does not render anything. It wraps the preloaded view in a new FrameLayout. On
    // release the frame is emptied before the cached ad is destroyed, so the destroyed view no
    // longer hangs off the frame.
    AndroidView(
        modifier = modifier.heightIn(max = 320.dp),
        factory = { ctx ->
            FrameLayout(ctx).apply {
                // A view can have only one parent, so it is taken out of any earlier host.
                (cached.view.parent as? ViewGroup)?.removeView(cached.view)
                // A MATCH_PARENT width with a WRAP_CONTENT height lets the ad keep its own
                // rendered height, which the 320dp cap on the AndroidView then bounds.
                addView(
                    cached.view,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                )
            }
        },
        onRelease = { frame ->
            frame.removeAllViews()
            cached.destroy()
        },
    )
}

/** Binds the preloaded AdMob ad into the same layout as [AdMobNativeAdCompose]. */
@Composable
internal fun AdMobNativeAdCardCached(
    cached: NativeAdPreloadManager.CachedNative.AdMob,
    modifier: Modifier = Modifier,
) {
    // Only this card adds 10dp spacers above and below the ad, and fillMaxWidth on the column
    // stretches them across the slot.
    Column(modifier = modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(10.dp))
        // The view is built by createNativeAdView from the ad wrapped as a Loaded slot state.
        // Update sets the same ad again on each recomposition. Release destroys the view first and
        // then the cached ad.
        AndroidView(
            factory = { ctx -> createNativeAdView(AdMobNativeSlotState.Loaded(cached.ad), ctx) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = 320.dp),
            onRelease = { view ->
                view.destroy()
                cached.destroy()
            },
            update = { view -> view.setNativeAd(cached.ad) },
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/** Binds the preloaded Meta ad into the layout [MetaNativeAdCard] uses and registers it. */
@Composable
internal fun MetaNativeAdCardCached(
    cached: NativeAdPreloadManager.CachedNative.Meta,
    modifier: Modifier = Modifier,
) {
    // The Meta layout is filled by hand. The media frame is cleared and given a new MediaView
    // whose height is 140dp converted to pixels by display density, for example 140 × 2.75 = 385
    // px. After that the text fields are set, and the icon is set only when a preloaded drawable
    // exists. Release destroys only the cached ad, not the inflated view.
    AndroidView(
        factory = { context ->
            val nativeAd = cached.ad
            val adView = LayoutInflater.from(context).inflate(R.layout.native_max_ad_item, null, false)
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
            titleView.text = nativeAd.adHeadline
            bodyView.text = nativeAd.adBodyText
            advertiserView.text = nativeAd.advertiserName
            ctaButton.text = nativeAd.adCallToAction
            nativeAd.preloadedIconViewDrawable?.let { iconImage.setImageDrawable(it) }
            runCatching {
                // Registration ties the listed views to the ad for clicks. A failure is caught and
                // logged, and the inflated view is still returned, so composition goes on.
                nativeAd.registerViewForInteraction(
                    adView,
                    mediaView,
                    iconImage,
                    listOf(titleView, bodyView, ctaButton, iconImage, mediaView),
                )
            }.onFailure { t ->
                AuraAdsLog.logThrowable("Ads Meta native (preloaded) registerViewForInteraction", t)
            }
            adView
        },
        modifier = modifier.heightIn(max = 320.dp),
        onRelease = { cached.destroy() },
    )
}

/*
 * Hosts an AppLovin MAX native ad inside a Compose AndroidView backed by a FrameLayout. When the
 * view is created, the code resolves an Activity, builds the view binder and loader, and stores a
 * NativeAdHolder on the frame's tag. It then hands the first load to MaxSdkInitGate. The listener
 * swaps each loaded ad view into the frame, and when an ad expires it starts a new load. The
 * holder's loadCycleStarted and loadCycleSettled flags track whether a load is still waiting for
 * its callback. On release, the holder is read back from the tag, its ad and loader are destroyed,
 * and the tag is cleared, which also cancels a first load still waiting in the gate.
 */
package com.pelmenia.kaizerus.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.util.WhatsappChannelLinkOpener.findActivity

/**
 * Native ad card that loads an AppLovin MAX native ad into an [AndroidView] slot.
 */
@Composable
fun MaxNativeAdCard(
    adUnitId: String,
    modifier: Modifier = Modifier,
) {
    // A blank id returns before any AndroidView is composed, so no frame, loader or holder is ever
    // created for it.
    if (adUnitId.isBlank()) {
        AuraAdsLog.d("Ads native composable skipped: blank adUnitId")
        return
    }

    // SideEffect runs after every successful recomposition, so this log can repeat for one slot.
    SideEffect { logSlotAttached(adUnitId) }

    // The factory runs once per slot and onRelease runs when the view is discarded; the frame's
    // tag carries state from one to the other.
    AndroidView(
        modifier = modifier
            .heightIn(max = 320.dp),
        factory = { ctx -> createNativeAdFrame(ctx, adUnitId) },
        onRelease = { frame -> releaseNativeAdFrame(frame) },
    )
}

private fun logSlotAttached(adUnitId: String) {
    AuraAdsLog.d("Ads native compose attach: AndroidView slot active unit=$adUnitId")
}

private fun createNativeAdFrame(ctx: Context, adUnitId: String): FrameLayout {
    // Each lookup is tried in order until one gives an Activity. If all three give null, an empty
    // frame with no tag is returned, so releaseNativeAdFrame exits at its cast.
    val activity = findValidActivity(ctx) ?: ForegroundActivityTracker.resumedActivity() ?: findActivity(ctx)
    if (activity == null) {
        AuraAdsLog.w("Ads native blocked: no Activity for MaxNativeAdLoader unit=$adUnitId")
        return FrameLayout(ctx)
    }

    AuraAdsLog.d("Ads native request start unit=$adUnitId activity=${activity.javaClass.simpleName}")

    val frame = FrameLayout(ctx)
    val binder =
        MaxNativeAdViewBinder.Builder(R.layout.native_max_ad_item)
            .setTitleTextViewId(R.id.native_ad_title)
            .setBodyTextViewId(R.id.native_ad_body)
            .setAdvertiserTextViewId(R.id.native_ad_advertiser)
            .setIconImageViewId(R.id.native_ad_icon)
            .setMediaContentViewGroupId(R.id.native_ad_media)
            .setOptionsContentViewGroupId(R.id.native_ad_options)
            .setCallToActionButtonId(R.id.native_ad_cta)
            .setStarRatingContentViewGroupId(R.id.native_ad_stars)
            .build()

    val loader = MaxNativeAdLoader(adUnitId, activity)
    val holder =
        NativeAdHolder(
            loader = loader,
            unitId = adUnitId,
        )
    // The tag links the factory, the gate action and release: the gate action compares it by
    // identity, and release reads it and then nulls it.
    frame.tag = holder

    loader.setNativeAdListener(
        object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // A null view returns before the flags are touched, so the cycle still looks
                // started and unsettled to release.
                if (maxNativeAdView == null) {
                    return
                }
                holder.loadCycleSettled = true
                // When a reload delivers a replacement, the previous ad is destroyed through the
                // loader before the reference is overwritten.
                holder.loadedAd?.let { loader.destroy(it) }
                holder.loadedAd = ad
                // Clearing first keeps at most one ad view in the frame.
                frame.removeAllViews()
                frame.addView(
                    maxNativeAdView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ),
                )
                AuraAdsSessionDiagnostics.recordLoadSuccess("native", ad.adUnitId)
                AuraAdsLog.d(
                    "Ads native loaded + bound to UI unit=${ad.adUnitId} networkName=${ad.networkName}",
                )
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                holder.loadCycleSettled = true
                AuraAdsSessionDiagnostics.recordMaxLoadFailure("native", adUnitId, error, "load")
                AuraAdsLog.maxError("Ads native load failed unit=$adUnitId", error)
            }

            override fun onNativeAdClicked(ad: MaxAd) {}

            override fun onNativeAdExpired(ad: MaxAd) {
                // Expiry reopens a load cycle and asks for a fresh ad in a new template view; the
                // old ad stays in the frame until onNativeAdLoaded replaces it.
                holder.loadCycleSettled = false
                holder.loadCycleStarted = true
                AuraAdsSessionDiagnostics.armLoadTimeout("native", holder.unitId)
                loader.loadAd(newTemplateView(binder, activity))
            }
        },
    )

    // The first load waits for the SDK gate. It then runs as a main-thread message, not inside
    // this factory call, and is skipped if the frame was released in the meantime.
    MaxSdkInitGate.runWhenReady(ctx) {
        // releaseNativeAdFrame sets the tag to null, so a load queued before release is skipped
        // here.
        if (frame.tag !== holder) return@runWhenReady
        AuraAdsLog.d("Ads native loadAd() invoked unit=$adUnitId")
        holder.loadCycleStarted = true
        holder.loadCycleSettled = false
        AuraAdsSessionDiagnostics.armLoadTimeout("native", adUnitId)
        loader.loadAd(newTemplateView(binder, activity))
    }
    return frame
}

private fun newTemplateView(binder: MaxNativeAdViewBinder, activity: Activity): MaxNativeAdView =
    MaxNativeAdView(binder, activity)

private fun releaseNativeAdFrame(frame: FrameLayout) {
    val holder = frame.tag as? NativeAdHolder ?: return
    // Started but not settled means the view was disposed after loadAd and before either load
    // callback arrived.
    if (holder.loadCycleStarted && !holder.loadCycleSettled) {
        AuraAdsSessionDiagnostics.recordViewDetachedMidFlight(
            "native",
            holder.unitId,
            "AndroidView disposed before native load callback",
        )
    }
    holder.loadedAd?.let { holder.loader.destroy(it) }
    // The loaded ad is destroyed before the loader itself.
    holder.loader.destroy()
    frame.tag = null
}

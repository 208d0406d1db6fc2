/*
 * Loads one AdMob native ad per unit id inside a composable and, once loaded, shows it in an
 * inflated NativeAdView. A slot state keyed to the unit id starts at Loading. A LaunchedEffect
 * initializes the SDK, arms a diagnostics timeout, then suspends until either the native-ad
 * callback or the failure listener delivers a result. A non-null ad records success and moves the
 * state to Loaded; null moves it to Failed. When Loaded, AndroidView builds the view with
 * createNativeAdView, rebinds it on update, and on release destroys both the view and the ad.
 */
package com.pelmenia.kaizerus.ads

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelmenia.kaizerus.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Native ad slot. Shows nothing for a blank unit id, in inspection mode, while loading or after a failed load.
 */
@Composable
fun AdMobNativeAdCompose(
    adUnitId: String,
    modifier: Modifier = Modifier,
) {
    if (adUnitId.isBlank()) return
    if (LocalInspectionMode.current) return

    val context = LocalContext.current
    // The cast assumes applicationContext is an Application; it is the context handed to the SDK
    // bootstrap.
    val appCtx = context.applicationContext as Application

    // Keyed on adUnitId, so a new unit id starts again from Loading instead of keeping the
    // previous unit's ad or failure.
    var slotState by remember(adUnitId) {
        mutableStateOf<AdMobNativeSlotState>(AdMobNativeSlotState.Loading)
    }

    // Changing adUnitId restarts the effect and cancels a pending load, which runs the
    // cancellation handler below.
    LaunchedEffect(adUnitId) {
        AdMobSdkBootstrap.ensureInitialized(appCtx)
        AuraAdsLog.d("Ads AdMob native loadAd() unit=$adUnitId (compose slot)")
        // Armed before the request is sent; the cancellation handler disarms it if the effect is
        // cancelled before a result arrives.
        AuraAdsSessionDiagnostics.armLoadTimeout("native", adUnitId)
        val nativeAd =
            suspendCancellableCoroutine { cont ->
                val done = AtomicBoolean(false)
                cont.invokeOnCancellation {
                    AuraAdsSessionDiagnostics.disarmLoadTimeout("native", adUnitId)
                }
                // Resumes at most once; an ad that is not handed over is destroyed.
                fun deliver(ad: NativeAd?) {
                    // Only the first caller wins the compareAndSet; any later delivery, such as a
                    // second ad callback, destroys its ad here.
                    if (!done.compareAndSet(false, true)) {
                        ad?.destroy()
                        return
                    }
                    try {
                        // If the coroutine was cancelled before this resume, the onCancellation
                        // lambda destroys the ad so it is not leaked; the catch covers a resume
                        // that throws.
                        cont.resume(ad) { ad?.destroy() }
                    } catch (_: Throwable) {
                        ad?.destroy()
                    }
                }
                val loader =
                    AdLoader.Builder(context, adUnitId)
                        .forNativeAd { ad ->
                            AuraAdsLog.i("Ads AdMob native loaded unit=$adUnitId")
                            deliver(ad)
                        }
                        .withNativeAdOptions(NativeAdOptions.Builder().setRequestMultipleImages(false).build())
                        .withAdListener(
                            object : AdListener() {
                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    AuraAdsSessionDiagnostics.recordThirdPartyLoadFailure(
                                        "native",
                                        adUnitId,
                                        error.code,
                                        error.message,
                                        "admob_native",
                                    )
                                    AuraAdsLog.e(
                                        "Ads AdMob native load failed unit=$adUnitId code=${error.code} msg=${error.message}",
                                    )
                                    // Null maps to Failed below, which renders nothing until
                                    // adUnitId changes.
                                    deliver(null)
                                }
                            },
                        )
                        .build()
                // The request goes out only after the callbacks that resume the coroutine are
                // attached.
                loader.loadAd(AdRequest.Builder().build())
            }
        // Setting the state triggers recomposition; Loading and Failed both return early, so only
        // Loaded draws anything.
        slotState =
            if (nativeAd != null) {
                AuraAdsSessionDiagnostics.recordLoadSuccess("native", adUnitId)
                AdMobNativeSlotState.Loaded(nativeAd)
            } else {
                AdMobNativeSlotState.Failed
            }
    }

    when (val state = slotState) {
        is AdMobNativeSlotState.Loading -> return
        is AdMobNativeSlotState.Failed -> return
        is AdMobNativeSlotState.Loaded -> {
            Column(modifier = modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(10.dp))
                // onRelease destroys the view first and then the ad, so the NativeAd lives exactly
                // as long as its hosting view.
                AndroidView(
                    factory = { ctx -> createNativeAdView(state, ctx) },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = 320.dp),
                    onRelease = { view ->
                        destroyNativeAdView(view)
                        state.ad.destroy()
                    },
                    update = { view -> bindLoadedAdToView(state, view) },
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

private fun bindLoadedAdToView(
    loaded: AdMobNativeSlotState.Loaded,
    view: NativeAdView,
) {
    // Runs from update on each recomposition; the view is bound to the same ad already set in
    // createNativeAdView.
    view.setNativeAd(loaded.ad)
}

internal fun createNativeAdView(
    loaded: AdMobNativeSlotState.Loaded,
    context: Context,
): NativeAdView {
    val inflater = LayoutInflater.from(context)
    // Inflated with no parent; the cast requires the layout's root element to be a NativeAdView.
    val view = inflater.inflate(R.layout.native_admob_ad_item, null) as NativeAdView
    val mediaView = view.findViewById<MediaView>(R.id.ad_admob_media)
    val headline = view.findViewById<TextView>(R.id.ad_admob_headline)
    val body = view.findViewById<TextView>(R.id.ad_admob_body)
    val cta = view.findViewById<Button>(R.id.ad_admob_cta)
    val icon = view.findViewById<ImageView>(R.id.ad_admob_app_icon)
    val advertiser = view.findViewById<TextView>(R.id.ad_admob_advertiser)
    // Asset views are registered and given the ad's texts and icon before setNativeAd, so the SDK
    // tracks clicks and impressions on them.
    view.mediaView = mediaView
    view.headlineView = headline
    view.bodyView = body
    view.callToActionView = cta
    view.iconView = icon
    view.advertiserView = advertiser
    headline.text = loaded.ad.headline
    body.text = loaded.ad.body
    cta.text = loaded.ad.callToAction
    // A missing icon leaves the image view with no drawable.
    icon.setImageDrawable(loaded.ad.icon?.drawable)
    advertiser.text = loaded.ad.advertiser
    view.setNativeAd(loaded.ad)
    return view
}

/**
 * Releases the view's SDK resources only; the ad itself is destroyed separately in onRelease.
 */
private fun destroyNativeAdView(view: NativeAdView) {
    view.destroy()
}

/**
 * Loading is the initial state, Failed stays until the unit id changes, and Loaded carries the ad
 * the composable owns until its view is released.
 */
internal sealed class AdMobNativeSlotState {
    data object Loading : AdMobNativeSlotState()

    data object Failed : AdMobNativeSlotState()

    data class Loaded(
        val ad: NativeAd,
    ) : AdMobNativeSlotState()
}

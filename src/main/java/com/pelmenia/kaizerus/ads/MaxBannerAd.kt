package com.pelmenia.kaizerus.ads

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.pelmenia.kaizerus.util.WhatsappChannelLinkOpener.findActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide flag. compareAndSet lets the dashboard hint fire at most once, even if several
 * banners fail at the same time.
 */
private val bannerDashboardMismatchHintLogged = AtomicBoolean(false)

/**
 * One banner load, from view creation to its first load callback. [settled] turns true on
 * onAdLoaded or onAdLoadFailed.
 */
internal class BannerLoadFlight(val unitId: String) {
    @Volatile
    var settled: Boolean = false
}

@Composable
fun MaxBannerAd(
    adUnitId: String,
    modifier: Modifier = Modifier,
) {
    // A blank unit ID renders nothing and creates no ad view.
    if (adUnitId.isBlank()) {
        AuraAdsLog.d("Ads banner composable skipped: blank adUnitId")
        return
    }

    val attachLog = remember(adUnitId) {
        { logAndroidViewAttached(adUnitId) }
    }
    SideEffect(attachLog)

    // Keyed on adUnitId so recompositions reuse the same factory lambda instead of allocating a
    // new one.
    val factory = remember(adUnitId) {
        { ctx: Context ->
            createMaxAdView(ctx, adUnitId)
        }
    }

    val release = remember {
        { view: MaxAdView ->
            disposeBannerView(view)
        }
    }

    AndroidView(
        factory = factory,
        modifier = modifier,
        onRelease = release,
    )
}

/**
 * Reads the flight stored as the view tag. An unsettled flight means the view is being torn down
 * before onAdLoaded or onAdLoadFailed ran.
 */
private fun disposeBannerView(view: MaxAdView) {
    view.tag.let { tag ->
        val flight = tag as? BannerLoadFlight ?: return@let
        if (!flight.settled) {
            AuraAdsSessionDiagnostics.recordViewDetachedMidFlight(
                "banner",
                flight.unitId,
                "AndroidView disposed (nav/compose) before load callback",
            )
        }
    }
    view.destroy()
    // A load still queued behind the SDK gate checks the tag and skips the destroyed view.
    view.tag = null
}

private fun createMaxAdView(context: Context, adUnitId: String): MaxAdView {
    // Prefer an Activity as the ad view's host, falling back to the given context
    val host = findValidActivity(context) ?: ForegroundActivityTracker.resumedActivity() ?: findActivity(context) ?: context
    AuraAdsLog.d(
        "Ads banner create MaxAdView BANNER unit=$adUnitId hostIsActivity=${findActivity(host) != null}",
    )
    // The same object is the view tag and the listener's state, so disposal sees what the
    // callbacks recorded.
    val flight = BannerLoadFlight(adUnitId)
    val adView = MaxAdView(adUnitId, MaxAdFormat.BANNER, host).apply {
        tag = flight
        setListener(
            BannerAdListener(flight)
        )
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (50 * host.resources.displayMetrics.density).toInt(),
        )
        setBackgroundColor(Color.parseColor("#151515"))
    }
    // The view is returned and attached straight away. loadAd runs only once the SDK gate reports
    // ready, and only if the view was not disposed in the meantime.
    MaxSdkInitGate.runWhenReady(host) {
        if (adView.tag === flight) loadBannerAd(adUnitId, adView)
    }
    return adView
}

private fun loadBannerAd(adUnitId: String, adView: MaxAdView) {
    AuraAdsLog.d("Ads banner loadAd() invoked unit=$adUnitId")
    // Armed right before loadAd, so the timeout only starts once the SDK is ready.
    AuraAdsSessionDiagnostics.armLoadTimeout("banner", adUnitId)
    adView.loadAd()
}

private fun logAndroidViewAttached(adUnitId: String) {
    AuraAdsLog.d("Ads banner compose attach: AndroidView slot active unit=$adUnitId")
}

// True only on the first call, so the dashboard hint is logged once per process
internal fun bannerDashboardHintOnce(): Boolean = bannerDashboardMismatchHintLogged.compareAndSet(false, true)

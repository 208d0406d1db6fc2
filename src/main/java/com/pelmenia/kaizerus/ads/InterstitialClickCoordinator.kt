/*
 * Runs each recorded click as a main-thread coroutine that reads the remote payload and checks
 * that ads are on and an interstitial unit exists. It then picks a click threshold and asks
 * UserPrefs to raise a stored count and report whether to show. A true answer hands the show to
 * InterstitialAdRouter. The mutex lets only one click run these steps at a time.
 */
package com.pelmenia.kaizerus.ads

import android.content.Context
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Counts interstitial clicks against the remote `interstitialAfterClicks` threshold (5 when unset)
 * and shows an interstitial through [InterstitialAdRouter] once it is reached.
 * Clicks are handled one at a time under [clickMutex].
 */
object InterstitialClickCoordinator {
    /**
     * SupervisorJob keeps one failed click coroutine from cancelling the scope for later clicks.
     * Main.immediate runs the launch inline, up to its first suspension, when the caller is
     * already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val clickMutex = Mutex()

    fun recordClick(context: Context) {
        val appContext = context.applicationContext
        scope.launch {
            clickMutex.withLock {
                val payload = AuraRemoteConfig.fetchOrGetCachedPayload()
                // Returns before counting, so clicks made while ads are off do not raise the
                // stored count.
                if (!payload.showAds) {
                    AuraAdsLog.d("Ads blocked by remote config — interstitial click flow idle (show_ads=false)")
                    return@launch
                }
                val selection = AdNetworkSelection.from(payload)
                val unit = selection.interstitialUnitOrPlacement(payload)
                if (unit.isNullOrBlank()) {
                    AuraAdsLog.w(
                        "Ads interstitial click ignored: no unit/placement for provider=${selection.interstitialProvider}",
                    )
                    return@launch
                }
                // Example: an interstitialAfterClicks of 3 gives a threshold of 3, while 0 or a
                // negative value falls back to the default.
                val threshold =
                    if (payload.interstitialAfterClicks > 0) {
                        payload.interstitialAfterClicks
                    } else {
                        AppLovinAdUnitIds.DEFAULT_INTERSTITIAL_AFTER_CLICKS
                    }
                if (threshold <= 0) {
                    AuraAdsLog.d(
                        "Ads interstitial click recorded but show gated: threshold<=0 (" +
                            "$threshold) unit=$unit",
                    )
                    return@launch
                }
                val shouldShowNow =
                    UserPrefs.incrementInterstitialClicksAndShouldShow(appContext, threshold)
                AuraAdsLog.d(
                    "Ads interstitial click flow threshold=$threshold unit=$unit shouldShowNow=$shouldShowNow",
                )
                if (shouldShowNow) {
                    InterstitialAdRouter.tryShowInterstitial(context, payload)
                }
            }
        }
    }
}

/*
 * Holds a MAX native ad loader and its unit id, the last loaded ad, and volatile load-cycle flags.
 */
package com.pelmenia.kaizerus.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

internal class NativeAdHolder(
    val loader: MaxNativeAdLoader,
    val unitId: String,
) {
    var loadedAd: MaxAd? = null

    @Volatile
    var loadCycleStarted: Boolean = false

    @Volatile
    var loadCycleSettled: Boolean = true
}

package com.pelmenia.kaizerus.ads

import com.pelmenia.kaizerus.data.AuraRemotePayload

/**
 * Single source of truth: remote JSON **`show_ads`** ([AuraRemotePayload.showAds]).
 */
internal object AdsGlobalGate {

    /** Whether `show_ads` allows ads. */
    fun enabled(payload: AuraRemotePayload): Boolean = payload.showAds

    /**
     * @param skipDetail description of the skipped operation, used in the log message
     * @return `true` if the caller must not call any ad SDK APIs
     */
    fun shouldBlock(payload: AuraRemotePayload, skipDetail: String): Boolean {
        // When show_ads is true this returns without logging. Only blocked calls log, using
        // skipDetail.
        if (payload.showAds) return false
        AuraAdsLog.d("Skipping $skipDetail due to show_ads=false")
        return true
    }
}

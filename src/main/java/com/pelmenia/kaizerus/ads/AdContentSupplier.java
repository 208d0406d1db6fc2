/*
 * Holds an ad unit id and, when invoke() runs, passes it to one of two static ad-logging calls
 * chosen by variant, returning that call's result.
 */
package com.pelmenia.kaizerus.ads;

public final class AdContentSupplier implements C7.a_2 {
    public final int variant;
    public final String adUnitId;

    public AdContentSupplier(String adUnitId, int variant) {
        this.variant = variant;
        this.adUnitId = adUnitId;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MaxBannerAdKt.emitBannerAttachedLog(this.adUnitId);
            // Any variant other than 0, such as 1 or -1, takes this branch.
            default:
                return MaxNativeAdCardKt.StartAdImpressionLoggingChainNativeAd(this.adUnitId);
        }
    }
}

/*
 * Runnable that retries an interstitial load for adUnitRef without any context. It calls the AdMob
 * load helper for variant 0 and the Meta one for every other variant.
 */
package com.pelmenia.kaizerus.ads;

public final class InterstitialStartLoadRunnable implements Runnable {
    public final int variant;
    public final String adUnitRef;

    public InterstitialStartLoadRunnable(String adUnitRef, int variant) {
        this.variant = variant;
        this.adUnitRef = adUnitRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AdMobInterstitialController$startLoadLocked$1.retryLoadPrefix(this.adUnitRef);
                return;
            default:
                MetaInterstitialController$loadInterstitialIfIdle$1.retryLoadInterstitial(this.adUnitRef);
                return;
        }
    }
}

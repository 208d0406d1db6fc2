/*
 * Runnable that warm-loads an interstitial for the captured context and ad unit reference. It
 * calls AdMobInterstitialController for variant 0 and MetaInterstitialController for every other
 * variant, and returns nothing.
 */
package com.pelmenia.kaizerus.ads;

import android.content.Context;

public final class InterstitialPreloadRunnable implements Runnable {
    public final int variant;
    public final Context context;
    public final String adUnitRef;

    public InterstitialPreloadRunnable(Context context, String adUnitRef, int variant) {
        this.variant = variant;
        this.context = context;
        this.adUnitRef = adUnitRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AdMobInterstitialController.warmLoadUnit(this.context, this.adUnitRef);
                return;
            // Variants 1, -1 or any other non-zero value all reach this call.
            default:
                MetaInterstitialController.warmLoadInterstitial(this.context, this.adUnitRef);
                return;
        }
    }
}

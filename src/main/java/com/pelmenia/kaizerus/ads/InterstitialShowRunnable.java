/*
 * Runnable that asks an interstitial controller to show the ad for adUnitRef on the captured
 * activity. It uses AdMobInterstitialController for variant 0 and MetaInterstitialController
 * otherwise; because run is void, any result from those calls is dropped.
 */
package com.pelmenia.kaizerus.ads;

import android.app.Activity;

public final class InterstitialShowRunnable implements Runnable {
    public final int variant;
    public final Activity activity;
    public final String adUnitRef;

    public InterstitialShowRunnable(Activity activity, String adUnitRef, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.adUnitRef = adUnitRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AdMobInterstitialController.tryShowInterstitialUnit(this.activity, this.adUnitRef);
                return;
            default:
                MetaInterstitialController.showInterstitialIfReady(this.activity, this.adUnitRef);
                return;
        }
    }
}

/*
 * Runnable that carries an attempt count into MaxAdsBootstrap. Variant 0 schedules a warm load and
 * any other variant warm-loads an interstitial; both receive the same attempt value.
 */
package com.pelmenia.kaizerus.ads;

public final class MaxBootstrapRunnable implements Runnable {
    public final int variant;
    public final int attempt;

    public MaxBootstrapRunnable(int attempt, int variant) {
        this.variant = variant;
        this.attempt = attempt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                MaxAdsBootstrap.scheduleWarmLoad(this.attempt);
                return;
            default:
                MaxAdsBootstrap.warmLoadInterstitial(this.attempt);
                return;
        }
    }
}

/*
 * Runnable that passes a captured ApplicationBootstrapSupplier to MaxAdsBootstrap, either as a
 * bootstrap step (variant 0) or to the first warm-load fallback (any other variant).
 */
package com.pelmenia.kaizerus.ads;

public final class MaxBootstrapTask implements Runnable {
    public final int variant;
    /**
     * run() never calls invoke() on this supplier directly; it only hands it on.
     */
    public final ApplicationBootstrapSupplier supplier;

    public MaxBootstrapTask(ApplicationBootstrapSupplier applicationBootstrapSupplier, int variant) {
        this.variant = variant;
        this.supplier = applicationBootstrapSupplier;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                MaxAdsBootstrap.invokeBootstrapStep(this.supplier);
                return;
            default:
                MaxAdsBootstrap.warmLoadFirstFallback(this.supplier);
                return;
        }
    }
}

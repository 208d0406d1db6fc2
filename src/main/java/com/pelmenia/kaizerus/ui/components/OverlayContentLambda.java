/*
 * Holds the FPS optimization result overlay's ad flag, two memory counts, dismiss action and int
 * flag. It forwards them, with the call's own two arguments, to one of two
 * FpsOptimizationResultOverlayKt entry points.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.a_2;
import C7.e_2;

import P.o_2;

public final class OverlayContentLambda implements e_2 {
    public final int $$changed;
    public final int $newRamBefore;
    public final a_2 $onDismiss;
    public final int $previousMemoryMb;
    public final boolean $showAd;
    // Selects which composable invoke() restarts.
    public final int $variant;

    /**
     * The arguments are stored as given; newRamBefore and previousMemoryMb are plain ints with no
     * range check here.
     */
    public OverlayContentLambda(boolean showAd, int newRamBefore, int previousMemoryMb, a_2 onDismiss, int changed, int variant) {
        this.$variant = variant;
        this.$showAd = showAd;
        this.$newRamBefore = newRamBefore;
        this.$previousMemoryMb = previousMemoryMb;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$variant) {
            case 0:
                return FpsOptimizationResultOverlayKt.invokeFpsOptimizationResultOverlay(this.$showAd, this.$newRamBefore, this.$previousMemoryMb, this.$onDismiss, this.$$changed, (o_2) p1, (Integer) p2);
            // Variant 0 calls invokeFpsOptimizationResultOverlay; every other value calls
            // invokeFpsOptimizationResultOverlayAgain with the same arguments.
            default:
                return FpsOptimizationResultOverlayKt.invokeFpsOptimizationResultOverlayAgain(this.$showAd, this.$newRamBefore, this.$previousMemoryMb, this.$onDismiss, this.$$changed, (o_2) p1, (Integer) p2);
        }
    }
}

/*
 * Forwards a two-argument call to the FPS overlay's result row, along with a captured String, flag
 * and two ints.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.e_2;

import P.o_2;

public final class FpsOverlayLambda implements e_2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $currentRoute;
    public final String $onStateChange;

    /**
     * The constructor takes the flag last, but invokeResultRow receives it second, right after the
     * String and before the two ints.
     */
    public FpsOverlayLambda(String $onStateChange, int $$changed, int $$default, boolean $currentRoute) {
        this.$onStateChange = $onStateChange;
        this.$currentRoute = $currentRoute;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return FpsOptimizationResultOverlayKt.invokeResultRow(this.$onStateChange, this.$currentRoute, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
    }
}

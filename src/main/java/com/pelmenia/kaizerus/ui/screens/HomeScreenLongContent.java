/*
 * Captures a color, a fraction, a b0.o_2 and two ints, and on each invoke forwards them to
 * restartRamPill. Unlike its sibling classes, it has no variant.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class HomeScreenLongContent implements C7.e_2 {
    public final long color;
    public final float fraction;
    public final b0.o_2 modifier;
    public final int changed;
    public final int defaults;

    /**
     * The constructor takes fraction first, while restartRamPill takes color first, with the two
     * ints following the modifier.
     */
    public HomeScreenLongContent(float fraction, int changed, int defaults, long color, b0.o_2 modifier) {
        this.color = color;
        this.fraction = fraction;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return HomeScreenKt.restartRamPill(this.color, this.fraction, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) flags).intValue());
    }
}

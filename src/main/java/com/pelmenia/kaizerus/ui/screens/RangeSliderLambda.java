/*
 * Captures a start value, an end value, a modifier and a flag word, and forwards them with the two
 * invoke arguments to SensitivityScreenKt.sensitivityRangeRow.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class RangeSliderLambda implements C7.e_2 {
    public final float startValue;
    public final b0.o_2 modifier;
    public final float endValue;
    public final int changedFlags;

    /**
     * The modifier is the last constructor parameter but third in the forwarded call. Nothing here
     * checks that start does not exceed end.
     */
    public RangeSliderLambda(float startValue, float endValue, int changedFlags, b0.o_2 modifier) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        return SensitivityScreenKt.sensitivityRangeRow(this.startValue, this.endValue, this.modifier, this.changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
    }
}

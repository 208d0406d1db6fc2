/*
 * Holds one long and forwards it with the single argument to one of four draw functions. Variant 0
 * casts the argument to j0.c_2 for drawOverlay. Variants 1 and 2, and the default, cast it to
 * j0.e_2 instead.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class LongArgScreenFunction implements C7.c_2 {
    public final long value;
    // Selects which draw function invoke() forwards to.
    public final int variant;

    public LongArgScreenFunction(long value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.variant) {
            case 0:
                return NetworkScreenKt$NetworkScreen$1.drawOverlay(this.value, (j0.c_2) argument);
            case 1:
                return HomeScreenKt.drawBoostRocket(this.value, (j0.e_2) argument);
            case 2:
                return HomeScreenKt.drawSparklinePath(this.value, (j0.e_2) argument);
            default:
                return OnboardingIntroScreenKt.drawNeonProgressGlow(this.value, (j0.e_2) argument);
        }
    }
}

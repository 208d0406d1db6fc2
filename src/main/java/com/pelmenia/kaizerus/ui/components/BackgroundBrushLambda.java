/*
 * Captures three colors as long values. When called with a single argument cast to j0.e_2, it
 * hands them to the background brush block of either the app background or the onboarding intro
 * screen.
 */
package com.pelmenia.kaizerus.ui.components;

import j0.e_2;

import com.pelmenia.kaizerus.ui.screens.OnboardingIntroScreenKt;

public final class BackgroundBrushLambda implements C7.c_2 {
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    // Selects which brush invoke() draws.
    public final int $variant;

    public BackgroundBrushLambda(long firstColor, long secondColor, long thirdColor, int variant) {
        this.$variant = variant;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.$variant) {
            case 0:
                return AppBackgroundKt.backgroundBrush$lambda$2(this.firstColor, this.secondColor, this.thirdColor, (e_2) p0);
            // Every variant other than 0 draws the onboarding intro brush.
            default:
                return OnboardingIntroScreenKt.backgroundBrush$lambda$11(this.firstColor, this.secondColor, this.thirdColor, (e_2) p0);
        }
    }
}

/*
 * Closes over a List and, given a j0.e_2 argument, calls drawFpsLineGraph for variant 0 or
 * drawCosmicParticles for any other variant.
 */
package com.pelmenia.kaizerus.ui.screens;

import java.util.List;

public final class ListScreenFunction implements C7.c_2 {
    /**
     * Kept as a raw List reference and handed on as-is at each invoke.
     */
    public final List items;
    // Selects which draw function invoke() forwards to.
    public final int variant;

    public ListScreenFunction(List items, int variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.variant) {
            case 0:
                return FpsScreenKt.drawFpsLineGraph(this.items, (j0.e_2) argument);
            default:
                return OnboardingIntroScreenKt.drawCosmicParticles(this.items, (j0.e_2) argument);
        }
    }
}

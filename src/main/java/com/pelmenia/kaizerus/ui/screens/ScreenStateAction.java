/*
 * Pairs an r_2 with a g0_2 as a zero-argument a_2, and invoke passes both to the boost-plan close
 * handler (kind 0), the sensitivity close handler (kind 1) or the HUD close handler (anything
 * else). The returned object is whatever that handler returns.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.a_2;
import F1.r_2;
import P.g0_2;

public final class ScreenStateAction implements a_2 {
    public final int kind;
    public final r_2 viewModelState;
    public final g0_2 state;

    public ScreenStateAction(r_2 viewModelState, g0_2 state, int kind) {
        this.kind = kind;
        this.viewModelState = viewModelState;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BoostPlanReadyScreenKt$BoostPlanReadyScreen$1.clearAppliedAndNavigateBack(viewModelState, state);
            case 1:
                return SensitivityScreenKt$SensitivityScreen$1.closeApplied(viewModelState, state);
            // Any kind other than 0 or 1, negatives included, reaches the HUD handler.
            default:
                return HudScreenKt.closeResultAndNavigateBack(viewModelState, state);
        }
    }
}

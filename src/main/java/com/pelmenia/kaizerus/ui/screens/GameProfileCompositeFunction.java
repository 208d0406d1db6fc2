/*
 * One-argument function that closes over a target and two j1_2 values. It forwards them with its
 * argument to gameProfilesScaffold for variant 0 or to drawHeroPhoneOrbs for any other variant.
 */
package com.pelmenia.kaizerus.ui.screens;

import H.m0_2;

import P.j1_2;

import x0.J0_2;

public final class GameProfileCompositeFunction implements C7.c_2 {
    public final Object target;
    public final j1_2 firstState;
    public final j1_2 secondState;
    // Selects which function invoke() forwards to.
    public final int variant;

    public GameProfileCompositeFunction(Object target, j1_2 firstState, j1_2 secondState, int variant) {
        this.variant = variant;
        this.target = target;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.variant) {
            case 0:
                // In this branch the two j1_2 fields are cast to P.g0_2 and the argument to m0_2,
                // and any mismatch throws ClassCastException.
                return GameProfilesScreenKt$GameProfilesScreen$1.gameProfilesScaffold((J0_2) this.target, (P.g0_2) this.firstState, (P.g0_2) this.secondState, (m0_2) argument);
            default:
                return OnboardingIntroScreenKt.drawHeroPhoneOrbs((j1_2) this.target, this.firstState, this.secondState, (j0.e_2) argument);
        }
    }
}

/*
 * Holds an owner object and a state reference and, when invoked with one value, forwards them to
 * OnboardingNextScreenKt$OnboardingNextScreen$2.selectCountry or to
 * AIOptimizationResultsScreenKt.optimizeTabEffect, picked by classId.
 */
package com.pelmenia.kaizerus.ui.screens;

import android.content.Context;

public final class ContextHolderLambda implements C7.c_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final Object owner;
    public final P.g0_2 state;

    public ContextHolderLambda(Object owner, P.g0_2 settingsState, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.state = settingsState;
    }

    @Override // C7.c_2
    public final Object invoke(Object value) {
        // Each branch casts differently. classId 0 needs a P.g0_2 owner and a String value. Any
        // other classId needs a Context owner, a state castable to P.f0_2 and a P.L value. A
        // mismatch throws ClassCastException.
        switch (this.classId) {
            case 0:
                return OnboardingNextScreenKt$OnboardingNextScreen$2.selectCountry((P.g0_2) this.owner, this.state, (String) value);
            default:
                return AIOptimizationResultsScreenKt.optimizeTabEffect((Context) this.owner, (P.f0_2) this.state, (P.L) value);
        }
    }
}

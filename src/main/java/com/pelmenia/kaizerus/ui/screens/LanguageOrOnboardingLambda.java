/*
 * Holds one B_2 and, as a one-argument c_2, passes it with the argument cast to j0.e_2 either to
 * the language-choice content (kind 0) or to the onboarding-next content (any other kind).
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.c_2;
import h0.B_2;
import j0.e_2;

public final class LanguageOrOnboardingLambda implements c_2 {
    public final int kind;
    public final B_2 state;

    public LanguageOrOnboardingLambda(B_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return ChooseLanguageScreenKt.chooseLanguageContent(state, (e_2) o);
            default:
                return OnboardingNextScreenKt.onboardingNextContent(state, (e_2) o);
        }
    }
}

/*
 * Wraps one C7.a_2 action and, when invoked with no arguments, hands it to one of five handlers
 * chosen by variant. 0 calls confirmLanguageAction, 1 cancelLanguageAction, 2
 * onboardingNextContinue, 3 onboardingNextSkip, and any other value onboardingNextBack.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class ScreenFunctionAction implements C7.a_2 {
    public final C7.a_2 action;
    // Selects which screen function invoke() forwards to.
    public final int variant;

    public ScreenFunctionAction(C7.a_2 action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ChooseLanguageScreenKt.confirmLanguageAction(this.action);
            case 1:
                return ChooseLanguageScreenKt.cancelLanguageAction(this.action);
            case 2:
                return OnboardingNextScreenKt.onboardingNextContinue(this.action);
            case 3:
                return OnboardingNextScreenKt.onboardingNextSkip(this.action);
            default:
                return OnboardingNextScreenKt.onboardingNextBack(this.action);
        }
    }
}

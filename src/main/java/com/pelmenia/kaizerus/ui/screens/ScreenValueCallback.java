/*
 * One-argument callback bound to a P.g0_2 state that forwards the state and the cast argument to
 * one of five handlers. Variants 0 to 2 expect a String, 3 expects a C.D_2, and any other value
 * expects a Boolean.
 */
package com.pelmenia.kaizerus.ui.screens;

import C.D_2;

public final class ScreenValueCallback implements C7.c_2 {
    public final P.g0_2 state;
    // Selects which callback invoke() forwards to.
    public final int variant;

    public ScreenValueCallback(P.g0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.variant) {
            case 0:
                return GameProfilesScreenKt$GameProfilesScreen$1.updateProfileQuery(this.state, (String) argument);
            case 1:
                return OnboardingNextScreenKt$CountryPickerSheet$1.updateQuery(this.state, (String) argument);
            case 2:
                return AIOptimizationResultsScreenKt.aiChatSelectMessage(this.state, (String) argument);
            case 3:
                return AIOptimizationResultsScreenKt.aiChatLazyColumnContent(this.state, (D_2) argument);
            default:
                // The Boolean is unboxed with booleanValue(), so a null argument throws
                // NullPointerException.
                return TrickButtonSettingsPanelKt.setEnabled(this.state, ((Boolean) argument).booleanValue());
        }
    }
}

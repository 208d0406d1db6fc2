/*
 * Holds one F1.r_2 reference and, when invoked with no arguments, passes it to
 * resultsScreenEffect, navigateBackFromHud or onBackButtonClick, picked by classId.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class StateActionLambda implements C7.a_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final F1.r_2 screenViewModel;

    public StateActionLambda(F1.r_2 screenViewModel, int classId) {
        this.classId = classId;
        this.screenViewModel = screenViewModel;
    }

    @Override // C7.a_2
    public final Object invoke() {
        // Unmatched values such as 2, 5 or -1 all reach
        // TokenPurchasePlaceholderScreenKt.onBackButtonClick.
        switch (this.classId) {
            case 0:
                return AIOptimizationResultsScreenKt.resultsScreenEffect(this.screenViewModel);
            case 1:
                return HudScreenKt.navigateBackFromHud(this.screenViewModel);
            default:
                return TokenPurchasePlaceholderScreenKt.onBackButtonClick(this.screenViewModel);
        }
    }
}

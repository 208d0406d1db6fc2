/*
 * Carries only a selector and, on each invoke, returns the result of one of six argument-free
 * static methods spread across four screen classes.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class ConstantProviderLambda implements C7.a_2 {
    // Picks which call invoke() forwards to.
    public final int classId;

    public ConstantProviderLambda(int classId) {
        this.classId = classId;
    }

    @Override // C7.a_2
    public final Object invoke() {
        // Values 0 to 4 map to fixed targets, and 5 or any other unmatched number reaches
        // TrickButtonSettingsPanelKt.noOpAction. For example, classId 4 returns
        // SplashScreenKt.returnUnit().
        switch (this.classId) {
            case 0:
                return RecommendedSettingsScreenKt$RecommendedSettingsScreen$1.emptyAction();
            case 1:
                return AIOptimizationResultsScreenKt.aiPanelResultRowAction();
            case 2:
                return AIOptimizationResultsScreenKt.hudIcePillButtonAction();
            case 3:
                return AIOptimizationResultsScreenKt.onResultsDismiss();
            case 4:
                return SplashScreenKt.returnUnit();
            default:
                return TrickButtonSettingsPanelKt.noOpAction();
        }
    }
}

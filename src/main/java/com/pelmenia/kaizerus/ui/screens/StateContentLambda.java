/*
 * Lets any of fourteen screen entry methods be called through one two-argument callback that
 * captures only an F1.r_2 reference and a flag word. When invoked, it unboxes the second argument,
 * casts the first to P.o_2, and forwards screenViewModel, changedFlags and those two values in
 * that order to the method chosen by classId. Every target shares this four-parameter shape. A new
 * target needs its own case, because the default branch already belongs to
 * TokenPurchasePlaceholderScreenKt.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class StateContentLambda implements C7.e_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final int changedFlags;
    public final F1.r_2 screenViewModel;

    /**
     * The parameter order is viewModel, flags, classId. classId is not range-checked, so a wrong
     * number silently lands on another screen or on the default one.
     */
    public StateContentLambda(F1.r_2 screenViewModel, int changedFlags, int classId) {
        this.classId = classId;
        this.screenViewModel = screenViewModel;
        this.changedFlags = changedFlags;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        // Reading the three final fields into locals once keeps every branch identical apart from
        // its target.
        int classId = this.classId;
        int changedFlags = this.changedFlags;
        F1.r_2 screenViewModel = this.screenViewModel;
        // Cases 0 to 12 are explicit and ordered alphabetically by owning screen class. 13 and any
        // unmatched value, such as 99 or -1, render showTokenPurchasePlaceholderScreen. For
        // instance, classId 4 calls HomeScreenKt.restartHomeScreen.
        switch (classId) {
            case 0:
                // A null second argument throws NullPointerException on unboxing, and a non-P.o_2
                // first argument throws ClassCastException, in every branch.
                return AIOptimizationResultsScreenKt.aiOptimizationResultsContent(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 1:
                return BoostPlanReadyScreenKt.invokeBoostPlanReadyScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 2:
                return ChooseLanguageScreenKt.restartChooseLanguageScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 3:
                return GameProfilesScreenKt.showGameProfilesScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 4:
                return HomeScreenKt.restartHomeScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 5:
                return HudScreenKt.invokeHudScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 6:
                return OnboardingIntroScreenKt.renderOnboardingIntroScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 7:
                return OnboardingNextScreenKt.restartOnboardingNextScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 8:
                return RecommendedSettingsScreenKt.recomposeRecommendedSettingsScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 9:
                return SensitivityScreenKt.restartSensitivityScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 10:
                return StabilityFixScreenKt.invokeStabilityFixScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 11:
                return StabilizerScreenKt.stabilizerScreenEntry(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 12:
                return SystemBoostScreenKt.systemBoostScreenRestart(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            default:
                return TokenPurchasePlaceholderScreenKt.showTokenPurchasePlaceholderScreen(screenViewModel, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
        }
    }
}

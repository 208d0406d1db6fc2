/*
 * Turns one F1.r_2 reference into any of thirty no-argument actions, most of them named as
 * navigation between screens. invoke passes only the stored reference to the static method picked
 * by classId and returns its result unchanged. The cases are grouped by owning screen class:
 * thirteen classes fill the explicit cases 0 to 28, and
 * AIOptimizationResultsScreenKt.resultsScreenLaunchEffect is the default.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class StateOnlyActionLambda implements C7.a_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final F1.r_2 screenViewModel;

    /**
     * classId comes after the reference and is taken as given. A value outside 0 to 28 is not
     * rejected but runs the default action.
     */
    public StateOnlyActionLambda(F1.r_2 screenViewModel, int classId) {
        this.classId = classId;
        this.screenViewModel = screenViewModel;
    }

    @Override // C7.a_2
    public final Object invoke() {
        // Seven cases (3, 5, 9, 20, 21, 24, 27) call a method named navigateBack, each on a
        // different class, so the number and not the method name identifies the target.
        switch (this.classId) {
            case 0:
                return BoostPlanReadyScreenKt$BoostPlanReadyScreen$1.navigateBackAfterResult(this.screenViewModel);
            case 1:
                return BoostPlanReadyScreenKt$BoostPlanReadyScreen$1.navigateUp(this.screenViewModel);
            case 2:
                return BoostScreenKt$BoostScreen$1.exitScreen(this.screenViewModel);
            case 3:
                return BoostScreenKt$BoostScreen$1.navigateBack(this.screenViewModel);
            case 4:
                return ChooseLanguageScreenKt$ChooseLanguageScreen$2.proceedFromLanguage(this.screenViewModel);
            case 5:
                return FpsScreenKt$FpsScreen$1.navigateBack(this.screenViewModel);
            case 6:
                return FpsScreenKt$FpsScreen$1.navigateToBoost(this.screenViewModel);
            case 7:
                return FpsScreenKt$FpsScreen$1.navigateToStabilityFix(this.screenViewModel);
            case 8:
                return FpsScreenKt$FpsScreen$1.navigateToRecommendedSettings(this.screenViewModel);
            case 9:
                return GameProfilesScreenKt$GameProfilesScreen$1.navigateBack(this.screenViewModel);
            case 10:
                // The HomeScreen destinations occupy 10 to 19 as one block, from navigateToFps at
                // 10 to navigateToBatteryCooler at 19. Reusing a number already present fails to
                // compile, because case labels must be distinct.
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToFps(this.screenViewModel);
            case 11:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToNetwork(this.screenViewModel);
            case 12:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToAiOptimizationResults(this.screenViewModel);
            case 13:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToSystemBoost(this.screenViewModel);
            case 14:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToSensitivity(this.screenViewModel);
            case 15:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToHud(this.screenViewModel);
            case 16:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToStabilizer(this.screenViewModel);
            case 17:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToGameProfiles(this.screenViewModel);
            case 18:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToCacheCleaner(this.screenViewModel);
            case 19:
                return HomeScreenKt$HomeScreen$2$1$1$1$1.navigateToBatteryCooler(this.screenViewModel);
            case 20:
                return NetworkScreenKt$NetworkScreen$1.navigateBack(this.screenViewModel);
            case 21:
                return OnboardingNextScreenKt$OnboardingNextScreen$2.navigateBack(this.screenViewModel);
            case 22:
                // RecommendedSettings has two back actions, 22 for the icon and 23 for the button,
                // kept as separate targets.
                return RecommendedSettingsScreenKt$RecommendedSettingsScreen$1.navigateBackFromIcon(this.screenViewModel);
            case 23:
                return RecommendedSettingsScreenKt$RecommendedSettingsScreen$1.navigateBackFromButton(this.screenViewModel);
            case 24:
                return SensitivityScreenKt$SensitivityScreen$1.navigateBack(this.screenViewModel);
            case 25:
                return StabilityFixScreenKt$StabilityFixScreen$1.popBackStack(this.screenViewModel);
            case 26:
                return StabilityFixScreenKt$StabilityFixScreen$1.dismissResult(this.screenViewModel);
            case 27:
                return StabilizerScreenKt$StabilizerScreen$2.navigateBack(this.screenViewModel);
            case 28:
                return SystemBoostScreenKt$SystemBoostScreen$2.popBackStackAction(this.screenViewModel);
            // Reached by 29 and by any other unmatched value, including negatives. For example,
            // classId 40 runs resultsScreenLaunchEffect rather than failing.
            default:
                return AIOptimizationResultsScreenKt.resultsScreenLaunchEffect(this.screenViewModel);
        }
    }
}

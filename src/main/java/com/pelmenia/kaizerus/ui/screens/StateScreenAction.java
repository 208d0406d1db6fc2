/*
 * Turns a single g0_2 into a zero-argument a_2 for thirty screen handlers, chosen by kind. The
 * handlers open, close, toggle, clear or select pieces of UI state across the boost, FPS, game
 * profile, onboarding, recommended settings, sensitivity, stability, stabilizer, HUD and trick
 * button screens. The object stores nothing else, so each handler works only from that g0_2, and
 * its return value becomes invoke's result.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.a_2;
import P.g0_2;

public final class StateScreenAction implements a_2 {
    /**
     * Kind is fixed at construction, so one instance always runs the same handler.
     */
    public final int kind;
    public final g0_2 state;

    public StateScreenAction(g0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0 marks the boost plan applied, and kinds 1 to 3 toggle the boost screen's
            // graphics, apps and performance selections.
            case 0:
                return BoostPlanReadyScreenKt$BoostPlanReadyScreen$1.markApplied(state);
            case 1:
                return BoostScreenKt$BoostScreen$1.toggleGraphicsSelected(state);
            case 2:
                return BoostScreenKt$BoostScreen$1.toggleAppsSelected(state);
            case 3:
                return BoostScreenKt$BoostScreen$1.togglePerfSelected(state);
            case 4:
                return FpsScreenKt$FpsScreen$1.hideSettingsResult(state);
            // Kinds 5 and 6 both clear a search query, one on the game profiles screen and one in
            // the country picker sheet, and kinds 7 and 8 open and close that picker.
            case 5:
                return GameProfilesScreenKt$GameProfilesScreen$1$1$1$7.clearQuery(state);
            case 6:
                return OnboardingNextScreenKt$CountryPickerSheet$1.clearQuery(state);
            case 7:
                return OnboardingNextScreenKt$OnboardingNextScreen$2.openCountryPicker(state);
            case 8:
                return OnboardingNextScreenKt$OnboardingNextScreen$2.closeCountryPicker(state);
            // Kinds 9 to 13 each toggle one recommended setting.
            case 9:
                return RecommendedSettingsScreenKt$RecommendedSettingsScreen$1.toggleGraphicsQuality(state);
            case 10:
                return RecommendedSettingsScreenKt$RecommendedSettingsScreen$1.toggleFpsLimit(state);
            case 11:
                return RecommendedSettingsScreenKt$RecommendedSettingsScreen$1.toggleShadowQuality(state);
            case 12:
                return RecommendedSettingsScreenKt$RecommendedSettingsScreen$1.toggleTextureQuality(state);
            case 13:
                return RecommendedSettingsScreenKt$RecommendedSettingsScreen$1.toggleAntiAliasing(state);
            // Kinds 14 and 16 open and close the sensitivity test, and 15 opens the applied view.
            case 14:
                return SensitivityScreenKt$SensitivityScreen$1.openTest(state);
            case 15:
                return SensitivityScreenKt$SensitivityScreen$1.openApplied(state);
            case 16:
                return SensitivityScreenKt$SensitivityScreen$1.closeTest(state);
            case 17:
                return StabilityFixScreenKt$StabilityFixScreen$1.clearFixing(state);
            case 18:
                return StabilizerScreenKt$StabilizerScreen$2.dismissResult(state);
            // Kinds 19 and 20 mark and clear the game profile reveal state.
            case 19:
                return GameProfilesScreenKt.markRevealed(state);
            case 20:
                return GameProfilesScreenKt.clearRevealed(state);
            // Kinds 21 to 23 select the two, three or four finger HUD option, and 24 opens its
            // result overlay.
            case 21:
                return HudScreenKt.selectTwoFinger(state);
            case 22:
                return HudScreenKt.selectThreeFinger(state);
            case 23:
                return HudScreenKt.selectFourFinger(state);
            case 24:
                return HudScreenKt.openResultOverlay(state);
            // Kinds 25 to 28 and the default select a trick button tab or style. The default,
            // selectRoundedButtonStyle, also catches any value outside 0 to 28, so an unlisted
            // kind selects that style instead of failing.
            case 25:
                return TrickButtonSettingsPanelKt.selectAdjustTab(state);
            case 26:
                return TrickButtonSettingsPanelKt.selectCircleStyle(state);
            case 27:
                return TrickButtonSettingsPanelKt.selectCrosshairStyle(state);
            case 28:
                return TrickButtonSettingsPanelKt.selectSquareFrameStyle(state);
            default:
                return TrickButtonSettingsPanelKt.selectRoundedButtonStyle(state);
        }
    }
}

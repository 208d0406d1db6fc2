/*
 * Wraps a choice among twenty-nine one-argument screen callbacks in a c_2 whose only state is
 * kind, which alone decides what runs on the argument invoke receives. Most targets are drawing
 * callbacks taking j0.e_2 or j0.c_2. Kind 8 instead takes an H_2 for a boost-plan navigation
 * action. Each case does its own cast, so a wrong argument type throws ClassCastException only in
 * the case that needs a different type.
 */
package com.pelmenia.kaizerus.ui.screens;

import F1.H_2;

public final class SwitchedScreenFunction implements C7.c_2 {
    /**
     * Since this is the only field, two instances with the same kind behave identically.
     */
    public final int kind;

    public SwitchedScreenFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            // Kinds 0 to 8 reach handlers on the nested $1 or $2 classes of their screens, and
            // kinds 9 onward call top-level functions of each screen's Kt class.
            case 0:
                return BoostPlanReadyScreenKt$BoostPlanReadyScreen$1.drawGlowBehind((j0.e_2) o);
            // Kinds 1, 2, 6, 7, 9, 23 and 26 cast to j0.c_2, and every other drawing case casts to
            // j0.e_2.
            case 1:
                return FpsScreenKt$FpsScreen$1.drawGreenGlow((j0.c_2) o);
            case 2:
                return FpsScreenKt$FpsScreen$1.drawPurpleCyanGradient((j0.c_2) o);
            case 3:
                return GameProfilesScreenKt$GameProfilesScreen$1.drawProfileBackdrop((j0.e_2) o);
            case 4:
                return GameProfilesScreenKt$GameProfilesScreen$1.drawProfileGlow((j0.e_2) o);
            case 5:
                return SensitivityScreenKt$SensitivityScreen$1.drawCyanGlow((j0.e_2) o);
            case 6:
                return StabilizerScreenKt$StabilizerScreen$2.drawGradientBorder((j0.c_2) o);
            case 7:
                return StabilizerScreenKt$StabilizerScreen$2.drawRedAccentOverlay((j0.c_2) o);
            case 8:
                // This is the only case that does not draw, and its argument must be an H_2, so
                // passing a draw scope here fails the cast.
                return SystemBoostScreenKt$SystemBoostScreen$1$1.navigateToBoostPlanAction((H_2) o);
            case 9:
                return BoostScreenKt.drawCardGradient((j0.c_2) o);
            case 10:
                return ChooseLanguageScreenKt.drawLanguageBackdrop((j0.e_2) o);
            case 11:
                return FpsScreenKt.drawGridBackground((j0.e_2) o);
            case 12:
                return GameProfilesScreenKt.drawDetailGradient((j0.e_2) o);
            case 13:
                return GameProfilesScreenKt.drawSensBarGlow((j0.e_2) o);
            case 14:
                return GameProfilesScreenKt.drawResultCardBlueGlow((j0.e_2) o);
            case 15:
                return GameProfilesScreenKt.drawResultCardCyanGlow((j0.e_2) o);
            case 16:
                return HomeScreenKt.drawNeonCardGlow((j0.e_2) o);
            case 17:
                return HomeScreenKt.clearProBackground((j0.e_2) o);
            case 18:
                return HudScreenKt.drawGridLines((j0.e_2) o);
            case 19:
                return OnboardingIntroScreenKt.drawProgressCtaGlow((j0.e_2) o);
            case 20:
                return OnboardingIntroScreenKt.drawHeroPhoneBackdrop((j0.e_2) o);
            case 21:
                return OnboardingNextScreenKt.drawOnboardingNextGlow((j0.e_2) o);
            case 22:
                return OnboardingNextScreenKt.drawOnboardingNextBackdrop((j0.e_2) o);
            case 23:
                return RecommendedSettingsScreenKt.drawGradientStroke((j0.c_2) o);
            case 24:
                return SensitivityScreenKt.drawSensitivityBackdrop((j0.e_2) o);
            case 25:
                return SensitivityScreenKt.drawSensitivityGlow((j0.e_2) o);
            case 26:
                return StabilityFixScreenKt.invokeDrawWithContent((j0.c_2) o);
            case 27:
                return StabilizerScreenKt.drawRecommendationBorder((j0.e_2) o);
            // Kind 28 and any unlisted value draw the system boost grid backdrop.
            default:
                return SystemBoostScreenKt.gridBackdropDraw((j0.e_2) o);
        }
    }
}

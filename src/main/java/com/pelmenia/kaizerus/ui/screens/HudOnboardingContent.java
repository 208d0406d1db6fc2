/*
 * Keeps only a b0.o_2 and an int, and on invoke forwards them with the P.o_2 and the unboxed flags
 * to one of eight functions picked by variant. Variants 0 and 1 reach HudScreenKt, 2 to 5 reach
 * OnboardingIntroScreenKt, and 6 reaches SensitivityScreenKt. Every other value, negatives
 * included, calls gridBackdropRestart.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class HudOnboardingContent implements C7.e_2 {
    public final b0.o_2 modifier;
    public final int changed;
    // Selects which composable invoke() forwards to.
    public final int variant;

    public HudOnboardingContent(b0.o_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // All eight callees take the same (b0.o_2, int, P.o_2, int) arguments, so one class with a
        // switch serves them all; for example, variant 4 calls renderHeroPhone.
        switch (this.variant) {
            case 0:
                return HudScreenKt.invokeHudGridBackdrop(this.modifier, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 1:
                return HudScreenKt.invokeHudGlowZones(this.modifier, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 2:
                return OnboardingIntroScreenKt.renderNativeAdCard(this.modifier, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 3:
                return OnboardingIntroScreenKt.renderFeaturePanel(this.modifier, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 4:
                return OnboardingIntroScreenKt.renderHeroPhone(this.modifier, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 5:
                return OnboardingIntroScreenKt.renderCosmicParticles(this.modifier, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 6:
                return SensitivityScreenKt.renderSensitivityPanel(this.modifier, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return SystemBoostScreenKt.gridBackdropRestart(this.modifier, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

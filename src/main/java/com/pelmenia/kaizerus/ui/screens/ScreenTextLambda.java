/*
 * Carries a String and an int into a two-argument e_2 that renders one of nine small text items,
 * such as bullets, pills, chips, tip rows or assistant lines, chosen by kind. Each call also
 * passes along the o_2 and Integer that invoke receives.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.e_2;
import P.o_2;

public final class ScreenTextLambda implements e_2 {
    public final int kind;
    public final String text;
    public final int value;

    public ScreenTextLambda(String text, int value, int kind) {
        this.kind = kind;
        this.text = text;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Casting once before the switch serves every case, since all nine targets take the same
        // four arguments in the same order.
        int kind = this.kind;
        o_2 composer = (o_2) o;
        int intValue = (Integer) o1;
        switch (kind) {
            case 0:
                return BoostScreenKt.renderBulletItem(text, value, composer, intValue);
            case 1:
                return CacheCleanerScreenKt.invokeSizePill(text, value, composer, intValue);
            case 2:
                return FpsScreenKt.renderRecommendationItem(text, value, composer, intValue);
            case 3:
                return GameProfilesScreenKt.showTipRow(text, value, composer, intValue);
            case 4:
                return GameProfilesScreenKt.showSmallChip(text, value, composer, intValue);
            case 5:
                return GameProfilesScreenKt.showDetailChip(text, value, composer, intValue);
            case 6:
                return NetworkScreenKt.invokeAssistantLine(text, value, composer, intValue);
            case 7:
                return OnboardingIntroScreenKt.renderDarkChip(text, value, composer, intValue);
            // Kind 8 and any unlisted value render StabilityFixScreenKt's bullet.
            default:
                return StabilityFixScreenKt.invokeBullet(text, value, composer, intValue);
        }
    }
}

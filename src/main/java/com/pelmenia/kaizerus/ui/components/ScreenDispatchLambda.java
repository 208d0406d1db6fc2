/*
 * Re-enters one of eleven composables that need only an int flag, such as dividers, pills, a grid
 * background, a top bar, a preview and the no-internet dialog. The captured int and the call's own
 * composer and int are passed on unchanged. NoInternetBlockerDialogKt creates this class with
 * variant 1.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.e_2;

import P.o_2;

import com.pelmenia.kaizerus.ui.screens.FpsScreenKt;
import com.pelmenia.kaizerus.ui.screens.GameProfilesScreenKt;
import com.pelmenia.kaizerus.ui.screens.HomeScreenKt;
import com.pelmenia.kaizerus.ui.screens.HudScreenKt;
import com.pelmenia.kaizerus.ui.screens.OnboardingIntroScreenKt;

public final class ScreenDispatchLambda implements e_2 {
    public final int $$changed$inlined;
    // Selects which composable invoke() restarts.
    public final int $variant;

    public ScreenDispatchLambda(int i, int variant) {
        this.$variant = variant;
        this.$$changed$inlined = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both call arguments are cast before the switch, so a wrong-typed argument throws before
        // any target is chosen. A null p2 throws NullPointerException when it is unboxed to int.
        int variant = this.$variant;
        o_2 composer = (o_2) p1;
        int changed = (Integer) p2;
        switch (variant) {
            case 0:
                return GlowCardKt.invokeRowDivider(this.$$changed$inlined, composer, changed);
            case 1:
                return NoInternetBlockerDialogKt.restartNoInternetBlockerDialog(this.$$changed$inlined, composer, changed);
            case 2:
                return FpsScreenKt.renderGridBackground(this.$$changed$inlined, composer, changed);
            case 3:
                return GameProfilesScreenKt.showDetailDivider(this.$$changed$inlined, composer, changed);
            case 4:
                return HomeScreenKt.restartHomeTopBar(this.$$changed$inlined, composer, changed);
            case 5:
                return HomeScreenKt.restartVerticalDividerLine(this.$$changed$inlined, composer, changed);
            case 6:
                return HomeScreenKt.restartHomeScreenPreview(this.$$changed$inlined, composer, changed);
            case 7:
                return HudScreenKt.invokePreviewPill(this.$$changed$inlined, composer, changed);
            case 8:
                return HudScreenKt.invokeRecommendedPill(this.$$changed$inlined, composer, changed);
            case 9:
                return HudScreenKt.invokeMiniBars(this.$$changed$inlined, composer, changed);
            // Any variant from 10 upward, and any negative value, draws the onboarding divider
            // line.
            default:
                return OnboardingIntroScreenKt.renderDividerLine(this.$$changed$inlined, composer, changed);
        }
    }
}

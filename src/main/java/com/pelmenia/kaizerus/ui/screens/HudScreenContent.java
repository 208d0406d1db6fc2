/*
 * Pairs two untyped objects with an int. On invoke it casts them to the types the chosen function
 * expects, then forwards them with the P.o_2 and the unboxed flags. variant selects among seven
 * functions in five screen files, and the expected type pair differs per case, from (B.t_2,
 * HudMode) for 0 to (b0.o_2, String) for the default.
 */
package com.pelmenia.kaizerus.ui.screens;

import l0.g_2;

import java.util.List;

import com.pelmenia.kaizerus.data.GameProfile;

public final class HudScreenContent implements C7.e_2 {
    public final Object first;
    public final Object second;
    public final int changed;
    // Selects which composable invoke() forwards to.
    public final int variant;

    public HudScreenContent(Object first, Object second, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // first and second are not type-checked at construction, so a wrong pair for the given
        // variant only shows up here as ClassCastException. For example, variant 5 needs a String
        // and a List.
        switch (this.variant) {
            case 0:
                return HudScreenKt.invokeHudPreviewControls((B.t_2) this.first, (HudMode) this.second, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 1:
                return HudScreenKt.invokeHudControl((HudControlSpec) this.first, (b0.o_2) this.second, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 2:
                return AIOptimizationResultsScreenKt.panelHeaderBarContent((C7.a_2) this.first, (C7.a_2) this.second, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 3:
                return BatteryCoolerScreenKt.invokeCauseRow((g_2) this.first, (String) this.second, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 4:
                return GameProfilesScreenKt.showGameProfileDetail((GameProfile) this.first, (C7.a_2) this.second, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 5:
                // The List is passed as a raw type, so its element type is not checked here.
                return HudScreenKt.invokeMiniBarRow((String) this.first, (List) this.second, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return OnboardingNextScreenKt.renderNextHeader((b0.o_2) this.first, (String) this.second, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

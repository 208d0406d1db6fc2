/*
 * Forwards a two-argument call to one of two composables, passing the captured object and captured
 * int first and the call's own arguments, cast to o_2 and Integer, last.
 */
package com.pelmenia.kaizerus.navigation;

import C7.e_2;

import F1.D_2;

import P.o_2;

import com.pelmenia.kaizerus.ui.theme.ThemeKt;

public final class ThemeWrapperLambda implements e_2 {
    public final int $$changed$inlined;
    public final Object $navigation;
    // Selects which composable invoke() restarts.
    public final int $variant;

    /**
     * The arguments come in the order int, variant, object. The object is a D_2 for variant 0 and
     * an e_2 for any other variant.
     */
    public ThemeWrapperLambda(int i, int variant, Object $navigation) {
        this.$variant = variant;
        this.$navigation = $navigation;
        this.$$changed$inlined = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$variant) {
            case 0:
                return WhatsappPopupHostKt.recomposeWhatsappPopupHost((D_2) this.$navigation, this.$$changed$inlined, (o_2) p1, (Integer) p2);
            default:
                return ThemeKt.showGameBoosterXTheme((e_2) this.$navigation, this.$$changed$inlined, (o_2) p1, (Integer) p2);
        }
    }
}

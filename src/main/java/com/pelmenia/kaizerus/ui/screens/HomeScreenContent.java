/*
 * Stores a b0.o_2, a C7.a_2 and two ints, and on invoke forwards them unchanged with the P.o_2 and
 * the unboxed flags. Variant 0 calls restartBoostBannerCard, 1 calls
 * restartAiOptimizationHomeEntryCard, and any other value calls invokeSplashScreen.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class HomeScreenContent implements C7.e_2 {
    public final b0.o_2 modifier;
    public final C7.a_2 onClick;
    public final int changed;
    public final int defaults;
    // Selects which composable invoke() forwards to.
    public final int variant;

    public HomeScreenContent(b0.o_2 modifier, C7.a_2 onClick, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Every branch passes the same arguments in the same order, so a new case only needs a
        // callee with that signature.
        switch (this.variant) {
            case 0:
                return HomeScreenKt.restartBoostBannerCard(this.modifier, this.onClick, this.changed, this.defaults, (P.o_2) composer, ((Integer) flags).intValue());
            case 1:
                return HomeScreenKt.restartAiOptimizationHomeEntryCard(this.modifier, this.onClick, this.changed, this.defaults, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return SplashScreenKt.invokeSplashScreen(this.modifier, this.onClick, this.changed, this.defaults, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

/*
 * Captures a b0.o_2, three booleans, a float progress, a C7.a_2 action and two ints. On invoke it
 * passes all eight, with the P.o_2 and the unboxed flags, to renderLanguageCard for variant 0 or
 * renderNextCard for any other value. Both callees take the same argument order, so the fields are
 * forwarded by position without reordering.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class ScreenLambdaWithFlags implements C7.e_2 {
    public final b0.o_2 modifier;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final float progress;
    public final boolean thirdFlag;
    public final C7.a_2 action;
    public final int changed;
    public final int defaults;
    // Selects which composable invoke() forwards to.
    public final int variant;

    /**
     * The three flags differ only by position, so swapping firstFlag and secondFlag at a call site
     * still compiles but changes which parameter each one reaches.
     */
    public ScreenLambdaWithFlags(b0.o_2 modifier, boolean firstFlag, boolean secondFlag, float progress, boolean thirdFlag, C7.a_2 action, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.progress = progress;
        this.thirdFlag = thirdFlag;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                return ChooseLanguageScreenKt.renderLanguageCard(this.modifier, this.firstFlag, this.secondFlag, this.progress, this.thirdFlag, this.action, this.changed, this.defaults, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return OnboardingNextScreenKt.renderNextCard(this.modifier, this.firstFlag, this.secondFlag, this.progress, this.thirdFlag, this.action, this.changed, this.defaults, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

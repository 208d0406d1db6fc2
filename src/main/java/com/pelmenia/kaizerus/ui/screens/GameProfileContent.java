/*
 * Bundles a label, a color, two ints and an extra object, and on invoke forwards them to
 * showDetailRowCard or renderFeatureRow. The constructor used fixes both variant and what extra
 * holds: a String value for variant 0, an l0.g_2 icon for variant 1.
 */
package com.pelmenia.kaizerus.ui.screens;

import l0.g_2;

public final class GameProfileContent implements C7.e_2 {
    public final Object extra;
    public final String label;
    public final long color;
    public final int number;
    public final int changed;
    // Selects which composable invoke() forwards to.
    public final int variant;

    public GameProfileContent(int number, String label, int changed, String value, long color) {
        this.variant = 0;
        this.label = label;
        this.extra = value;
        this.color = color;
        this.number = number;
        this.changed = changed;
    }

    /**
     * The parameter order differs from the first constructor, with the icon first and color before
     * changed, yet both fill the same fields.
     */
    public GameProfileContent(g_2 icon, String label, int number, long color, int changed) {
        this.variant = 1;
        this.extra = icon;
        this.label = label;
        this.number = number;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                // Here number follows color, but in renderFeatureRow it precedes color; each call
                // matches its callee's parameter order.
                return GameProfilesScreenKt.showDetailRowCard(this.label, (String) this.extra, this.color, this.number, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return OnboardingIntroScreenKt.renderFeatureRow((g_2) this.extra, this.label, this.number, this.color, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

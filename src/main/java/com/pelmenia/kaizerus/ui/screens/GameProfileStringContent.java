/*
 * Carries two strings and an int. On invoke it passes them, with the cast P.o_2 and the unboxed
 * Integer, to showProfileInfoRow when variant is 0 or to renderCountryItem for any other value.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class GameProfileStringContent implements C7.e_2 {
    public final String primary;
    public final String secondary;
    public final int changed;
    // Selects which composable invoke() forwards to.
    public final int variant;

    public GameProfileStringContent(String primary, String secondary, int changed, int variant) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // A negative variant also lands in the default branch, so -1 calls renderCountryItem.
        switch (this.variant) {
            case 0:
                return GameProfilesScreenKt.showProfileInfoRow(this.primary, this.secondary, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return OnboardingNextScreenKt.renderCountryItem(this.primary, this.secondary, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

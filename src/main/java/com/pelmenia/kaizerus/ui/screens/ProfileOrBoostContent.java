/*
 * Stores a float, two ints and a target whose type the constructor fixes, then forwards them on
 * invoke. Variant 0, holding a String label, calls showSensBarRow; variant 1, holding a b0.o_2,
 * calls boostRingRestart.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class ProfileOrBoostContent implements C7.e_2 {
    public final Object target;
    public final float value;
    public final int changed;
    public final int defaults;
    // Selects which composable invoke() forwards to.
    public final int variant;

    /**
     * Fixing variant 0 here guarantees that invoke casts target back to the String it holds.
     */
    public ProfileOrBoostContent(String label, float value, int changed, int defaults) {
        this.variant = 0;
        this.target = label;
        this.value = value;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The float comes before the modifier, matching boostRingRestart's parameter order rather than
     * showSensBarRow's.
     */
    public ProfileOrBoostContent(float value, b0.o_2 ringModifier, int changed, int defaults) {
        this.variant = 1;
        this.value = value;
        this.target = ringModifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                return GameProfilesScreenKt.showSensBarRow((String) this.target, this.value, this.changed, this.defaults, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return SystemBoostScreenKt.boostRingRestart(this.value, (b0.o_2) this.target, this.changed, this.defaults, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

/*
 * Holds an item, a selected flag, a b0.o_2, a C7.a_2 callback and an int, and on invoke passes
 * them to one of three chip or tab-button functions. item is typed Object because its type depends
 * on variant: HudMode for 0, AimMode for 1 and String for any other value.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class HudModeContent implements C7.e_2 {
    public final Object item;
    public final boolean selected;
    public final b0.o_2 modifier;
    public final C7.a_2 onClick;
    public final int changed;
    // Selects which composable invoke() forwards to.
    public final int variant;

    public HudModeContent(Object item, boolean selected, b0.o_2 modifier, C7.a_2 onClick, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                // The cast of item must match variant. For example, a HudMode stored with variant
                // 1 throws ClassCastException at the AimMode cast.
                return HudScreenKt.invokeHudModeChip((HudMode) this.item, this.selected, this.modifier, this.onClick, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 1:
                return SensitivityScreenKt.renderAimModeChip((AimMode) this.item, this.selected, this.modifier, this.onClick, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return BoostScreenKt.renderTabButton((String) this.item, this.selected, this.modifier, this.onClick, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

/*
 * Holds an item, a selected flag, a C7.a_2 callback and an int. On invoke it forwards them to a
 * language item, country row or style chip function, picked by variant. item must be a String for
 * variants 0 and 1 and a TrickOverlayStyle for any other value.
 */
package com.pelmenia.kaizerus.ui.screens;

import com.pelmenia.kaizerus.util.TrickOverlayStyle;

public final class ScreenContentLambda implements C7.e_2 {
    public final Object item;
    public final boolean selected;
    public final C7.a_2 onClick;
    public final int changed;
    // Selects which composable invoke() forwards to.
    public final int variant;

    public ScreenContentLambda(Object item, boolean selected, C7.a_2 onClick, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // item is cast only here, so a mismatch between item type and variant throws
        // ClassCastException at invoke, not at construction.
        switch (this.variant) {
            case 0:
                return ChooseLanguageScreenKt.renderLanguageItem((String) this.item, this.selected, this.onClick, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            case 1:
                return OnboardingNextScreenKt.renderCountryRow((String) this.item, this.selected, this.onClick, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return TrickButtonSettingsPanelKt.drawStyleChip((TrickOverlayStyle) this.item, this.selected, this.onClick, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

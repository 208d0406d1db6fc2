/*
 * Packages one r_2, an FpsViewModel and two ints into an e_2. Its two-argument invoke forwards
 * them, followed by the o_2 and Integer it is given, to a screen renderer. The renderer is chosen
 * by kind: 0 calls BoostScreenKt.renderBoostScreen, and any other value calls
 * FpsScreenKt.renderFpsScreen.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.e_2;
import F1.r_2;
import P.o_2;

import com.pelmenia.kaizerus.viewmodel.FpsViewModel;

public final class BoostOrFpsContentLambda implements e_2 {
    /**
     * Only 0 is tested, so every nonzero value, negatives included, renders the FPS screen.
     */
    public final int kind;
    public final r_2 viewModelState;
    public final FpsViewModel model;
    public final int firstValue;
    public final int secondValue;

    /**
     * Unlike the field order, kind is the last parameter here.
     */
    public BoostOrFpsContentLambda(r_2 viewModelState, FpsViewModel model, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.viewModelState = viewModelState;
        this.model = model;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    o_2 composer = (o_2) o;
                    // Unboxing throws NullPointerException if the second argument is null, and the
                    // cast throws ClassCastException if it is not an Integer.
                    int intValue = (Integer) o1;
                    int firstValue = this.firstValue;
                    int secondValue = this.secondValue;
                    return BoostScreenKt.renderBoostScreen(viewModelState, model, firstValue, secondValue, composer, intValue);
                }
            default:
                {
                    o_2 composer = (o_2) o;
                    int intValue = (Integer) o1;
                    int firstValue = this.firstValue;
                    int secondValue = this.secondValue;
                    return FpsScreenKt.renderFpsScreen(viewModelState, model, firstValue, secondValue, composer, intValue);
                }
        }
    }
}

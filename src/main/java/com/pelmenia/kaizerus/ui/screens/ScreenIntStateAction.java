/*
 * Binds an int and an f0_2 to a zero-argument a_2 whose invoke hands both to either the
 * stability-fix option selector (kind 0) or the trick-button palette selector (any other kind).
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.a_2;
import P.f0_2;

public final class ScreenIntStateAction implements a_2 {
    public final int kind;
    public final int value;
    public final f0_2 state;

    /**
     * The kind parameter comes last, after value and state.
     */
    public ScreenIntStateAction(int value, f0_2 state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return StabilityFixScreenKt$StabilityFixScreen$1.selectOption(value, state);
            default:
                return TrickButtonSettingsPanelKt.selectPaletteIndex(value, state);
        }
    }
}

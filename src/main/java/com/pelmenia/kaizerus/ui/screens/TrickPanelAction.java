/*
 * Binds one g0_2 to a zero-argument a_2 that selects the trick button panel's style tab for kind 0
 * or its color tab for any other kind.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.a_2;
import P.g0_2;

public final class TrickPanelAction implements a_2 {
    public final int kind;
    public final g0_2 state;

    public TrickPanelAction(g0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TrickButtonSettingsPanelKt.selectStyleTab(state);
            default:
                return TrickButtonSettingsPanelKt.selectColorTab(state);
        }
    }
}

/*
 * Forwards a two-argument call either to the app background or to the trick button settings panel.
 * It passes a modifier, a flag, a third captured object and two int flags ahead of the call's own
 * arguments.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.e_2;
import C7.f_2;

import P.o_2;

import o7.a_2;

import com.pelmenia.kaizerus.ui.screens.TrickButtonSettingsPanelKt;

public final class SettingsPanelLambda implements e_2 {
    public final int $$changed;
    public final int $$default;
    /**
     * Declared as o7.a_2 but cast to C7.f_2 for variant 0 and to C7.a_2 otherwise, so the stored
     * object must match the chosen target.
     */
    public final a_2 $backProgress;
    public final boolean $currentRoute;
    public final b0.o_2 $modifier;
    // Selects which composable invoke() restarts.
    public final int $variant;

    public SettingsPanelLambda(b0.o_2 $modifier, boolean $currentRoute, a_2 $backProgress, int $$changed, int $$default, int variant) {
        this.$variant = variant;
        this.$modifier = $modifier;
        this.$currentRoute = $currentRoute;
        this.$backProgress = $backProgress;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$variant) {
            case 0:
                return AppBackgroundKt.forwardAppBackground(this.$modifier, this.$currentRoute, (f_2) this.$backProgress, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
            default:
                return TrickButtonSettingsPanelKt.drawButtonSettingsPanel(this.$modifier, this.$currentRoute, (C7.a_2) this.$backProgress, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
        }
    }
}

/*
 * One-argument function over a single target object that dispatches on variant to six functions in
 * three screen files. Each case casts target and argument to its own pair of types, such as
 * Context with P.L for variant 2, and returns the callee's result.
 */
package com.pelmenia.kaizerus.ui.screens;

import P.j1_2;

import android.content.Context;

import com.pelmenia.kaizerus.util.TrickOverlayStyle;

public final class ScreenDispatchFunction implements C7.c_2 {
    // Selects which function invoke() forwards to.
    public final int variant;
    public final Object target;

    public ScreenDispatchFunction(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.variant) {
            case 0:
                return HudScreenKt.drawHudControlShadow((HudControlSpec) this.target, (j0.e_2) argument);
            case 1:
                return AIOptimizationResultsScreenKt.hudIcePillGraphicsLayer((j1_2) this.target, (h0.y_2) argument);
            case 2:
                return AIOptimizationResultsScreenKt.aiOptimizationDisposableEffect((Context) this.target, (P.L) argument);
            case 3:
                // The order flips in this case: the Integer argument is passed first and target,
                // cast to P.f0_2, second.
                return AIOptimizationResultsScreenKt.invokeResultsLambda((Integer) argument, (P.f0_2) this.target);
            case 4:
                return AIOptimizationResultsScreenKt.hudIceOptimizerSemantics((String) this.target, (C0.v_2) argument);
            default:
                return TrickButtonSettingsPanelKt.drawStyleIcon((TrickOverlayStyle) this.target, (j0.e_2) argument);
        }
    }
}

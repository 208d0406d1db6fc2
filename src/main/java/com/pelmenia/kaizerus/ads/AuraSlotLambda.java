/*
 * Captures the arguments for one of two restartable calls, a home-routed native ad slot or an
 * optimization results screen, and forwards them with composer and changedFlags when invoke runs.
 * Each constructor fixes variant itself, so the untyped firstArg and secondArg always hold the
 * types its branch casts them back to.
 */
package com.pelmenia.kaizerus.ads;

import com.pelmenia.kaizerus.data.AuraRemotePayload;
import com.pelmenia.kaizerus.ui.screens.AIOptimizationResultsScreenKt;

public final class AuraSlotLambda implements C7.e_2 {
    public final int variant;
    public final String text;
    public final boolean firstFlag;
    /**
     * Holds an AuraRemotePayload for variant 0 and an l0.g_2 for variant 1.
     */
    public final Object firstArg;
    /**
     * Holds the modifier for variant 0 and the action for variant 1.
     */
    public final Object secondArg;
    public final boolean secondFlag;
    public final int changed;
    public final int defaults;

    public AuraSlotLambda(boolean firstFlag, AuraRemotePayload auraRemotePayload, String text, b0.o_2 modifier, boolean secondFlag, int changed, int defaults) {
        this.variant = 0;
        this.firstFlag = firstFlag;
        this.firstArg = auraRemotePayload;
        this.text = text;
        this.secondArg = modifier;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    public AuraSlotLambda(String text, boolean firstFlag, l0.g_2 firstArg, C7.a_2 action, boolean secondFlag, int changed, int defaults) {
        this.variant = 1;
        this.text = text;
        this.firstFlag = firstFlag;
        this.firstArg = firstArg;
        this.secondArg = action;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.variant) {
            case 0:
                return HomeRoutedNativeAdSlotKt.restartHomeRoutedNativeAdSlot(this.firstFlag, (AuraRemotePayload) this.firstArg, this.text, (b0.o_2) this.secondArg, this.secondFlag, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            default:
                return AIOptimizationResultsScreenKt.restartAIOptimizationResultsScreen(this.text, this.firstFlag, (l0.g_2) this.firstArg, (C7.a_2) this.secondArg, this.secondFlag, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

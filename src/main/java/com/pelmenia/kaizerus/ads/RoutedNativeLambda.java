/*
 * Captures the arguments for a restartable call and forwards them with composer and changedFlags
 * when invoke runs. The first constructor takes a payload and placement for the four
 * RoutedNativeAdCardKt restart functions. The second fixes variant at 4 and holds two actions for
 * HomeScreenKt.restartLocalAiLevelInsightCard. firstArg and secondArg are untyped so that both
 * shapes can share the same fields, and each branch casts them back.
 */
package com.pelmenia.kaizerus.ads;

import com.pelmenia.kaizerus.data.AuraRemotePayload;
import com.pelmenia.kaizerus.ui.screens.HomeScreenKt;

public final class RoutedNativeLambda implements C7.e_2 {
    public final int variant;
    public final b0.o_2 modifier;
    public final Object firstArg;
    public final Object secondArg;
    public final int changed;
    public final int defaults;

    /**
     * variant should be 0 to 3 here: any other value reaches the default branch, which reads
     * firstArg and secondArg as actions rather than as a payload and placement.
     */
    public RoutedNativeLambda(AuraRemotePayload auraRemotePayload, String placement, b0.o_2 modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.firstArg = auraRemotePayload;
        this.secondArg = placement;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    public RoutedNativeLambda(b0.o_2 modifier, C7.a_2 firstAction, C7.a_2 secondAction, int changed, int defaults) {
        this.variant = 4;
        this.modifier = modifier;
        this.firstArg = firstAction;
        this.secondArg = secondAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Variants 0 to 3 select detected-native, content, slot and host; everything else,
        // including 4, goes to the insight card.
        switch (this.variant) {
            case 0:
                return RoutedNativeAdCardKt.restartDetectedNative((AuraRemotePayload) this.firstArg, (String) this.secondArg, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 1:
                return RoutedNativeAdCardKt.restartDetectedNativeContent((AuraRemotePayload) this.firstArg, (String) this.secondArg, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 2:
                return RoutedNativeAdCardKt.restartDetectedNativeSlot((AuraRemotePayload) this.firstArg, (String) this.secondArg, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 3:
                return RoutedNativeAdCardKt.restartDetectedNativeHost((AuraRemotePayload) this.firstArg, (String) this.secondArg, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            default:
                return HomeScreenKt.restartLocalAiLevelInsightCard(this.modifier, (C7.a_2) this.firstArg, (C7.a_2) this.secondArg, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

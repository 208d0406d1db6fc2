/*
 * No-argument action holding a target, a P.g0_2 state and an argument, whose meanings depend on
 * the constructor that built it. The first constructor fixes variant 0, and invoke then calls
 * confirmGameProfileDelete. The second fixes variant 1, and invoke then calls aiChatSendAction.
 */
package com.pelmenia.kaizerus.ui.screens;

import com.pelmenia.kaizerus.data.GameProfile;

import x0.J0_2;

public final class GameProfileActionLambda implements C7.a_2 {
    public final Object target;
    public final P.g0_2 state;
    public final Object argument;
    // Selects which action invoke() forwards to.
    public final int variant;

    public GameProfileActionLambda(J0_2 target, GameProfile profile, P.g0_2 state) {
        this.variant = 0;
        this.target = target;
        this.argument = profile;
        this.state = state;
    }

    public GameProfileActionLambda(P.g0_2 state, P.g0_2 argument, String text) {
        this.variant = 1;
        // The String goes into the shared Object target field, and the default branch of invoke
        // casts it back to String.
        this.target = text;
        this.state = state;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return GameProfilesScreenKt$GameProfilesScreen$1.confirmGameProfileDelete((J0_2) this.target, (GameProfile) this.argument, this.state);
            default:
                return AIOptimizationResultsScreenKt.aiChatSendAction(this.state, (P.g0_2) this.argument, (String) this.target);
        }
    }
}

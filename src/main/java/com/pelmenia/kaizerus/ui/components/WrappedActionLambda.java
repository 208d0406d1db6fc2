/*
 * Wraps one captured object into a no-argument action that runs either a channel prompt dialog
 * callback or the app options top bar callback.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.a_2;

import F1.r_2;

public final class WrappedActionLambda implements a_2 {
    public final Object $navigation;
    // Selects which action invoke() runs.
    public final int $variant;

    public WrappedActionLambda(int variant, Object $navigation) {
        this.$variant = variant;
        // The object must be a C7.a_2 for variant 0 and an r_2 for any other variant, to match the
        // casts in invoke().
        this.$navigation = $navigation;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                return WhatsappChannelPromptDialogKt$WhatsappChannelPromptDialog$2.WhatsappChannelPromptDialog$lambda$2$lambda$1$lambda$0((a_2) this.$navigation);
            default:
                return AppHeaderKt.AppOptionsTopBarForScreen$lambda$0((r_2) this.$navigation);
        }
    }
}

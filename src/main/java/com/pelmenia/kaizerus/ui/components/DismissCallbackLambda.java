/*
 * Supplies a capture-free dismiss callback for one of three dialogs, chosen only by the variant.
 * NoInternetBlockerDialog uses variant 0, which returns k.a and does nothing else.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.a_2;

public final class DismissCallbackLambda implements a_2 {
    // Selects which dialog's dismiss callback invoke() runs.
    public final int $variant;

    public DismissCallbackLambda(int variant) {
        this.$variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                return NoInternetBlockerDialogKt.ignoreNoInternetDismiss();
            case 1:
                return RatingPromptDialogKt.RatingPromptDialog$lambda$0();
            // Any variant from 2 upward gives the channel prompt dialog's callback.
            default:
                return WhatsappChannelPromptDialogKt.WhatsappChannelPromptDialog$lambda$0();
        }
    }
}

/*
 * Runs one of two capture-free drawing blocks on its single argument: the channel prompt card
 * glow, which takes a j0.e_2, or the result overlay's optimized circle, which takes a j0.c_2.
 */
package com.pelmenia.kaizerus.ui.components;

public final class ScopeLambda implements C7.c_2 {
    // Selects which draw block invoke() runs.
    public final int $variant;

    public ScopeLambda(int variant) {
        this.$variant = variant;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.$variant) {
            case 0:
                return WhatsappChannelPromptDialogKt$WhatsappChannelPromptDialog$2.WhatsappChannelPromptDialog$lambda$2$lambda$1$drawCardGlow((j0.e_2) p0);
            default:
                return FpsOptimizationResultOverlayKt.ResultOverlay$lambda$2$lambda$1$drawOptimizedCircle$lambda$10$lambda$9((j0.c_2) p0);
        }
    }
}

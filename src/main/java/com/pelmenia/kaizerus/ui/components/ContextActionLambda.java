/*
 * Binds a Context and a follow-up action into a no-argument function object. Depending on the
 * variant, it runs either the rating dialog's rate-now click or a tracked icon button click.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.a_2;

import android.content.Context;

public final class ContextActionLambda implements a_2 {
    public final Context context;
    public final a_2 action;
    // Selects which click handler invoke() runs.
    public final int $variant;

    public ContextActionLambda(Context context, a_2 action, int variant) {
        this.$variant = variant;
        this.context = context;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                return RatingPromptDialogKt$RatingPromptDialog$2.RatingPromptDialog$lambda$1$onRateNowClick(this.context, this.action);
            // Any variant other than 0 takes the tracked icon button path.
            default:
                return TrackedIconButtonKt.TrackedIconButton$lambda$1$onTrackedClick(this.context, this.action);
        }
    }
}

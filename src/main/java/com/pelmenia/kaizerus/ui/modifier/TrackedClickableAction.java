/*
 * Adapts a stored Context and C7.a_2 callback into a no-argument invoke() that passes both to one
 * of two recordClickAndInvoke helpers and returns that helper's result unchanged. Variant 0 picks
 * the first helper, and every other value, such as 1 or -5, picks the second.
 */
package com.pelmenia.kaizerus.ui.modifier;

import android.content.Context;

public final class TrackedClickableAction implements C7.a_2 {
    public final Context context;
    public final C7.a_2 onClick;
    // Selects which tracked-click handler invoke() forwards to.
    public final int variant;

    public TrackedClickableAction(Context context, C7.a_2 onClick, int variant) {
        this.variant = variant;
        this.context = context;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TrackedClickKt$trackedClickable$1.recordClickAndInvoke(this.context, this.onClick);
            default:
                return TrackedClickKt$trackedClickable$2.recordClickAndInvoke(this.context, this.onClick);
        }
    }
}

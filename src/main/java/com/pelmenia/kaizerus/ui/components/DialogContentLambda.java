/*
 * Forwards a two-argument call to the app background particles composable or to the rating prompt
 * dialog content, putting one captured object and the captured int ahead of the call's own
 * arguments.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.a_2;
import C7.e_2;

import P.o_2;

public final class DialogContentLambda implements e_2 {
    public final int $$changed;
    public final Object $content;
    // Selects which composable invoke() restarts.
    public final int $variant;

    /**
     * The $button argument is stored as $content. It must be a b0.o_2 for variant 0 and a C7.a_2
     * otherwise, to match the casts in invoke().
     */
    public DialogContentLambda(int $changed, int variant, Object $button) {
        this.$variant = variant;
        this.$content = $button;
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$variant) {
            case 0:
                return AppBackgroundKt.forwardAppBackgroundParticles((b0.o_2) this.$content, this.$$changed, (o_2) p1, (Integer) p2);
            default:
                return RatingPromptDialogKt.ratingPromptDialogContent((a_2) this.$content, this.$$changed, (o_2) p1, (Integer) p2);
        }
    }
}

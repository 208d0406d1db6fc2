/*
 * Forwards a two-argument call to one of two title composables: the app header's section label or
 * the game profiles detail section title. Both take the same captured title, trailing content,
 * tint and two int flags, followed by the call's own arguments cast to o_2 and Integer.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.e_2;

import P.o_2;

import com.pelmenia.kaizerus.ui.screens.GameProfilesScreenKt;

public final class HeaderContentLambda implements e_2 {
    public final int $$changed;
    public final int $$default;
    public final long $tint;
    public final String $title;
    public final b0.o_2 $trailingContent;
    // Selects which composable invoke() restarts.
    public final int $variant;

    public HeaderContentLambda(String $title, b0.o_2 $trailingContent, long $tint, int $$changed, int $$default, int variant) {
        this.$variant = variant;
        this.$title = $title;
        this.$trailingContent = $trailingContent;
        this.$tint = $tint;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$variant) {
            case 0:
                return AppHeaderKt.forwardSectionLabel(this.$title, this.$trailingContent, this.$tint, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
            // Every variant other than 0 goes to the game profiles title.
            default:
                return GameProfilesScreenKt.showDetailSectionTitle(this.$title, this.$trailingContent, this.$tint, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
        }
    }
}

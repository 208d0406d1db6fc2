/*
 * Serves two composables through one two-argument function object: two nested blocks of
 * ResultOverlay, and the CheckRow row. The constructor decides which set of values is stored.
 * invoke() casts the shared Object fields $bitmap and $shape to the types the chosen target needs.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.a_2;
import C7.e_2;

import P.o_2;

import java.util.List;

public final class ResultOverlayLambda implements e_2 {
    public final int $$changed;
    public final int $$default;
    public final Object $bitmap;
    public final boolean $currentRoute;
    public final a_2 $onClick;
    public final Object $shape;
    public final long $subtitleColor;
    public final String $title;
    public final String $value;
    // Selects which composable invoke() restarts.
    public final int $variant;

    /**
     * Always sets variant 2, for CheckRow. Here $bitmap holds a b0.o_2 and $shape an e_2.
     */
    public ResultOverlayLambda(String title, String value, boolean currentRoute, a_2 onClick, long subtitleColor, b0.o_2 bitmap, e_2 shape, int changed, int defaults) {
        this.$variant = 2;
        this.$title = title;
        this.$value = value;
        this.$currentRoute = currentRoute;
        this.$onClick = onClick;
        this.$subtitleColor = subtitleColor;
        this.$bitmap = bitmap;
        this.$shape = shape;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Pass variant 0 or 1 here. Those branches cast $bitmap and $shape back to List, while the
     * default branch expects a b0.o_2 and an e_2.
     */
    public ResultOverlayLambda(boolean currentRoute, String title, String value, List bitmap, long subtitleColor, List shape, a_2 onClick, int changed, int defaults, int variant) {
        this.$variant = variant;
        this.$currentRoute = currentRoute;
        this.$title = title;
        this.$value = value;
        this.$bitmap = bitmap;
        this.$subtitleColor = subtitleColor;
        this.$shape = shape;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$variant) {
            case 0:
                return ResultOverlayKt.ResultOverlay$lambda$3$lambda$2(this.$currentRoute, this.$title, this.$value, (List) this.$bitmap, this.$subtitleColor, (List) this.$shape, this.$onClick, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
            case 1:
                return ResultOverlayKt.ResultOverlay$lambda$1(this.$currentRoute, this.$title, this.$value, (List) this.$bitmap, this.$subtitleColor, (List) this.$shape, this.$onClick, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
            // CheckRow takes title, value and then the flag, whereas both ResultOverlay blocks
            // take the flag first.
            default:
                return CheckRowKt.CheckRow$lambda$0(this.$title, this.$value, this.$currentRoute, this.$onClick, this.$subtitleColor, (b0.o_2) this.$bitmap, (e_2) this.$shape, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
        }
    }
}

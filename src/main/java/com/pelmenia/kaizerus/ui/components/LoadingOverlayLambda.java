/*
 * Packs the loading overlay's visibility flag, message, item list and two int flags so that a
 * two-argument call can run LoadingOverlayKt again. Variant 0 forwards to rerunLoadingOverlay and
 * every other variant to restartLoadingOverlay, both with identical arguments.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.e_2;

import P.o_2;

import java.util.List;

public final class LoadingOverlayLambda implements e_2 {
    public final int $$changed;
    public final int $$default;
    /**
     * A raw List, passed through as is; its element type is decided in LoadingOverlayKt.
     */
    public final List $items;
    public final String $message;
    public final boolean $visible;
    // Selects which composable invoke() restarts.
    public final int $variant;

    public LoadingOverlayLambda(boolean $visible, String $message, List $items, int $$changed, int $$default, int variant) {
        this.$variant = variant;
        this.$visible = $visible;
        this.$message = $message;
        this.$items = $items;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$variant) {
            case 0:
                return LoadingOverlayKt.rerunLoadingOverlay(this.$visible, this.$message, this.$items, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
            default:
                return LoadingOverlayKt.restartLoadingOverlay(this.$visible, this.$message, this.$items, this.$$changed, this.$$default, (o_2) p1, (Integer) p2);
        }
    }
}

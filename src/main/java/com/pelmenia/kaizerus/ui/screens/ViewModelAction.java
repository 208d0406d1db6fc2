/*
 * Binds one target object to a zero-argument a_2. Kinds 0 to 2 treat it as an FpsViewModel and
 * start or dismiss optimization on the boost or FPS screen. Any other kind treats it as a j1_2 and
 * returns the cache cleaner's usedFraction.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.a_2;
import P.j1_2;

import com.pelmenia.kaizerus.viewmodel.FpsViewModel;

public final class ViewModelAction implements a_2 {
    public final int kind;
    /**
     * The field is typed Object because its class depends on kind, and a mismatch throws
     * ClassCastException from invoke.
     */
    public final Object target;

    public ViewModelAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BoostScreenKt$BoostScreen$1.startOptimize((FpsViewModel) target);
            case 1:
                return BoostScreenKt$BoostScreen$1.dismissResult((FpsViewModel) target);
            case 2:
                return FpsScreenKt$FpsScreen$1.startOptimize((FpsViewModel) target);
            default:
                return CacheCleanerScreenKt$CacheCleanerScreen$1$1$1$1.usedFraction((j1_2) target);
        }
    }
}

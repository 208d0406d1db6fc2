/*
 * Keeps one float and, when invoked with a single scope object, passes the float and that scope,
 * cast to j0.e_2, to drawNeonGauge, drawOnboardingProgress, drawSplashProgress or boostRingDraw,
 * picked by classId.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class FactorLambda implements C7.c_2 {
    public final float factor;
    // Picks which call invoke() forwards to.
    public final int classId;

    public FactorLambda(int classId, float factor) {
        this.classId = classId;
        this.factor = factor;
    }

    @Override // C7.c_2
    public final Object invoke(Object scope) {
        // Only 0, 1 and 2 are matched, and any other value goes to
        // SystemBoostScreenKt.boostRingDraw. A scope of another type throws ClassCastException
        // before any method runs.
        switch (this.classId) {
            case 0:
                return AIOptimizationResultsScreenKt.drawNeonGauge(this.factor, (j0.e_2) scope);
            case 1:
                return OnboardingNextScreenKt.drawOnboardingProgress(this.factor, (j0.e_2) scope);
            case 2:
                return SplashScreenKt.drawSplashProgress(this.factor, (j0.e_2) scope);
            default:
                return SystemBoostScreenKt.boostRingDraw(this.factor, (j0.e_2) scope);
        }
    }
}

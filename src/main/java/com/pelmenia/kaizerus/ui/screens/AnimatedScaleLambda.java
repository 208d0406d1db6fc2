/*
 * Holds a scale, a packed long and a flag word, and forwards all three with the two invoke
 * arguments to OnboardingIntroScreenKt.animatedScaleContent.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class AnimatedScaleLambda implements C7.e_2 {
    public final long packedValue;
    public final float scale;
    public final int changedFlags;

    /**
     * The parameter order (scale, flags, packed value) differs from the forwarded call, which
     * passes the packed value second and the flags third.
     */
    public AnimatedScaleLambda(float scale, int changedFlags, long packedValue) {
        this.scale = scale;
        this.packedValue = packedValue;
        this.changedFlags = changedFlags;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        // The second argument must be a non-null Integer, because unboxing null throws
        // NullPointerException.
        return OnboardingIntroScreenKt.animatedScaleContent(this.scale, this.packedValue, this.changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
    }
}

/*
 * Carries a float, two untyped slots, a modifier and two flag words, and forwards them when
 * invoked with two arguments to OnboardingIntroScreenKt.ctaPhaseButtonContent or
 * AIOptimizationResultsScreenKt.valueLabelContent. Each constructor fixes classId, so the slots
 * always hold the types that the matching branch casts them to.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class SizedLabelLambda implements C7.e_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final float value;
    public final Object first;
    public final Object second;
    public final b0.o_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * For classId 0, first holds the CtaPhase and second the click action. The forwarded call
     * keeps the phase ahead of the float.
     */
    public SizedLabelLambda(CtaPhase ctaPhase, float value, C7.a_2 onClick, b0.o_2 modifier, int changedFlags, int defaultFlags) {
        this.classId = 0;
        this.first = ctaPhase;
        this.value = value;
        this.second = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * For classId 1, first and second hold the label and caption strings. Here the float leads
     * both this constructor and the forwarded call.
     */
    public SizedLabelLambda(float value, String label, String caption, b0.o_2 modifier, int changedFlags, int defaultFlags) {
        this.classId = 1;
        this.value = value;
        this.first = label;
        this.second = caption;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        // All fields are final, so copying them into locals first gives the same values each
        // branch would read directly.
        int classId = this.classId;
        int defaultFlags = this.defaultFlags;
        int changedFlags = this.changedFlags;
        b0.o_2 modifier = this.modifier;
        Object second = this.second;
        Object first = this.first;
        float value = this.value;
        // Only 0 and 1 are ever set, so the default branch serves exactly the label-and-caption
        // constructor.
        switch (classId) {
            case 0:
                return OnboardingIntroScreenKt.ctaPhaseButtonContent((CtaPhase) first, value, (C7.a_2) second, modifier, changedFlags, defaultFlags, (P.o_2) composer, ((Integer) changed).intValue());
            default:
                return AIOptimizationResultsScreenKt.valueLabelContent(value, (String) first, (String) second, modifier, changedFlags, defaultFlags, (P.o_2) composer, ((Integer) changed).intValue());
        }
    }
}

/*
 * Holds a title, a subtitle, a flag word and one extra object, and renders through
 * AIOptimizationResultsScreenKt.aiGameHeroCardContent or FpsScreenKt.fpsLabeledContent when
 * invoked with two arguments. Each constructor fixes classId, so extra is a String for branch 0
 * and a b0.o_2 for the default branch.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class TitledScreenLambda implements C7.e_2 {
    public final int $flags;
    // Picks which call invoke() forwards to.
    public final int classId;
    public final String title;
    public final String subtitle;
    public final Object extra;

    /**
     * The flags come first here but last in the forwarded call, and extra is passed third, after
     * title and subtitle.
     */
    public TitledScreenLambda(int flags, String title, String subtitle, String extra) {
        this.classId = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.$flags = flags;
    }

    /**
     * Here the modifier, stored as extra, leads both this constructor and the forwarded call to
     * fpsLabeledContent.
     */
    public TitledScreenLambda(b0.o_2 modifier, String title, String subtitle, int flags) {
        this.classId = 1;
        this.extra = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.$flags = flags;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        int classId = this.classId;
        int flags = this.$flags;
        String subtitle = this.subtitle;
        String title = this.title;
        // Only 0 and 1 are ever set, so the default branch serves exactly the modifier constructor
        // and its cast to b0.o_2 matches.
        switch (classId) {
            case 0:
                return AIOptimizationResultsScreenKt.aiGameHeroCardContent(title, subtitle, (String) this.extra, flags, (P.o_2) composer, ((Integer) changed).intValue());
            default:
                return FpsScreenKt.fpsLabeledContent((b0.o_2) this.extra, title, subtitle, flags, (P.o_2) composer, ((Integer) changed).intValue());
        }
    }
}

/*
 * Stores an index, a mask and a defaults word, plus one payload whose type depends on the
 * constructor used, and forwards them when invoked with two arguments. The constructor fixes
 * classId, so the payload's type and the target always agree: a b0.o_2 payload goes to
 * hudIcePreviewImage and a String payload goes to showProfileSensRow.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class IndexedScreenLambda implements C7.e_2 {
    public final int $index;
    public final int $mask;
    public final int $defaults;
    // Picks which call invoke() forwards to.
    public final int classId;
    public final Object payload;

    /**
     * Sets classId to 0, and invoke later casts the payload back to b0.o_2.
     */
    public IndexedScreenLambda(int index, int mask, int defaults, b0.o_2 modifier) {
        this.classId = 0;
        this.payload = modifier;
        this.$index = index;
        this.$mask = mask;
        this.$defaults = defaults;
    }

    /**
     * Sets classId to 1, which is routed through the default branch, where the payload is cast
     * back to String.
     */
    public IndexedScreenLambda(String label, int index, int mask, int defaults) {
        this.classId = 1;
        this.payload = label;
        this.$index = index;
        this.$mask = mask;
        this.$defaults = defaults;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        switch (this.classId) {
            case 0:
                // In this branch the index comes before the payload, while in the other branch the
                // payload comes first.
                return AIOptimizationResultsScreenKt.hudIcePreviewImage(this.$index, (b0.o_2) this.payload, this.$mask, this.$defaults, (P.o_2) composer, ((Integer) changed).intValue());
            default:
                return GameProfilesScreenKt.showProfileSensRow((String) this.payload, this.$index, this.$mask, this.$defaults, (P.o_2) composer, ((Integer) changed).intValue());
        }
    }
}

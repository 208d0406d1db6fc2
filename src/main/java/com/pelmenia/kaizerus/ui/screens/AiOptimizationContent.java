/*
 * Captures a content object and two ints. When invoke is called, it forwards them with the P.o_2
 * and the unboxed Integer to one of four AIOptimizationResultsScreenKt functions, chosen by
 * variant. The content field is typed Object because it holds a b0.o_2 for variants 0 to 2 and a
 * C7.c_2 for the default branch.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class AiOptimizationContent implements C7.e_2 {
    public final Object content;
    public final int first;
    public final int second;
    // Selects which composable invoke() forwards to.
    public final int variant;

    /**
     * Always sets variant 3, so invoke takes the default branch. There, first is passed before the
     * C7.c_2 content, matching PanelSidebarEntry's parameter order.
     */
    public AiOptimizationContent(int index, int changed, C7.c_2 contentMapping) {
        this.variant = 3;
        this.first = index;
        this.content = contentMapping;
        this.second = changed;
    }

    /**
     * Stores the b0.o_2 for the panel variants. Any variant outside 0 to 2 routes to the default
     * branch, which casts content to C7.c_2 instead.
     */
    public AiOptimizationContent(int changed, int defaults, int variant, b0.o_2 modifier) {
        this.variant = variant;
        this.content = modifier;
        this.first = changed;
        this.second = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // flags arrives as Object and is unboxed with intValue(), so a null second argument throws
        // NullPointerException before any panel function runs.
        switch (this.variant) {
            case 0:
                return AIOptimizationResultsScreenKt.optimizeTabPanel((b0.o_2) this.content, this.first, this.second, (P.o_2) composer, ((Integer) flags).intValue());
            case 1:
                return AIOptimizationResultsScreenKt.renderAiChatPanel((b0.o_2) this.content, this.first, this.second, (P.o_2) composer, ((Integer) flags).intValue());
            case 2:
                return AIOptimizationResultsScreenKt.renderHudIceOptimizerPanel((b0.o_2) this.content, this.first, this.second, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return AIOptimizationResultsScreenKt.PanelSidebarEntry(this.first, (C7.c_2) this.content, this.second, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

/*
 * Holds one untyped item and a flag word, and renders the item through
 * AIOptimizationResultsScreenKt.aiChatBubbleRowContent or FpsScreenKt.renderFpsLineGraph,
 * depending on classId.
 */
package com.pelmenia.kaizerus.ui.screens;

import java.util.List;

public final class ItemContentLambda implements C7.e_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final Object item;
    public final int changedFlags;

    /**
     * The parameter order (flags, classId, item) differs from the field order, so callers must
     * match this signature exactly.
     */
    public ItemContentLambda(int changedFlags, int classId, Object item) {
        this.classId = classId;
        this.item = item;
        this.changedFlags = changedFlags;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        int classId = this.classId;
        int changedFlags = this.changedFlags;
        Object item = this.item;
        // classId 0 needs the item to be an AiChatLine, and any other value needs a List. A
        // mismatch throws ClassCastException, and the List is passed raw, so its element types are
        // not checked here.
        switch (classId) {
            case 0:
                return AIOptimizationResultsScreenKt.aiChatBubbleRowContent((AiChatLine) item, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            default:
                return FpsScreenKt.renderFpsLineGraph((List) item, changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
        }
    }
}

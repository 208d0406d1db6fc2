/*
 * Casts its two arguments to Integer and AiChatLine and returns aiChatItemKey for that pair.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class AiChatLineFunction implements C7.e_2 {
    @Override
    public final Object invoke(Object index, Object line) {
        return AIOptimizationResultsScreenKt.aiChatItemKey((Integer) index, (AiChatLine) line);
    }
}

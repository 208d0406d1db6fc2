package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AiChatItemContent(
    private val items: List<AiChatLine>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The scope is unused; each index renders exactly one bubble row.
        val line = items[index]
        AiChatBubbleRow(line)
    }
}

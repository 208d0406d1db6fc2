package com.pelmenia.kaizerus.ui.screens

private class AiChatItemKey(
    private val items: List<AiChatLine>,
    private val key: (Int, AiChatLine) -> Any,
) : (Int) -> Any {
    /**
     * The key comes from index and line; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}

package com.pelmenia.kaizerus.ui.screens

private class AiChatItemType(
    private val items: List<AiChatLine>,
) : (Int) -> Any? {
    // Sin tipo de contenido propio.
    override fun invoke(index: Int): Any? {
        // Still reads the item so an out-of-range index throws; every row has null type.
        items[index]
        return null
    }
}

package com.pelmenia.kaizerus.ui.screens

/**
 * A data class, so two lines with equal isUser and text compare equal.
 */
internal data class AiChatLine(
    val isUser: Boolean,
    val text: String,
)

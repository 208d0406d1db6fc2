/*
 * Pairs a string id with a Compose Color as one palette entry.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.ui.graphics.Color

data class TrickPaletteEntry(
    val id: String,
    val color: Color
)

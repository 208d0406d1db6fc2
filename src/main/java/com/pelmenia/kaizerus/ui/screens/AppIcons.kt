package com.pelmenia.kaizerus.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Memory
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the home cards: the play button and the AI entry's bolt and chip. */
internal object AppIcons {
    val Play: ImageVector get() = Icons.Filled.PlayArrow
    val Bolt: ImageVector get() = Icons.Filled.Bolt
    val Chip: ImageVector get() = Icons.Filled.Memory
}

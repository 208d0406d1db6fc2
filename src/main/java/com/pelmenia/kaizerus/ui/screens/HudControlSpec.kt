/*
 * Describes one HUD control for display: a string-resource label, a color and a vector icon.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class HudControlSpec(
    @param:StringRes val labelRes: Int,
    val color: Color,
    val icon: ImageVector,
)

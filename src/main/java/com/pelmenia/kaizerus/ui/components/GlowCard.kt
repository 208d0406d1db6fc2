/*
 * Provides a rounded card container and a matching one-pixel-style divider that share the theme
 * border color. The card clips to its radius, fills with the dark surface color, draws a 1dp
 * outline and lays its content in a top-aligned Column.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.borderColor
import com.pelmenia.kaizerus.ui.theme.surfaceDark

/**
 * The borderColor parameter shadows the imported theme value, so its default is written fully
 * qualified. Click handling is attached only when onClick is non-null.
 */
@Composable
fun GlowCard(
    modifier: Modifier = Modifier,
    borderColor: Color = com.pelmenia.kaizerus.ui.theme.borderColor,
    radius: Dp = 14.dp,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier comes first, so its size or padding applies outside the clip. The
    // border is added after the background, so it draws on top of the fill.
    val cardModifier = modifier
        .clip(RoundedCornerShape(radius))
        .background(surfaceDark)
        .border(1.dp, borderColor, RoundedCornerShape(radius))
    Column(
        modifier = if (onClick != null) cardModifier.trackedClickable(onClick = onClick) else cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
fun RowDivider() {
    // The divider always uses the theme border color, not a card's custom borderColor.
    Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(borderColor))
}

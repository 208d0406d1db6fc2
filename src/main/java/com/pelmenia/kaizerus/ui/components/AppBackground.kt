/*
 * Fills its area with a dark base and three soft radial glows placed toward the upper right. It
 * can also scatter faint dots over them, then places the caller's content on top inside a Box. The
 * glows are painted in drawBehind, so they sit under the dot Canvas. That Canvas is composed
 * before content, so it lies under the content.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pelmenia.kaizerus.ui.theme.bgDark
import com.pelmenia.kaizerus.ui.theme.blue
import com.pelmenia.kaizerus.ui.theme.cyan
import com.pelmenia.kaizerus.ui.theme.purple

@Composable
fun AppBackground(
    modifier: Modifier = Modifier,
    showParticles: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // The alphas drop from 0.22 to 0.12, so the glows go from strongest to faintest. Each gradient
    // runs from its tint at the center to transparent at its radius.
    val glow1 = blue.copy(alpha = 0.22f)
    val glow2 = purple.copy(alpha = 0.16f)
    val glow3 = cyan.copy(alpha = 0.12f)

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(bgDark)
            .drawBehind {
                // Centers and radii are fractions of the drawn size. For example, on a 1000x2000
                // area this glow is centered at (880, 240) with radius 850, because minDimension
                // is 1000.
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(glow1, Color.Transparent),
                        center = Offset(size.width * 0.88f, size.height * 0.12f),
                        radius = size.minDimension * 0.85f
                    )
                )
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(glow2, Color.Transparent),
                        center = Offset(size.width * 0.70f, size.height * 0.22f),
                        radius = size.minDimension * 0.95f
                    )
                )
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(glow3, Color.Transparent),
                        center = Offset(size.width * 0.50f, size.height * 0.42f),
                        radius = size.minDimension * 0.9f
                    )
                )
            }
    ) {
        if (showParticles) {
            AppBackgroundParticles(Modifier.fillMaxSize())
        }
        content()
    }
}

@Composable
private fun AppBackgroundParticles(modifier: Modifier) {
    // Relative positions (fractions of the canvas size)
    val particles = remember {
        // remember keeps this list across recompositions instead of rebuilding it each time.
        listOf(
            Offset(0.12f, 0.18f),
            Offset(0.22f, 0.42f),
            Offset(0.78f, 0.32f),
            Offset(0.62f, 0.58f),
            Offset(0.35f, 0.74f),
            Offset(0.85f, 0.78f)
        )
    }

    Canvas(modifier = modifier) {
        particles.forEachIndexed { index, particle ->
            val color = if (index % 2 == 0) cyan else purple
            val center = Offset(particle.x * size.width, particle.y * size.height)
            // Each dot is a 2.2dp core with a fainter 7dp halo drawn over it at the same center.
            // Both sizes become pixels through the density, so 7dp at density 2 is 14px.
            drawCircle(color = color.copy(alpha = 0.18f), radius = 2.2.dp.toPx(), center = center)
            drawCircle(color = color.copy(alpha = 0.08f), radius = 7.dp.toPx(), center = center)
        }
    }
}

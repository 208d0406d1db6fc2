/*
 * Shows a full-screen result overlay: a centered card over a dimmed scrim that reports an FPS
 * range and a fixed checklist of five completed steps. The public composable keeps no state and
 * draws only from its parameters. Its card stacks a title, the min–max range, a stability line,
 * the checklist rows and a Done button. ResultRow is the private helper that styles each checklist
 * row, with only the first row highlighted.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.theme.blue
import com.pelmenia.kaizerus.ui.theme.greenAccent
import com.pelmenia.kaizerus.ui.theme.overlayScrim
import com.pelmenia.kaizerus.ui.theme.purple
import com.pelmenia.kaizerus.ui.theme.subGray
import com.pelmenia.kaizerus.ui.theme.surfaceDark

@Composable
fun FpsOptimizationResultOverlay(
    visible: Boolean,
    fpsMin: Int,
    fpsMax: Int,
    onDone: () -> Unit
) {
    // When visible is false nothing is composed, so the caller shows or hides the overlay with this
    // flag. onDone is only reached through the Done button.
    if (!visible) return

    // The Box fills the whole screen with the scrim color and centers the single card inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(overlayScrim),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters here. Because clip comes before background and the draw block,
        // both the surface and the top strip are cut to the 26dp rounded corners. Because padding
        // comes last, the strip spans the full 320dp width instead of the padded inner 268dp.
        Column(
            modifier = Modifier
                .width(320.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(surfaceDark)
                // Gradient accent strip along the top edge of the card
                .drawWithContent {
                    // Content is drawn first so that the strip paints over the card's content
                    // rather than under it.
                    drawContent()
                    // The strip height is converted from dp at the current density, so at a
                    // density of 3 it is 6px tall.
                    drawRect(
                        brush = Brush.horizontalGradient(listOf(blue, purple)),
                        topLeft = Offset(0f, 0f),
                        size = Size(size.width, 2.dp.toPx())
                    )
                }
                .padding(horizontal = 26.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.fps_result_title),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(12.dp))

            // fpsMin and fpsMax are passed to the string resource as format arguments in that
            // order and are shown as given, with no check that min is below max. For example, 40
            // and 60 fill the two values in that order.
            Text(
                text = stringResource(R.string.fps_result_fps_range, fpsMin, fpsMax),
                color = greenAccent,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(14.dp))

            // The Row wraps its content, so the parent column's horizontal alignment is what
            // centers it.
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // The icon has a null content description, so it is decorative only.
                Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(18.dp), tint = greenAccent)
                Spacer(Modifier.width(10.dp))
                Text(
                    text = stringResource(R.string.fps_result_stability),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.fps_result_improved),
                    color = subGray,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            Spacer(Modifier.height(18.dp))

            // fillMaxWidth with Start alignment left-aligns the checklist inside the padded card,
            // while the header lines above are centered. The rows are 14dp apart.
            Column(
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Only the first row is highlighted, and the row order is fixed.
                ResultRow(text = stringResource(R.string.fps_result_row_actions), highlighted = true)
                ResultRow(text = stringResource(R.string.fps_result_row_bg))
                ResultRow(text = stringResource(R.string.fps_result_row_perf_mode))
                ResultRow(text = stringResource(R.string.fps_result_row_graphics))
                ResultRow(text = stringResource(R.string.fps_result_row_device))
            }

            Spacer(Modifier.height(22.dp))

            // onDone is handed straight to the button as its click handler. The button fills the
            // card's padded inner width.
            GradientButton(
                text = stringResource(R.string.common_done),
                onClick = onDone,
                modifier = Modifier.fillMaxWidth(),
                cornerRadius = 14.dp
            )
        }
    }
}

/**
 * highlighted only changes the text, to white and semibold. Otherwise it is subGray at normal
 * weight, and the icon stays green in both cases.
 */
@Composable
private fun ResultRow(text: String, highlighted: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(18.dp), tint = greenAccent)
        Text(
            text = text,
            color = if (highlighted) Color.White else subGray,
            fontSize = 13.sp,
            fontWeight = if (highlighted) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}

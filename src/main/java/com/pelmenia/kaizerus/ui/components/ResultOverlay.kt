/*
 * Shows a blocking success summary that holds no state of its own. The caller decides when it
 * appears and learns of the Done tap only through onDismiss. Two colour inputs run through the
 * card. accent tints the badge, the highlight line and each detail check. gradient paints both the
 * thin stripe at the top edge and the Done button, so the two always match.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.ui.theme.overlayScrim

/**
 * Result card over a full-screen scrim: an [accent] check badge, [title], the [highlight] line in
 * [accent], one checked row per [details] entry and a Done button in [gradient] that calls
 * [onDismiss]. Nothing is composed while [visible] is false.
 */
@Composable
fun ResultOverlay(
    visible: Boolean,
    title: String,
    highlight: String,
    details: List<ResultDetail>,
    accent: Color,
    gradient: List<Color> = listOf(Blue, Purple),
    onDismiss: () -> Unit
) {
    // Returning early leaves the whole overlay, scrim included, out of composition.
    if (!visible) return

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(overlayScrim),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order shapes the stripe. clip comes before drawWithContent, so the stripe
        // follows the rounded top corners. padding comes after, so the stripe is not inset.
        Column(
            modifier = Modifier
                .width(320.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(SurfaceDark)
                .drawWithContent {
                    // The content is drawn first, so the stripe paints over the card background
                    // rather than under it.
                    drawContent()
                    // size.width here is the full card width, because padding has not been applied
                    // at this point in the chain. The stripe is 2dp converted to pixels, for
                    // example 2 × 3 = 6 px at density 3.
                    drawRect(
                        brush = Brush.horizontalGradient(gradient),
                        topLeft = Offset(0f, 0f),
                        size = Size(size.width, 2.dp.toPx())
                    )
                }
                .padding(horizontal = 26.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The badge repeats the accent at 15% alpha as a circle behind the accent-tinted icon.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(accent.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(36.dp), tint = accent)
            }

            Spacer(Modifier.height(14.dp))

            // The title is centred and may wrap within the 320dp card less its 26dp padding on
            // each side, which leaves 268dp.
            Text(
                text = title,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(8.dp))

            // The highlight is the only text drawn in the accent colour.
            Text(
                text = highlight,
                color = accent,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(18.dp))

            // Alignment.Start overrides the card's centring, so the detail rows line up at the
            // left edge.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // An empty details list leaves this column with zero height, but the 18dp and 22dp
                // spacers around it still apply.
                details.forEach { detail ->
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Each detail gets the same accent-tinted check, and only its text varies.
                        Icon(Icons.Filled.Check, null, modifier = Modifier.size(18.dp), tint = accent)
                        Text(text = detail.text, color = SubGray, fontSize = 13.sp)
                    }
                }
            }

            Spacer(Modifier.height(22.dp))

            // The Done button is the shared GradientButton with the card's gradient and a 14dp
            // corner. It is never disabled here, so every tap reaches onDismiss.
            GradientButton(
                text = stringResource(R.string.common_done),
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                colors = gradient,
                cornerRadius = 14.dp
            )
        }
    }
}

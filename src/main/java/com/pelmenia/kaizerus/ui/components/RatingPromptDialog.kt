/*
 * Shows a modal rating prompt with a glowing title, a subtitle, a row of five tappable stars and
 * one call-to-action button. The star selection is held in local Compose state and drives the
 * colour of each star. Pressing the button first records the click with
 * InterstitialClickCoordinator and then hands control to the caller's onRateNow. Dismiss requests
 * are ignored, so the caller decides when the dialog stops being shown.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.InterstitialClickCoordinator
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.BgDark
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.ui.theme.SurfaceGray
import com.pelmenia.kaizerus.ui.theme.YellowAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray

@Composable
fun RatingPromptDialog(onRateNow: () -> Unit) {
    // Starts at 5 so every star is lit when the dialog first appears; remember keeps the choice
    // across recompositions, but a fresh entry into composition resets it to 5.
    var selectedStars by remember { mutableIntStateOf(5) }
    // Read here in composable scope because the button's onClick lambda runs outside composition
    // and cannot read LocalContext itself.
    val context = LocalContext.current

    // onDismissRequest is an empty lambda, so back presses and taps outside do not close the
    // dialog; it disappears only when the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties()
    ) {
        // Modifier order matters here: the shadow is drawn before clip so the cyan glow falls
        // outside the rounded shape. Clip then trims the border and gradient background to the
        // 26dp corners. Padding comes last, so the 22dp inset applies inside the border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 24.dp,
                    shape = RoundedCornerShape(26.dp),
                    ambientColor = Cyan.copy(alpha = 0.12f),
                    spotColor = Cyan.copy(alpha = 0.2f)
                )
                .clip(RoundedCornerShape(26.dp))
                .border(
                    1.dp,
                    Brush.linearGradient(
                        listOf(
                            Cyan.copy(alpha = 0.45f),
                            Purple.copy(alpha = 0.28f),
                            Cyan.copy(alpha = 0.15f)
                        )
                    ),
                    RoundedCornerShape(26.dp)
                )
                .background(
                    Brush.verticalGradient(
                        listOf(SurfaceGray, SurfaceDark, BgDark)
                    ),
                    RoundedCornerShape(26.dp)
                )
                .padding(22.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(Modifier.height(4.dp))
                // A zero offset with an 18px blur turns the text shadow into an even cyan glow
                // around the title rather than a cast shadow.
                Text(
                    text = stringResource(R.string.rating_title),
                    color = Color.White,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        shadow = Shadow(
                            color = Cyan.copy(alpha = 0.35f),
                            offset = Offset(0f, 0f),
                            blurRadius = 18f
                        )
                    )
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.rating_subtitle),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = SubGray,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
                Spacer(Modifier.height(24.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Stars up to the current selection are highlighted
                    for (i in 1..5) {
                        // With selectedStars = 3, stars 1 to 3 are active and stars 4 and 5 are
                        // muted, so a tap on star i lights exactly stars 1 through i.
                        val active = i <= selectedStars
                        // Each star animates its own colour change, and the per-index label tells
                        // the five animations apart in tooling.
                        val tint by animateColorAsState(
                            targetValue = if (active) YellowAccent else MutedGray.copy(alpha = 0.35f),
                            label = "star$i"
                        )
                        // Remembered by loop position; the loop always runs five times, so each
                        // star keeps the same interaction source across recompositions.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The 46dp box is the tap target around the 38dp icon, and clip rounds its
                        // corners to 12dp. The lambda captures this iteration's i, so each box
                        // sets its own star count.
                        Box(
                            modifier = Modifier
                                .size(46.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .trackedClickable(interactionSource, null) { selectedStars = i },
                            contentAlignment = Alignment.Center
                        ) {
                            // The content description is formatted with the star's number, so
                            // accessibility services announce each star separately.
                            Icon(
                                imageVector = Icons.Default.Star,
                                contentDescription = stringResource(R.string.rating_cd_star_n, i),
                                tint = tint,
                                modifier = Modifier.size(38.dp)
                            )
                        }
                    }
                }

                Spacer(Modifier.height(26.dp))

                // The click is recorded with the coordinator, using the context captured above,
                // before onRateNow runs.
                Button(
                    onClick = {
                        InterstitialClickCoordinator.recordClick(context)
                        onRateNow()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = SurfaceDark,
                        contentColor = Cyan
                    ),
                    border = BorderStroke(
                        1.dp,
                        Brush.horizontalGradient(
                            listOf(
                                Cyan.copy(alpha = 0.6f),
                                Purple.copy(alpha = 0.5f)
                            )
                        )
                    )
                ) {
                    Text(
                        text = stringResource(R.string.rating_cta_rate_now),
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

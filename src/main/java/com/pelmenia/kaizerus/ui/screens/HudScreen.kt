/*
 * Shows a HUD layout preview: a dark backdrop with a grid and colored glows, a header, a row of
 * three mode chips, a framed preview area with on-screen controls for the chosen mode, an ad
 * banner and an apply button. HudScreen owns the two pieces of state, hudMode and showResult. The
 * chips write hudMode, and the preview controls, footer text and result overlay highlight read it.
 * The apply button only sets showResult. Dismissing the overlay clears that flag and pops the back
 * stack, so confirming always ends on the previous destination.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Gamepad
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.ResultDetail
import com.pelmenia.kaizerus.ui.components.ResultOverlay
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.BgDark
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.RedAccent
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.ui.theme.SurfaceGray

// ------------------------------------------------------------
// HUD
// ------------------------------------------------------------

@Composable
private fun HudGridBackdrop(modifier: Modifier) {
    // Draws one square grid over the whole canvas. The 46 dp spacing and 1 dp stroke are converted
    // to pixels with the current density. At density 2.0 the step is 92 px, so a 1080 px wide
    // canvas gets vertical lines at 0, 92, … 1012, which is 12 lines. The test uses <=, so a line
    // lands on the far edge only when the size is an exact multiple of the step.
    Canvas(modifier = modifier) {
        val step = 46.dp.toPx()
        val stroke = 1.dp.toPx()

        // Both loops start at 0, so the first line always sits on the left or top edge. Horizontal
        // lines follow the same rule in the second loop.
        var x = 0f
        while (x <= size.width) {
            drawLine(
                color = Blue.copy(alpha = 0.22f),
                start = Offset(x, 0f),
                end = Offset(x, size.height),
                strokeWidth = stroke
            )
            x += step
        }

        var y = 0f
        while (y <= size.height) {
            drawLine(
                color = Blue.copy(alpha = 0.22f),
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = stroke
            )
            y += step
        }
    }
}

@Composable
private fun HudGlowZones(modifier: Modifier) {
    // Emits three full-size boxes straight into the caller's Box, so they overlap, each painting
    // one radial glow. The centers and radii are raw pixels, not dp. The glows therefore sit in
    // different places relative to the screen on different densities and sizes: a center of 140 px
    // lies further left on a denser display.
    Box(
        modifier = modifier
            .background(
                Brush.radialGradient(
                    colors = listOf(GreenAccent.copy(alpha = 0.10f), Color.Transparent),
                    center = Offset(140f, 560f),
                    radius = 560f
                )
            )
    )
    Box(
        modifier = modifier
            .background(
                Brush.radialGradient(
                    colors = listOf(Cyan.copy(alpha = 0.10f), Color.Transparent),
                    center = Offset(900f, 760f),
                    radius = 620f
                )
            )
    )
    Box(
        modifier = modifier
            .background(
                Brush.radialGradient(
                    colors = listOf(Purple.copy(alpha = 0.12f), Color.Transparent),
                    center = Offset(920f, 980f),
                    radius = 720f
                )
            )
    )
}

/**
 * Specs shared by all three layouts. JUMP and CROUCH use the same icon and differ only in color
 * and label.
 */
private val MOVE = HudControlSpec(
    labelRes = R.string.hud_ctrl_move,
    color = Blue,
    icon = Icons.Filled.Gamepad
)

private val AIM = HudControlSpec(
    labelRes = R.string.hud_ctrl_aim,
    color = Cyan,
    icon = Icons.Filled.MyLocation
)

private val FIRE = HudControlSpec(
    labelRes = R.string.hud_ctrl_fire,
    color = RedAccent,
    icon = Icons.Filled.Whatshot
)

private val JUMP = HudControlSpec(
    labelRes = R.string.hud_ctrl_jump,
    color = Purple,
    icon = Icons.Filled.TouchApp
)

private val CROUCH = HudControlSpec(
    labelRes = R.string.hud_ctrl_crouch,
    color = GreenAccent,
    icon = Icons.Filled.TouchApp
)

@Composable
private fun HudControl(
    spec: HudControlSpec,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Draws a 74 dp ring with a glow. drawBehind comes before clip(CircleShape), so the glow
        // is not cut to the circle. It is clipped only by an ancestor, here the rounded preview
        // box.
        Box(
            modifier = Modifier
                .size(74.dp)
                .drawBehind {
                    // Soft glow drawn as a shadow around a transparent circle
                    val canvas = drawContext.canvas.nativeCanvas
                    // A new Paint is built on every draw pass. Its fill is transparent, so the
                    // circle body adds no color and only the blurred shadow layer appears. The 30
                    // blur radius is in pixels, so the glow looks tighter on denser screens.
                    val paint = android.graphics.Paint().apply {
                        setShadowLayer(
                            30f,
                            0f,
                            0f,
                            spec.color.copy(alpha = 0.35f).toArgb()
                        )
                        color = android.graphics.Color.TRANSPARENT
                    }
                    // The radius is minDimension / 2.25, slightly inside the half-size. At density
                    // 3.0 the box is 222 px, so the radius is about 98.7 px against a half-size of
                    // 111 px, which keeps the glow source just inside the 2 dp border.
                    canvas.drawCircle(size.width / 2f, size.height / 2f, size.minDimension / 2.25f, paint)
                }
                .clip(CircleShape)
                .background(Color.Transparent)
                .border(2.dp, spec.color.copy(alpha = 0.65f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = spec.icon,
                contentDescription = null,
                tint = spec.color,
                modifier = Modifier.size(22.dp)
            )
        }

        // The label sits 6 dp under the ring and uses the spec's string resource, so the column is
        // taller than the 74 dp circle.
        Spacer(Modifier.height(6.dp))

        Text(
            text = stringResource(spec.labelRes),
            color = MutedGray,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.6.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Declared on BoxScope so that each control can call align() inside the preview box. Each position
 * is an alignment plus padding offsets. MOVE at bottom-start and FIRE at bottom-end have the same
 * placement in every mode. The other controls are added or moved per mode, giving 3, 4 and 5
 * controls.
 */
@Composable
private fun BoxScope.HudPreviewControls(mode: HudMode) {
    when (mode) {
        HudMode.TwoFinger -> {
            HudControl(
                spec = MOVE,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 28.dp, bottom = 66.dp)
            )

            // In the two-finger layout AIM stays low at bottom-end, 104 dp in from the right edge.
            HudControl(
                spec = AIM,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 104.dp, bottom = 70.dp)
            )

            HudControl(
                spec = FIRE,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 44.dp, bottom = 110.dp)
            )
        }

        HudMode.ThreeFinger -> {
            HudControl(
                spec = MOVE,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 28.dp, bottom = 66.dp)
            )

            // In the three-finger layout AIM moves up to the vertical center, 110 dp in from the
            // right edge.
            HudControl(
                spec = AIM,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 110.dp)
            )

            // With CenterEnd, a 30 dp top padding makes the padded slot 30 dp taller while it
            // stays centered. This places JUMP 15 dp below the vertical center, under AIM's row.
            HudControl(
                spec = JUMP,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(top = 30.dp, end = 44.dp)
            )

            HudControl(
                spec = FIRE,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 44.dp, bottom = 110.dp)
            )
        }

        HudMode.FourFinger -> {
            HudControl(
                spec = MOVE,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 28.dp, bottom = 66.dp)
            )

            // The four-finger layout adds CROUCH, vertically centered 44 dp from the left edge.
            // The other four controls match the three-finger placement.
            HudControl(
                spec = CROUCH,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 44.dp)
            )

            HudControl(
                spec = AIM,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 110.dp)
            )

            HudControl(
                spec = JUMP,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(top = 30.dp, end = 44.dp)
            )

            HudControl(
                spec = FIRE,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 44.dp, bottom = 110.dp)
            )
        }
    }
}

@Composable
fun HudScreen(navController: NavController) {
    // Both flags are plain remember state. They keep their values across recompositions but are
    // not saved across activity recreation. hudMode starts at TwoFinger.
    var hudMode by remember { mutableStateOf(HudMode.TwoFinger) }
    var showResult by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BgDark)
    ) {
        // Draw order is grid, then glows, then the content column, with the overlay last so it
        // covers everything while visible.
        HudGridBackdrop(Modifier.fillMaxSize())
        HudGlowZones(Modifier.fillMaxSize())

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back arrow pops one entry off the navigation back stack and does not touch
                // the local state.
                TrackedIconButton(onClick = { navController.popBackStack() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                // The two weighted spacers split the free width evenly around the title column.
                // The fixed 48 dp spacer on the right offsets the back button on the left, so the
                // title is centered on screen only when that button is 48 dp wide.
                Spacer(Modifier.weight(1f))

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.hud_title),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = stringResource(R.string.hud_subtitle),
                        color = MutedGray,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 2.sp
                    )
                }

                Spacer(Modifier.weight(1f))

                Spacer(Modifier.width(48.dp))
            }

            Spacer(Modifier.height(8.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                MiniBars()

                Spacer(Modifier.width(12.dp))

                // The three chips each take weight 1f of what remains after MiniBars, the 12 dp
                // spacer and the two 10 dp gaps. With 328 dp of row content and 100 dp of bars,
                // each chip gets (328 − 100 − 12 − 20) / 3 ≈ 65.3 dp.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // selected is derived by comparing with hudMode, so exactly one chip is
                    // highlighted. Tapping a chip reassigns hudMode, which recomposes the preview
                    // controls, the footer and the overlay highlight.
                    HudModeChip(
                        mode = HudMode.TwoFinger,
                        selected = hudMode == HudMode.TwoFinger,
                        modifier = Modifier.weight(1f)
                    ) { hudMode = HudMode.TwoFinger }

                    HudModeChip(
                        mode = HudMode.ThreeFinger,
                        selected = hudMode == HudMode.ThreeFinger,
                        modifier = Modifier.weight(1f)
                    ) { hudMode = HudMode.ThreeFinger }

                    HudModeChip(
                        mode = HudMode.FourFinger,
                        selected = hudMode == HudMode.FourFinger,
                        modifier = Modifier.weight(1f)
                    ) { hudMode = HudMode.FourFinger }
                }
            }

            Spacer(Modifier.height(10.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RecommendedPill()

                Spacer(Modifier.weight(1f))

                PreviewPill()
            }

            Spacer(Modifier.height(14.dp))

            // weight(1f) gives the preview frame all the vertical space left after the fixed rows,
            // ad and button. Its clip also trims the control glows at the rounded border.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.Transparent)
                    .border(1.dp, Color.White.copy(alpha = 0.06f), RoundedCornerShape(18.dp))
            ) {
                HudPreviewControls(mode = hudMode)

                // The footer is placed after the controls, so it draws on top of any control that
                // reaches the bottom center.
                Text(
                    text = hudModeFooter(hudMode),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 18.dp),
                    color = MutedGray,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 2.sp
                )
            }

            Spacer(Modifier.height(14.dp))

            // The banner receives this screen's route from Screen.Hud.
            ScreenNativeAdMobBanner(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                route = Screen.Hud.route
            )

            // Modifier order matters here. shadow comes before clip so the purple shadow is drawn
            // outside the rounded shape. clip comes before background so the blue-to-purple
            // gradient takes the 18 dp corners. The click target covers the whole 60 dp box.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .shadow(16.dp, RoundedCornerShape(18.dp), spotColor = Purple.copy(alpha = 0.45f))
                    .clip(RoundedCornerShape(18.dp))
                    .background(Brush.horizontalGradient(listOf(Blue, Purple)))
                    .trackedClickable(onClick = { showResult = true }),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.size(22.dp)
                    )
                    Text(
                        text = stringResource(R.string.hud_apply),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(Modifier.height(8.dp))
        }

        // The three detail lines are built on every recomposition, even while the overlay is
        // hidden. They are the same for every mode, and only the highlight varies with hudMode.
        val details = listOf(
            ResultDetail(stringResource(R.string.result_hud_d1)),
            ResultDetail(stringResource(R.string.result_hud_d2)),
            ResultDetail(stringResource(R.string.result_hud_d3))
        )
        // The overlay is always composed, and visible decides whether it shows. On dismiss it
        // clears showResult and then pops the back stack, so closing the result also leaves this
        // screen.
        ResultOverlay(
            visible = showResult,
            title = stringResource(R.string.result_hud_title),
            highlight = stringResource(R.string.result_hud_highlight, hudModeFingers(hudMode)),
            details = details,
            accent = Cyan,
            gradient = listOf(Blue, Purple),
            onDismiss = {
                showResult = false
                navController.popBackStack()
            }
        )
    }
}

/**
 * Shows a label followed by one 18 × 4 dp rounded segment per color, spaced 3 dp apart. An empty
 * color list leaves only the label.
 */
@Composable
private fun MiniBarRow(label: String, colors: List<Color>) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = label,
            color = MutedGray,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold
        )

        Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {
            colors.forEach { color ->
                Box(
                    modifier = Modifier
                        .width(18.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(color)
                )
            }
        }
    }
}

@Composable
private fun MiniBars() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Two decorative rows, each with three segments of one accent fading through alpha 1.0,
        // 0.60 and 0.35. They are not driven by any state.
        MiniBarRow(
            label = stringResource(R.string.hud_mini_hp),
            colors = listOf(
                GreenAccent,
                GreenAccent.copy(alpha = 0.60f),
                GreenAccent.copy(alpha = 0.35f)
            )
        )
        MiniBarRow(
            label = stringResource(R.string.hud_mini_shd),
            colors = listOf(
                Cyan,
                Cyan.copy(alpha = 0.60f),
                Cyan.copy(alpha = 0.35f)
            )
        )
    }
}

@Composable
private fun PreviewPill() {
    // A static cyan badge. The box's padding comes after clip, background and border, so the text
    // is inset 12 × 7 dp inside the rounded frame.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .background(SurfaceDark.copy(alpha = 0.65f))
            .border(1.dp, Cyan.copy(alpha = 0.25f), RoundedCornerShape(18.dp))
            .padding(horizontal = 12.dp, vertical = 7.dp)
    ) {
        Text(
            text = stringResource(R.string.hud_preview),
            color = Cyan,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.4.sp
        )
    }
}

@Composable
private fun RecommendedPill() {
    // Two adjacent texts form one line, a gray prefix and a cyan value from separate resources,
    // inside the same rounded frame style as the preview pill.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .background(SurfaceDark.copy(alpha = 0.80f))
            .border(1.dp, Color.White.copy(alpha = 0.06f), RoundedCornerShape(18.dp))
            .padding(horizontal = 12.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.hud_recommended_prefix),
            color = SubGray,
            fontSize = 12.sp
        )

        Text(
            text = stringResource(R.string.hud_recommended_value),
            color = Cyan,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun HudModeChip(
    mode: HudMode,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The four colors depend only on selected. The chip's mode affects just the two texts.
    val bg = if (selected) SurfaceGray else SurfaceDark.copy(alpha = 0.70f)
    val border = if (selected) Cyan.copy(alpha = 0.75f) else Color.White.copy(alpha = 0.06f)
    val textColor = if (selected) Cyan else MutedGray
    val labelColor = if (selected) Cyan.copy(alpha = 0.75f) else MutedGray.copy(alpha = 0.85f)

    Box(
        modifier = modifier
            .height(52.dp)
            .drawBehind {
                // The glow is painted only for the selected chip, with the same transparent-paint
                // shadow technique as the controls. The 18 dp corner radius matches the clip
                // shape, so the glow follows the chip outline. The 26 blur radius is in pixels.
                if (selected) {
                    // Glow behind the selected chip
                    val canvas = drawContext.canvas.nativeCanvas
                    val paint = android.graphics.Paint().apply {
                        setShadowLayer(
                            26f,
                            0f,
                            0f,
                            Cyan.copy(alpha = 0.28f).toArgb()
                        )
                        color = android.graphics.Color.TRANSPARENT
                    }
                    canvas.drawRoundRect(
                        0f,
                        0f,
                        size.width,
                        size.height,
                        18.dp.toPx(),
                        18.dp.toPx(),
                        paint
                    )
                }
            }
            .clip(RoundedCornerShape(18.dp))
            .background(bg)
            .border(1.dp, border, RoundedCornerShape(18.dp))
            .trackedClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The upper line is the finger-count string, the same one used to format the overlay
        // highlight. The lower line is the mode label.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = hudModeFingers(mode),
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = hudModeLabel(mode),
                color = labelColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Maps each mode to its chip caption. ThreeFinger uses the resource R.string.profile_balanced
 * instead of a hud_ string, so editing that resource also changes any other screen that uses it.
 */
@Composable
private fun hudModeLabel(mode: HudMode): String {
    return when (mode) {
        HudMode.TwoFinger -> stringResource(R.string.hud_label_stable)
        HudMode.ThreeFinger -> stringResource(R.string.profile_balanced)
        HudMode.FourFinger -> stringResource(R.string.hud_label_pro)
    }
}

/**
 * Maps each mode to its finger-count string. Both the chip text and the result_hud_highlight
 * format argument use it, so they always agree.
 */
@Composable
private fun hudModeFingers(mode: HudMode): String {
    return when (mode) {
        HudMode.TwoFinger -> stringResource(R.string.hud_finger_2)
        HudMode.ThreeFinger -> stringResource(R.string.hud_finger_3)
        HudMode.FourFinger -> stringResource(R.string.hud_finger_4)
    }
}

/**
 * Maps each mode to the footer line shown at the bottom of the preview frame.
 */
@Composable
private fun hudModeFooter(mode: HudMode): String {
    return when (mode) {
        HudMode.TwoFinger -> stringResource(R.string.hud_layout_2)
        HudMode.ThreeFinger -> stringResource(R.string.hud_layout_3)
        HudMode.FourFinger -> stringResource(R.string.hud_layout_4)
    }
}

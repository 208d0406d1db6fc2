/*
 * Runs a scripted "system boost" screen. A single LaunchedEffect in SystemBoostScreen moves three
 * scan cards from Pending to Running to Done while the ring climbs from 4% to 100%, then replaces
 * this screen with the plan-ready route. The ring value, gauge label, status text and card states
 * are remembered Compose state: the effect writes them and the layout reads them, so each write
 * triggers recomposition. BoostRing draws the arc, BoostScanCard turns a StepState into colors and
 * a trailing badge, and smoothProgress feeds timed fractions that lerp maps into each phase's ring
 * range.
 */
package com.pelmenia.kaizerus.ui.screens

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Memory
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.theme.BgDark
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.roundToInt

/**
 * Fills the given modifier's bounds with a canvas, so the ring's diameter comes from the size the
 * caller passes (230dp on this screen).
 */
@Composable
private fun BoostRing(progress01: Float, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawBoostRing(progress01)
        }
    }
}

/**
 * Draws back to front: a faint full-circle track, then a wide translucent glow arc, then the solid
 * gradient arc on top, and last a dark disc over the middle.
 */
private fun androidx.compose.ui.graphics.drawscope.DrawScope.drawBoostRing(progress01: Float) {
    val strokePx = 12.dp.toPx()
    val glowPx = 18.dp.toPx()
    // lerp clamps the fraction, so progress 0.5 gives a 180° sweep, while anything at or below 0
    // gives 0° and anything at or above 1 gives a full 360°.
    val sweep = 360f * lerp(0f, 1f, progress01)

    val gradientColors = listOf(
        Purple,
        Blue,
        Cyan
    )

    val brush = Brush.sweepGradient(gradientColors)

    // drawArc measures 0° from the 3 o'clock position; rotating the canvas by -90° about its
    // center starts every arc at 12 o'clock and grows it clockwise. The sweep gradient turns with
    // it, so its first color also sits at the top.
    rotate(degrees = -90f) {
        drawArc(
            color = Color.White.copy(alpha = 0.06f),
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            style = Stroke(width = strokePx, cap = StrokeCap.Round)
        )

        // Skipped at zero sweep so that only the track shows when there is no progress.
        if (sweep > 0f) {
            // Drawn 18dp wide at 28% alpha beneath the 12dp arc, so about 3dp of soft color shows
            // on each side of the solid stroke.
            drawArc(
                brush = brush,
                startAngle = 0f,
                sweepAngle = sweep,
                useCenter = false,
                alpha = 0.28f,
                style = Stroke(width = glowPx, cap = StrokeCap.Round)
            )

            // Uses the same brush and angles as the glow, so the two arcs always end at the same
            // point.
            drawArc(
                brush = brush,
                startAngle = 0f,
                sweepAngle = sweep,
                useCenter = false,
                style = Stroke(width = strokePx, cap = StrokeCap.Round)
            )
        }
    }

    // Inner disc that hides the ring's center
    drawCircle(
        color = BgDark.copy(alpha = 0.98f),
        radius = 0.36f * size.minDimension
    )
}

/**
 * Every visual property is derived from state alone, and the caller passes the matching subtitle.
 * Pending dims the title and hides the glow, Running uses blue, and Done uses green with a
 * checkmark badge.
 */
@Composable
private fun BoostScanCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    state: StepState
) {
    // These when expressions have no else branch, so each must list every StepState constant, and
    // a new constant will not compile until every one of them is updated.
    val borderColor = when (state) {
        StepState.Done -> GreenAccent.copy(alpha = 0.40f)
        StepState.Running -> Blue.copy(alpha = 0.50f)
        StepState.Pending -> Color.White.copy(alpha = 0.08f)
    }

    val titleColor = if (state == StepState.Pending) MutedGray else Color.White
    val subColor = when (state) {
        StepState.Done -> GreenAccent
        StepState.Running -> Blue
        StepState.Pending -> SubGray
    }

    val iconTint = when (state) {
        StepState.Done -> GreenAccent
        StepState.Running -> Blue
        StepState.Pending -> MutedGray.copy(alpha = 0.6f)
    }

    val iconBg = when (state) {
        StepState.Done -> GreenAccent.copy(alpha = 0.14f)
        StepState.Running -> Blue.copy(alpha = 0.14f)
        StepState.Pending -> Color.White.copy(alpha = 0.04f)
    }

    // Pending maps to Transparent, but the drawBehind check below skips the glow for Pending
    // anyway.
    val glowColor = when (state) {
        StepState.Done -> GreenAccent.copy(alpha = 0.35f)
        StepState.Running -> Blue.copy(alpha = 0.35f)
        StepState.Pending -> Color.Transparent
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .drawBehind {
                // Draws before the clip in the modifier chain, so the shadow can spill past the
                // card's rounded edge.
                if (state != StepState.Pending) {
                    drawSoftGlow(
                        color = glowColor,
                        radius = 16.dp.toPx()
                    )
                }
            }
            // Clipped after the glow, so the glow spreads outside the card's rounded edge.
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceDark)
            .border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(iconBg),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = iconTint,
                modifier = Modifier.size(22.dp)
            )
        }

        Spacer(Modifier.width(12.dp))

        // The weight takes up all the width left over, which pushes the status badge to the far
        // right of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(text = subtitle, color = subColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }

        // Trailing badge: Done gets a filled green circle with a check, Running gets an empty blue
        // ring, and Pending gets a thinner faint gray ring.
        when (state) {
            StepState.Done -> {
                Box(
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .background(GreenAccent.copy(alpha = 0.16f))
                        .border(1.dp, GreenAccent.copy(alpha = 0.65f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = null,
                        tint = GreenAccent,
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
            StepState.Running -> {
                Box(
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .border(2.dp, Blue.copy(alpha = 0.75f), CircleShape)
                )
            }
            StepState.Pending -> {
                Box(
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .border(1.5.dp, MutedGray.copy(alpha = 0.35f), CircleShape)
                )
            }
        }
    }
}

/**
 * Compose's DrawScope has no blurred shadow, so this draws on the native canvas with an Android
 * Paint. The fill is transparent, so only the shadow layer shows. Its 36px blur with zero offset
 * spreads evenly on all sides. radius is the corner radius, and the caller passes 16dp to match
 * the card's clip. A new Paint is created on every draw pass.
 */
private fun androidx.compose.ui.graphics.drawscope.DrawScope.drawSoftGlow(
    color: Color,
    radius: Float
) {
    val paint = Paint().apply {
        this.color = android.graphics.Color.TRANSPARENT
        setShadowLayer(36f, 0f, 0f, color.toArgb())
    }
    drawContext.canvas.nativeCanvas.drawRoundRect(
        0f,
        0f,
        size.width,
        size.height,
        radius,
        radius,
        paint
    )
}

/**
 * Draws vertical, then horizontal, 1dp lines every 42dp from the top-left corner. Because the loop
 * test is <=, a line is also drawn on the far edge when the size is an exact multiple of the step.
 * At 2.625 density the step is 110.25px, so a 1080px width gets 10 vertical lines, the last at
 * 992.25px.
 */
@Composable
fun GridBackdrop(modifier: Modifier) {
    Canvas(modifier = modifier) {
        val step = 42.dp.toPx()
        val color = Blue.copy(alpha = 0.12f)

        var x = 0f
        while (x <= size.width) {
            drawLine(color, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1.dp.toPx())
            x += step
        }

        var y = 0f
        while (y <= size.height) {
            drawLine(color, Offset(0f, y), Offset(size.width, y), strokeWidth = 1.dp.toPx())
            y += step
        }
    }
}

/**
 * Owns all screen state and the timed sequence. The layout only reads that state, so the order of
 * steps is set entirely by the LaunchedEffect below.
 */
@Composable
fun SystemBoostScreen(navController: NavController) {
    val context = LocalContext.current
    // Starts at 0.04 to match the first phase's start value, so the first recomposition shows 4%
    // before any step runs.
    var ringProgress by remember { mutableFloatStateOf(0.04f) }
    var gaugeLabel by remember { mutableStateOf(context.getString(R.string.sys_gauge_performance)) }
    var statusText by remember { mutableStateOf(context.getString(R.string.sys_status_scanning_perf)) }

    var perfState by remember { mutableStateOf(StepState.Running) }
    var memState by remember { mutableStateOf(StepState.Pending) }
    var netState by remember { mutableStateOf(StepState.Pending) }

    // Resolved during composition because stringResource is composable and cannot be called from
    // the effect. All three pending subtitles use the same waiting resource.
    val perfPending = stringResource(R.string.sys_scan_waiting)
    val perfRunning = stringResource(R.string.sys_scan_scanning)
    val perfDone = stringResource(R.string.sys_scan_perf_complete)
    val memPending = stringResource(R.string.sys_scan_waiting)
    val memRunning = stringResource(R.string.sys_scan_mem_checking)
    val memDone = stringResource(R.string.sys_scan_mem_done)
    val netPending = stringResource(R.string.sys_scan_waiting)
    val netRunning = stringResource(R.string.sys_scan_net_running)
    val netDone = stringResource(R.string.sys_scan_net_done)

    // Keyed on Unit, so it runs once each time the screen enters composition and is cancelled when
    // the screen leaves, for example after the back button pops it. Cancellation stops it inside a
    // delay.
    LaunchedEffect(Unit) {
        gaugeLabel = context.getString(R.string.sys_gauge_performance)
        statusText = context.getString(R.string.sys_status_scanning_perf)

        // Performance: 4% -> 14%
        smoothProgress { ringProgress = lerp(0.04f, 0.14f, it) }
        // Stops before touching later state if the coroutine is no longer active, so a cancelled
        // run never marks a step Done.
        if (!isActive) return@LaunchedEffect
        perfState = StepState.Done
        memState = StepState.Running
        gaugeLabel = context.getString(R.string.sys_gauge_memory)
        statusText = context.getString(R.string.sys_status_checking_mem)

        // Memory: 14% -> 88%
        smoothProgress { ringProgress = lerp(0.14f, 0.88f, it) }
        if (!isActive) return@LaunchedEffect
        memState = StepState.Done
        netState = StepState.Running
        gaugeLabel = context.getString(R.string.sys_gauge_network)
        statusText = context.getString(R.string.sys_status_opt_net)

        // Network: 88% -> 100%
        smoothProgress { ringProgress = lerp(0.88f, 1.0f, it) }
        if (!isActive) return@LaunchedEffect
        netState = StepState.Done
        gaugeLabel = context.getString(R.string.sys_gauge_system)
        // Pins the value to exactly 1f after the last lerp step, so the label reads 100% whatever
        // float rounding occurred.
        ringProgress = 1f
        statusText = context.getString(R.string.sys_status_all_done)

        // Holds the finished state for 350ms so it is visible before leaving. Including the three
        // 1632ms phases, the whole sequence takes about 5.25s.
        delay(350)
        if (!isActive) return@LaunchedEffect
        // popUpTo with inclusive removes this screen from the back stack, so going back from the
        // plan-ready screen does not land here and restart the scan.
        navController.navigate(Screen.BoostPlanReady.route) { popUpTo(Screen.SystemBoost.route) { inclusive = true } }
    }

    // roundToInt rounds half up; for example, 0.1618 becomes 16.18 and then 16. The coerceIn keeps
    // the label within 0–100.
    val ringPct = (ringProgress * 100f).roundToInt().coerceIn(0, 100)

    AppBackground(Modifier, false) {
        Box(modifier = Modifier.fillMaxSize()) {
            GridBackdrop(modifier = Modifier.fillMaxSize())

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Popping the back stack removes this screen from composition, which cancels
                    // the running sequence.
                    TrackedIconButton({ navController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                            contentDescription = "Back",
                            tint = Blue
                        )
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    Text(
                        text = stringResource(R.string.sys_boost_title),
                        color = MutedGray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 2.sp
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // Balances the leading back button, so the two weighted spacers place the
                    // title near the row's center.
                    Spacer(modifier = Modifier.width(48.dp))
                }

                Spacer(modifier = Modifier.height(12.dp))

                Box(
                    modifier = Modifier.fillMaxWidth().height(240.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The 230dp ring sits inside a 240dp box. Both children are centered, so the
                    // percentage column is drawn over the ring's dark inner disc.
                    BoostRing(ringProgress, modifier = Modifier.size(230.dp))

                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "$ringPct%",
                            color = Blue,
                            fontSize = 56.sp,
                            fontWeight = FontWeight.ExtraBold,
                            style = TextStyle(
                                shadow = Shadow(color = Blue.copy(alpha = 0.55f), blurRadius = 26f)
                            )
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = gaugeLabel,
                            color = MutedGray,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.4.sp
                        )
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = statusText,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    color = Blue.copy(alpha = 0.95f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        shadow = Shadow(color = Blue.copy(alpha = 0.35f), blurRadius = 18f)
                    )
                )

                Spacer(modifier = Modifier.height(28.dp))

                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each card's subtitle is picked from the same state that styles it, so text
                    // and colors change together.
                    BoostScanCard(
                        title = stringResource(R.string.sys_scan_performance),
                        subtitle = when (perfState) {
                            StepState.Done -> perfDone
                            StepState.Running -> perfRunning
                            StepState.Pending -> perfPending
                        },
                        icon = Icons.Rounded.Speed,
                        state = perfState
                    )

                    BoostScanCard(
                        title = stringResource(R.string.sys_scan_memory),
                        subtitle = when (memState) {
                            StepState.Done -> memDone
                            StepState.Running -> memRunning
                            StepState.Pending -> memPending
                        },
                        icon = Icons.Rounded.Memory,
                        state = memState
                    )

                    BoostScanCard(
                        title = stringResource(R.string.sys_scan_network),
                        subtitle = when (netState) {
                            StepState.Done -> netDone
                            StepState.Running -> netRunning
                            StepState.Pending -> netPending
                        },
                        icon = Icons.Rounded.Wifi,
                        state = netState
                    )
                }

                // Passes this screen's route as the second argument of the shared ad composable.
                ScreenNativeAdMobBanner(
                    Modifier.padding(horizontal = 20.dp),
                    Screen.SystemBoost.route
                )

                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Clamps the fraction first, so results stay between start and stop. For example, lerp(0.14, 0.88,
 * 0.5) = 0.51, and a fraction of 1.5 gives 0.88.
 */
private fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return start + (stop - start) * fraction.coerceIn(0f, 1f)
}

// Reports 34 evenly spaced fractions in (0, 1], 48 ms apart
private suspend fun smoothProgress(onStep: (Float) -> Unit) {
    // The first report happens immediately, before any delay, and the last is followed by one more
    // delay, so a phase lasts 34 × 48 = 1632ms. i = 0 reports 1/34 ≈ 0.029 and i = 33 reports
    // exactly 1.0. The delay is cancellable, which ends the loop when the caller's coroutine is
    // cancelled.
    val steps = 34
    for (i in 0 until steps) {
        onStep((i + 1).toFloat() / steps)
        delay(48L)
    }
}

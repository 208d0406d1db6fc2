/*
 * Shows a network stabilizer screen driven by simulated readings: a coroutine started once per
 * composition updates ping, jitter and packet loss every 900 ms, and every gauge, label and metric
 * bar on the screen is recomputed from those state values on each recomposition. The four action
 * cards only change which title the recommendation box shows. The fix button marks the screen as
 * fixing, then hands the raw state holders to runStabilizerFixSequence, which can write the same
 * values the loop writes. The loop checks isFixing on each tick and skips its update while it is
 * true, so the two writers take turns.
 */
package com.pelmenia.kaizerus.ui.screens

import android.graphics.DashPathEffect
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.components.AppHeader
import com.pelmenia.kaizerus.ui.components.GradientButton
import com.pelmenia.kaizerus.ui.components.ResultDetail
import com.pelmenia.kaizerus.ui.components.ResultOverlay
import com.pelmenia.kaizerus.ui.components.SectionLabel
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.blue
import com.pelmenia.kaizerus.ui.theme.cyan
import com.pelmenia.kaizerus.ui.theme.greenAccent
import com.pelmenia.kaizerus.ui.theme.progressTrack
import com.pelmenia.kaizerus.ui.theme.redAccent
import com.pelmenia.kaizerus.ui.theme.subGray
import com.pelmenia.kaizerus.ui.theme.surfaceDark
import com.pelmenia.kaizerus.ui.theme.yellowAccent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

@Composable
fun StabilizerScreen(navController: NavController) {
    // Scope tied to this composition; the launched fix sequence is cancelled if the screen leaves
    // composition before it finishes.
    val scope = rememberCoroutineScope()
    // Stage texts for the fix run; their count sets the "x of N" counter in the loading box.
    val fixStages = stringArrayResource(R.array.network_optimize_stages).toList()
    // The state holders are kept as objects, apart from their delegated vars, so they can be
    // passed to runStabilizerFixSequence and written from there. Reads and writes through the vars
    // hit the same holders.
    val pingState = remember { mutableIntStateOf(42) }
    var ping by pingState
    val jitterMsState = remember { mutableIntStateOf(12) }
    var jitterMs by jitterMsState
    val packetLossState = remember { mutableFloatStateOf(2f) }
    var packetLoss by packetLossState

    // Seeded once from the initial ping (42). The loop drifts from this value, and the "stable"
    // metric compares it with baseline.
    val lastPingState = remember { mutableIntStateOf(ping) }
    var lastPing by lastPingState
    // Target that the ping drifts toward. The loop replaces it now and then with a new random
    // value in 20..80.
    val baselineState = remember { mutableIntStateOf(44) }
    var baseline by baselineState

    val isFixingState = remember { mutableStateOf(false) }
    var isFixing by isFixingState
    val fixStageState = remember { mutableIntStateOf(0) }
    var fixStage by fixStageState
    val showResultState = remember { mutableStateOf(false) }
    var showResult by showResultState
    // Index of the selected action card: 0 reduce, 1 network, 2 limit, 3 route. It starts at 0,
    // the card marked as best.
    var actionIndex by remember { mutableIntStateOf(0) }
    // Stays true once a fix sequence has returned. Together with isFixing it keeps the fix button
    // disabled afterwards.
    var fixApplied by remember { mutableStateOf(false) }

    // Simulated ping drift toward a slowly changing baseline, paused while a fix runs
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this loop once and cancels it when the screen leaves
        // composition. The delay is where cancellation takes effect.
        while (true) {
            delay(900)
            // isFixing is read again on every tick, so a fix started between ticks pauses the very
            // next update.
            if (!isFixing) {
                // nextInt(0, 19) has 19 outcomes, so on average about one tick in 19 (roughly
                // every 17 s) picks a new baseline in 20..80 inclusive.
                if (Random.nextInt(0, 19) == 0) {
                    baseline = Random.nextInt(20, 81)
                }

                // The drift moves the ping 0..7 ms toward the baseline. When the two are equal, it
                // moves -4..4 ms either way. Example: lastPing 60 and baseline 44 give a step of
                // 0..7 ms downward.
                val drift = when {
                    lastPing > baseline -> -Random.nextInt(0, 8)
                    lastPing < baseline -> Random.nextInt(0, 8)
                    else -> Random.nextInt(-4, 5)
                }

                // About one tick in 25 adds an upward spike of 10..26 ms on top of the drift.
                val spike = if (Random.nextInt(0, 25) == 0) {
                    Random.nextInt(10, 27)
                } else {
                    0
                }

                val minPing = 18
                val maxPing = 95
                // Clamped to 18..95 ms. Example: lastPing 90, drift -5 and spike 20 give 105,
                // which is stored as 95.
                val candidate = (lastPing + drift + spike).coerceIn(minPing, maxPing)
                // lastPing and ping get the same value here; lastPing is what the next tick and
                // the stable metric use.
                lastPing = candidate

                ping = candidate

                val jitterBase = Random.nextInt(2, 7)
                // Jitter grows by 1 ms for every full 12 ms above 18. Example: candidate 42 gives
                // (42-18)/12 = 2, plus a base of 4, so 6 ms. At the cap of 95, the loop gives at
                // most 6 + 6 = 12, so the upper bound of 22 is not reached from here.
                jitterMs = (jitterBase + ((candidate - minPing) / 12)).coerceIn(2, 22)

                // The branches are tried in order, each with its own random draw. A ping of 80 or
                // more that misses the 1-in-9 draw for 3% still gets the 1-in-13 draw for 2%, then
                // the 1-in-15 draw for 1%. Below 45 the loss is always 0.
                packetLoss = when {
                    candidate >= 80 && Random.nextInt(0, 9) == 0 -> 3f
                    candidate >= 60 && Random.nextInt(0, 13) == 0 -> 2f
                    candidate >= 45 && Random.nextInt(0, 15) == 0 -> 1f
                    else -> 0f
                }
            }
        }
    }

    // Thresholds are inclusive: 25 or less is stable, 26..55 is moderate and anything higher is
    // high. Example: ping 42 gives the moderate text in yellow.
    val qualityText = when {
        ping <= 25 -> stringResource(R.string.stab_quality_stable)
        ping <= 55 -> stringResource(R.string.stab_quality_moderate)
        else -> stringResource(R.string.stab_quality_high)
    }

    // Must use the same cut points as qualityText so the text and its colour match.
    val qualityColor = when {
        ping <= 25 -> greenAccent
        ping <= 55 -> yellowAccent
        else -> redAccent
    }

    // 8 ms or less is low and 9..16 ms is medium. The text is always drawn in greenAccent,
    // whatever the level.
    val jitterLabel = when {
        jitterMs <= 8 -> stringResource(R.string.net_jitter_low)
        jitterMs <= 16 -> stringResource(R.string.stab_jitter_medium)
        else -> stringResource(R.string.stab_jitter_high)
    }

    // The reduce title is written for a two-line card, so its line breaks become spaces to fit
    // inline in the recommendation sentence. Any index outside 0..2 falls through to the route
    // title.
    val recommendedTitle = when (actionIndex) {
        0 -> stringResource(R.string.stab_action_reduce_title).replace("\n", " ")
        1 -> stringResource(R.string.stab_action_network_title)
        2 -> stringResource(R.string.stab_action_limit_title)
        else -> stringResource(R.string.stab_action_route_title)
    }

    AppBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp)
        ) {
            AppHeader(
                navController = navController,
                title = stringResource(R.string.stab_title)
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Ping gauge: the arcs fill the whole box, so the oval follows the box's aspect ratio.
            // Its stroke is centred on the box edge, so the rounded clip trims the outer half.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(18.dp))
                    .drawBehind {
                        // Compose angles run clockwise from three o'clock. Starting at 150° and
                        // sweeping 240° leaves a 120° gap centred at the bottom.
                        val stroke = 9.dp.toPx()
                        val trackColor = Color(0xFF03151E)
                        val progressColor = cyan
                        // The arcs are drawn in order, so each later one paints over the earlier
                        // ones along the same path.
                        drawArc(
                            color = Color(0xFF5D6F7A),
                            startAngle = 150f,
                            sweepAngle = 240f,
                            useCenter = false,
                            topLeft = Offset(0f, 0f),
                            size = size,
                            style = Stroke(width = stroke, cap = StrokeCap.Round),
                            alpha = 0.55f
                        )
                        drawArc(
                            color = trackColor,
                            startAngle = 150f,
                            sweepAngle = 240f,
                            useCenter = false,
                            topLeft = Offset(0f, 0f),
                            size = size,
                            style = Stroke(width = stroke, cap = StrokeCap.Round)
                        )
                        // The fill is a share of 100 ms, not of the 18..95 range. Example: ping 42
                        // gives 0.42 × 240 = 100.8° of sweep.
                        val pct = (ping.coerceIn(0, 100) / 100f)
                        val sweep = 240f * pct
                        drawArc(
                            color = progressColor,
                            startAngle = 150f,
                            sweepAngle = sweep,
                            useCenter = false,
                            topLeft = Offset(0f, 0f),
                            size = size,
                            style = Stroke(width = stroke, cap = StrokeCap.Round)
                        )
                    }
                    .padding(16.dp)
            ) {
                // The readings inside redraw on each tick because they read the ping, jitter and
                // loss state directly.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.stab_current_ping),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = ping.toString(),
                        color = cyan,
                        fontSize = 38.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Text(
                        text = qualityText,
                        color = qualityColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .clip(RoundedCornerShape(14.dp))
                                .background(surfaceDark)
                                .padding(12.dp)
                        ) {
                            Column(modifier = Modifier.fillMaxSize()) {
                                Text(text = stringResource(R.string.stab_jitter), color = subGray, fontSize = 12.sp)
                                Spacer(modifier = Modifier.height(2.dp))
                                // Integer jitter with a unit suffix, for example "6 ms".
                                Text(text = "${jitterMs} ms", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                                Text(text = jitterLabel, color = greenAccent, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .clip(RoundedCornerShape(14.dp))
                                .background(surfaceDark)
                                .padding(12.dp)
                        ) {
                            Column(modifier = Modifier.fillMaxSize()) {
                                Text(text = stringResource(R.string.stab_packet_loss), color = subGray, fontSize = 12.sp)
                                Spacer(modifier = Modifier.height(2.dp))
                                // The packet loss is a Float, so it prints with a decimal, for
                                // example "2.0%".
                                Text(text = "${packetLoss}%", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Names the selected action through recommendedTitle, placed between the fixed prefix,
            // middle and suffix strings.
            RecommendationBox(
                title = recommendedTitle
            )

            Spacer(modifier = Modifier.height(18.dp))

            SectionLabel(text = stringResource(R.string.stab_actions_title))
            Spacer(modifier = Modifier.height(10.dp))

            // The on-screen order (network, reduce, then limit, route) differs from the index
            // order. Each card's selected flag and onClick must use the same index that
            // recommendedTitle maps.
            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StabilizeActionCard(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.stab_action_network_title),
                    subtitle = stringResource(R.string.stab_action_network_sub),
                    icon = Icons.Filled.Wifi,
                    selected = actionIndex == 1,
                    onClick = { actionIndex = 1 }
                )
                // This is the only card with showBest set, and it matches the default actionIndex
                // of 0.
                StabilizeActionCard(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.stab_action_reduce_title),
                    subtitle = stringResource(R.string.stab_action_reduce_sub),
                    icon = Icons.Filled.Bolt,
                    selected = actionIndex == 0,
                    showBest = true,
                    onClick = { actionIndex = 0 }
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StabilizeActionCard(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.stab_action_limit_title),
                    subtitle = stringResource(R.string.stab_action_limit_sub),
                    icon = Icons.Filled.Block,
                    selected = actionIndex == 2,
                    onClick = { actionIndex = 2 }
                )
                StabilizeActionCard(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.stab_action_route_title),
                    subtitle = stringResource(R.string.stab_action_route_sub),
                    icon = Icons.Filled.Public,
                    selected = actionIndex == 3,
                    onClick = { actionIndex = 3 }
                )
            }

            Spacer(modifier = Modifier.height(18.dp))

            // Derived scores, clamped to 0..100 so the bar fractions stay valid. Examples:
            // lastPing 52 against baseline 44 gives 100 - 8×2 = 84 for stable; jitter 12 gives 100
            // - 36 = 64 for smooth; 2% loss gives 100 - 60 = 40 for efficient. The baseline bar is
            // fixed at 100.
            PerformanceMetricsBox(
                baseline = stringResource(R.string.stab_perf_baseline),
                baselinePct = 100,
                stable = stringResource(R.string.stab_perf_stable),
                stablePct = (100 - (kotlin.math.abs(lastPing - baseline) * 2)).coerceIn(0, 100),
                smooth = stringResource(R.string.stab_perf_smooth),
                smoothPct = (100 - (jitterMs * 3)).coerceIn(0, 100),
                efficient = stringResource(R.string.stab_perf_efficient),
                efficientPct = (100 - (packetLoss * 30).toInt()).coerceIn(0, 100),
                footer = stringResource(R.string.stab_perf_baseline)
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The label switches to the active text once fixApplied is set. The button stays
            // disabled while a fix runs and after it has been applied.
            GradientButton(
                modifier = Modifier.fillMaxWidth(),
                text = when {
                    fixApplied -> stringResource(R.string.stab_active)
                    else -> stringResource(R.string.stab_btn)
                },
                icon = Icons.Filled.Bolt,
                enabled = !isFixing && !fixApplied,
                onClick = {
                    isFixing = true
                    fixApplied = false
                    fixStage = 0
                    scope.launch {
                        // Steps through the stages, then sets the improved readings and shows the
                        // result. The simulation loop skips its ticks while isFixing is true.
                        runStabilizerFixSequence(fixStages, isFixingState, fixStageState, baselineState, lastPingState, pingState, packetLossState, jitterMsState, showResultState)
                        // This runs only after runStabilizerFixSequence returns, so an interrupted
                        // sequence leaves fixApplied false.
                        fixApplied = true
                    }
                }
            )

            if (isFixing) {
                Spacer(modifier = Modifier.height(12.dp))
                // fixStage is zero-based, so it is shown plus one and capped at the stage count.
                // If the stage index goes past the last entry, getOrNull and orEmpty give an empty
                // subtitle instead of throwing.
                InlinePhaseLoadingBox(
                    title = stringResource(
                        R.string.loading_stabilizing_net,
                        (fixStage + 1).coerceAtMost(fixStages.size),
                        fixStages.size
                    ),
                    subtitle = fixStages.getOrNull(fixStage).orEmpty()
                )
            }

            Spacer(modifier = Modifier.height(14.dp))
        }

        // The highlight is formatted with the current ping each time this recomposes. Dismissing
        // only clears showResult and leaves fixApplied as it is.
        ResultOverlay(
            visible = showResult,
            title = stringResource(R.string.result_stab_title),
            highlight = stringResource(R.string.result_stab_highlight, ping),
            details = listOf(
                ResultDetail(stringResource(R.string.result_stab_d1)),
                ResultDetail(stringResource(R.string.result_stab_d2)),
                ResultDetail(stringResource(R.string.result_stab_d3))
            ),
            accent = cyan,
            gradient = listOf(blue, cyan),
            onDismiss = { showResult = false }
        )
    }
}

/**
 * Shows a three-part recommendation sentence with the given action title in cyan, inside a dashed
 * rounded frame.
 */
@Composable
private fun RecommendationBox(title: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(surfaceDark)
            .drawBehind {
                // The dashed outline is drawn with a platform Paint and DashPathEffect, because
                // the Compose border modifier draws only solid lines. The dashes are 10 px on and
                // 10 px off, with the corner radius matching the 14 dp clip.
                val stroke = 2.dp.toPx()
                val radius = 14.dp.toPx()
                val dashPaint = android.graphics.Paint().apply {
                    style = android.graphics.Paint.Style.STROKE
                    strokeWidth = stroke
                    color = cyan.copy(alpha = 0.35f).toArgb()
                    pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
                }
                // Drawn after the background in the modifier chain, so the dashes sit on top of
                // the fill. Half the stroke falls outside the clip.
                drawContext.canvas.nativeCanvas.drawRoundRect(0f, 0f, size.width, size.height, radius, radius, dashPaint)
            }
            .padding(14.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = cyan
                )
                Text(
                    text = stringResource(R.string.stab_recommend_prefix),
                    color = subGray,
                    fontSize = 12.sp
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = title, color = cyan, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text(text = stringResource(R.string.stab_recommend_mid), color = subGray, fontSize = 12.sp)
            }
            Text(text = stringResource(R.string.stab_recommend_suffix), color = subGray, fontSize = 12.sp)
        }
    }
}

/**
 * Selectable action card: the selected flag drives the border, the left accent bar and the check
 * box, and onClick is attached to the whole card, including its padding.
 */
@Composable
private fun StabilizeActionCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    selected: Boolean,
    showBest: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Unselected cards get faint white borders and transparent accents, so only the selected card
    // stands out in cyan.
    val borderColor = if (selected) cyan.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.06f)
    val accentColor = if (selected) cyan else Color.Transparent
    val tickBg = if (selected) cyan.copy(alpha = 0.18f) else Color.Transparent
    val tickBorder = if (selected) cyan.copy(alpha = 0.65f) else Color.White.copy(alpha = 0.12f)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(surfaceDark)
            .border(1.dp, borderColor, RoundedCornerShape(18.dp))
            .drawWithContent {
                // The content is drawn first, so the 4 dp accent bar paints over the card's left
                // edge rather than under it.
                drawContent()
                // Accent bar along the left edge of the selected card
                if (selected) {
                    drawRect(
                        color = accentColor,
                        topLeft = Offset(0f, 0f),
                        size = Size(4.dp.toPx(), size.height)
                    )
                }
            }
            .trackedClickable(onClick = onClick)
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(tickBg)
                    .border(1.dp, tickBorder, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The tick box keeps its size when unselected, so the text does not shift when the
                // selection changes.
                if (selected) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = cyan
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(progressTrack),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = cyan
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 18.sp)
                Spacer(modifier = Modifier.height(2.dp))
                Text(subtitle, color = subGray, fontSize = 12.sp, lineHeight = 16.sp)
            }
            // Optional badge at the end of the row. Only the reduce card passes showBest.
            if (showBest) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(cyan.copy(alpha = 0.12f))
                        .border(1.dp, cyan.copy(alpha = 0.35f), RoundedCornerShape(10.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.stab_best_fix),
                        color = cyan,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 11.sp
                    )
                }
            }
        }
    }
}

// Four labelled percentage bars with a footer line under them.
@Composable
private fun PerformanceMetricsBox(
    baseline: String,
    baselinePct: Int,
    stable: String,
    stablePct: Int,
    smooth: String,
    smoothPct: Int,
    efficient: String,
    efficientPct: Int,
    footer: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(surfaceDark)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Each bar has its own fixed colour. The footer reuses the same string passed as the
        // baseline label.
        MetricBar(baseline, baselinePct, subGray)
        MetricBar(stable, stablePct, greenAccent)
        MetricBar(smooth, smoothPct, cyan)
        MetricBar(efficient, efficientPct, yellowAccent)
        Text(text = footer, color = subGray, fontSize = 11.sp)
    }
}

/**
 * One labelled bar: the label and the percent text sit on a row above a 5 dp track filled to pct.
 */
@Composable
private fun MetricBar(label: String, pct: Int, color: Color) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = label, color = Color.White, fontSize = 12.sp, modifier = Modifier.weight(1f))
            Text(text = "$pct%", color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(5.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(progressTrack)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(pct / 100f)
                    .height(5.dp)
                    .background(color)
            )
        }
    }
}

// Shown under the fix button while a fix runs: a spinner, the stage counter and the stage text.
@Composable
private fun InlinePhaseLoadingBox(title: String, subtitle: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(surfaceDark)
            .border(1.dp, cyan.copy(alpha = 0.25f), RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is an indeterminate spinner; stage progress is shown only through the title text.
        CircularProgressIndicator(modifier = Modifier.size(22.dp), color = cyan, strokeWidth = 2.5.dp)
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = title, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(text = subtitle, color = subGray, fontSize = 12.sp)
        }
    }
}

package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.BgDark
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.ProgressTrack
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.RedAccent
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.ui.theme.SurfaceGray

internal val LowPreset = SensitivityPreset(
    sens = 45,
    general = 45,
    redDot = 50,
    scope2x = 42,
    scope4x = 35,
    sniper = 25,
    freeLook = 55
)

internal val BalancedPreset = SensitivityPreset(
    sens = 70,
    general = 70,
    redDot = 72,
    scope2x = 65,
    scope4x = 55,
    sniper = 40,
    freeLook = 75
)

internal val HighPreset = SensitivityPreset(
    sens = 95,
    general = 95,
    redDot = 98,
    scope2x = 90,
    scope4x = 80,
    sniper = 60,
    freeLook = 100
)

/**
 * Holds the screen's states (Balanced on entry) and writes a chosen preset into the badge and all
 * six sliders; the body is SensitivityScreenContent.
 */
@Composable
fun SensitivityScreen(navController: NavController) {
    val mode = remember { mutableStateOf(AimMode.Balanced) }
    val sensBadge = remember { mutableIntStateOf(BalancedPreset.sens) }
    val general = remember { mutableFloatStateOf(BalancedPreset.general.toFloat()) }
    val redDot = remember { mutableFloatStateOf(BalancedPreset.redDot.toFloat()) }
    val scope2x = remember { mutableFloatStateOf(BalancedPreset.scope2x.toFloat()) }
    val scope4x = remember { mutableFloatStateOf(BalancedPreset.scope4x.toFloat()) }
    val sniper = remember { mutableFloatStateOf(BalancedPreset.sniper.toFloat()) }
    val freeLook = remember { mutableFloatStateOf(BalancedPreset.freeLook.toFloat()) }
    val showTest = remember { mutableStateOf(false) }
    val showApplied = remember { mutableStateOf(false) }

    SensitivityScreenContent(
        navController = navController,
        sensBadge = sensBadge,
        general = general,
        mode = mode,
        redDot = redDot,
        scope2x = scope2x,
        scope4x = scope4x,
        sniper = sniper,
        freeLook = freeLook,
        showTest = showTest,
        showApplied = showApplied,
        applyPreset = { preset ->
            sensBadge.intValue = preset.sens
            general.floatValue = preset.general.toFloat()
            redDot.floatValue = preset.redDot.toFloat()
            scope2x.floatValue = preset.scope2x.toFloat()
            scope4x.floatValue = preset.scope4x.toFloat()
            sniper.floatValue = preset.sniper.toFloat()
            freeLook.floatValue = preset.freeLook.toFloat()
        }
    )
}

/** Dark base with a faint grid and two soft glows, drawn behind the whole screen. */
@Composable
internal fun SensitivityGridBackdrop(modifier: Modifier) {
    Canvas(modifier = modifier.background(BgDark)) {
        val step = 40.dp.toPx()
        val stroke = 1.dp.toPx()
        var x = 0f
        while (x <= size.width) {
            drawLine(Cyan.copy(alpha = 0.06f), Offset(x, 0f), Offset(x, size.height), stroke)
            x += step
        }
        var y = 0f
        while (y <= size.height) {
            drawLine(Cyan.copy(alpha = 0.06f), Offset(0f, y), Offset(size.width, y), stroke)
            y += step
        }
        drawRect(
            brush = Brush.radialGradient(
                colors = listOf(Cyan.copy(alpha = 0.10f), Color.Transparent),
                center = Offset(size.width * 0.5f, size.height * 0.2f),
                radius = size.minDimension * 0.8f
            )
        )
        drawRect(
            brush = Brush.radialGradient(
                colors = listOf(Purple.copy(alpha = 0.10f), Color.Transparent),
                center = Offset(size.width * 0.85f, size.height * 0.75f),
                radius = size.minDimension * 0.9f
            )
        )
    }
}

/**
 * Reticle whose arms open wider as the sensitivity (0..100) rises; scale sizes the whole reticle
 * for the aim mode.
 */
@Composable
internal fun CrosshairPreview(sensitivity: Float, scale: Float, modifier: Modifier) {
    Canvas(modifier = modifier) {
        val center = Offset(size.width / 2f, size.height / 2f)
        val unit = size.minDimension / 2f
        val fraction = (sensitivity / 100f).coerceIn(0f, 1f)
        val ringRadius = unit * 0.62f * scale
        val gap = unit * (0.10f + 0.22f * fraction) * scale
        val arm = unit * 0.30f * scale
        val stroke = 2.dp.toPx()

        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(Cyan.copy(alpha = 0.18f), Color.Transparent),
                center = center,
                radius = ringRadius * 1.3f
            ),
            radius = ringRadius * 1.3f,
            center = center
        )
        drawCircle(
            color = Cyan.copy(alpha = 0.55f),
            radius = ringRadius,
            center = center,
            style = Stroke(width = stroke)
        )
        listOf(Offset(1f, 0f), Offset(-1f, 0f), Offset(0f, 1f), Offset(0f, -1f)).forEach { dir ->
            drawLine(
                color = Cyan,
                start = center + dir * gap,
                end = center + dir * (gap + arm),
                strokeWidth = stroke,
                cap = StrokeCap.Round
            )
        }
        drawCircle(color = RedAccent, radius = 3.dp.toPx(), center = center)
    }
}

@Composable
internal fun ModeChip(mode: AimMode, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val bg = if (selected) SurfaceGray else SurfaceDark.copy(alpha = 0.70f)
    val border = if (selected) Cyan.copy(alpha = 0.75f) else Color.White.copy(alpha = 0.06f)
    val textColor = if (selected) Cyan else Color.White
    val subColor = if (selected) Cyan.copy(alpha = 0.75f) else MutedGray

    // The glow is drawn before clip, so it spreads beyond the chip's rounded shape.
    Box(
        modifier = modifier
            .height(58.dp)
            .drawBehind {
                if (selected) {
                    val canvas = drawContext.canvas.nativeCanvas
                    val paint = android.graphics.Paint().apply {
                        setShadowLayer(24f, 0f, 0f, Cyan.copy(alpha = 0.30f).toArgb())
                        color = android.graphics.Color.TRANSPARENT
                    }
                    canvas.drawRoundRect(0f, 0f, size.width, size.height, 16.dp.toPx(), 16.dp.toPx(), paint)
                }
            }
            .clip(RoundedCornerShape(16.dp))
            .background(bg)
            .border(1.dp, border, RoundedCornerShape(16.dp))
            .trackedClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = when (mode) {
                    AimMode.Low -> stringResource(R.string.sens_mode_low)
                    AimMode.Balanced -> stringResource(R.string.sens_mode_balanced)
                    AimMode.High -> stringResource(R.string.sens_mode_high)
                },
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = when (mode) {
                    AimMode.Low -> stringResource(R.string.sens_mode_low_sub)
                    AimMode.Balanced -> stringResource(R.string.sens_mode_balanced_sub)
                    AimMode.High -> stringResource(R.string.sens_mode_high_sub)
                },
                color = subColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/** One labelled 0..100 slider with its current value shown as a whole number. */
@Composable
internal fun SensRow(icon: ImageVector, label: String, value: Float, onValueChange: (Float) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceDark.copy(alpha = 0.85f))
            .border(1.dp, Color.White.copy(alpha = 0.06f), RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = Cyan)
            Spacer(Modifier.width(10.dp))
            Text(label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            Text(value.toInt().toString(), color = Cyan, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = 0f..100f,
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = Blue,
                inactiveTrackColor = ProgressTrack
            )
        )
    }
}

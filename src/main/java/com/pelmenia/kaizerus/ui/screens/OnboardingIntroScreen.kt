package com.pelmenia.kaizerus.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.NetworkCheck
import androidx.compose.material.icons.filled.RocketLaunch
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.BorderColor
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * First onboarding page: hero, feature rows, a sponsored native slot and the start button, whose
 * progress run (runOnboardingCtaFlow) ends on the country step.
 */
@Composable
fun OnboardingIntroScreen(
    navController: NavHostController,
) {
    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    val phase = remember { mutableStateOf(CtaPhase.Idle) }
    val progress = remember { Animatable(0f) }

    AppBackground(showParticles = false) {
        CosmicParticles(Modifier.fillMaxSize())
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 22.dp, vertical = 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HeroPhone(
                    Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                )
                Spacer(Modifier.height(18.dp))
                Text(
                    text = stringResource(R.string.onboard_hero_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.onboard_hero_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    color = SubGray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
                Spacer(Modifier.height(18.dp))
                FeaturePanel(Modifier.fillMaxWidth())
                Spacer(Modifier.height(16.dp))
                NativeAdCard(Modifier.fillMaxWidth())
            }
            CtaPhaseButton(
                phase.value,
                progress.value,
                { onIntroActionClicked(haptic, scope, phase, progress, navController) },
                Modifier.padding(horizontal = 22.dp, vertical = 14.dp),
            )
        }
    }
}

/** Starts the CTA run once; taps while it loads or after it completed are ignored. */
private fun onIntroActionClicked(
    haptic: HapticFeedback,
    scope: CoroutineScope,
    phase: MutableState<CtaPhase>,
    progress: Animatable<Float, AnimationVector1D>,
    navController: NavController,
) {
    if (phase.value != CtaPhase.Idle) return
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    scope.launch { runOnboardingCtaFlow(progress, navController, phase) }
}

@Composable
private fun CosmicParticles(modifier: Modifier) {
    // Positions and sizes are drawn once per screen visit.
    val particles = remember {
        List(36) {
            Particle(
                x = Random.nextFloat(),
                y = Random.nextFloat(),
                radius = 0.6f + Random.nextFloat() * 1.6f,
                alpha = 0.08f + Random.nextFloat() * 0.3f,
            )
        }
    }
    Canvas(modifier = modifier) {
        particles.forEachIndexed { index, particle ->
            val color = if (index % 3 == 0) Cyan else Color.White
            drawCircle(
                color = color.copy(alpha = particle.alpha),
                radius = particle.radius.dp.toPx(),
                center = Offset(particle.x * size.width, particle.y * size.height),
            )
        }
    }
}

@Composable
private fun HeroPhone(modifier: Modifier) {
    val transition = rememberInfiniteTransition(label = "hero")
    val orbA = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3200), RepeatMode.Reverse),
        label = "orbA",
    )
    val orbB = transition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(tween(4100), RepeatMode.Reverse),
        label = "orbB",
    )
    val pulse = transition.animateFloat(
        initialValue = 0.92f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(tween(1400), RepeatMode.Reverse),
        label = "pulse",
    )
    Box(
        modifier = modifier.drawBehind {
            drawCircle(
                brush = Brush.radialGradient(
                    listOf(Purple.copy(alpha = 0.28f), Color.Transparent),
                    center = center,
                    radius = size.minDimension * 0.6f,
                ),
                radius = size.minDimension * 0.6f,
            )
        },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(width = 122.dp, height = 220.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(Brush.verticalGradient(listOf(SurfaceDark, Color(0xFF0D1326))))
                .border(1.5.dp, Brush.verticalGradient(listOf(Cyan.copy(alpha = 0.8f), Purple.copy(alpha = 0.7f))), RoundedCornerShape(26.dp))
                .drawBehind {
                    // Two soft orbs drift inside the screen on their own periods.
                    drawCircle(
                        color = Cyan.copy(alpha = 0.22f),
                        radius = size.width * 0.42f,
                        center = Offset(size.width * (0.25f + 0.5f * orbA.value), size.height * 0.3f),
                    )
                    drawCircle(
                        color = Purple.copy(alpha = 0.22f),
                        radius = size.width * 0.38f,
                        center = Offset(size.width * (0.25f + 0.5f * orbB.value), size.height * 0.72f),
                    )
                },
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .scale(pulse.value)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(listOf(Blue, Purple))),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.SportsEsports, contentDescription = null, tint = Color.White, modifier = Modifier.size(34.dp))
            }
        }
        FloatingSymbol(Icons.Filled.Bolt, Cyan, Modifier.align(Alignment.TopStart).offset(x = 36.dp, y = 26.dp))
        FloatingSymbol(Icons.Filled.Speed, Purple, Modifier.align(Alignment.CenterEnd).offset(x = (-30).dp, y = (-34).dp))
        FloatingSymbol(Icons.Filled.NetworkCheck, Blue, Modifier.align(Alignment.BottomStart).offset(x = 48.dp, y = (-22).dp))
    }
}

@Composable
private fun FloatingSymbol(icon: ImageVector, tint: Color, modifier: Modifier) {
    val bob = rememberInfiniteTransition(label = "symbol").animateFloat(
        initialValue = -4f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(tween(1800), RepeatMode.Reverse),
        label = "bob",
    )
    Box(
        modifier = modifier
            .offset(y = bob.value.dp)
            .size(40.dp)
            .clip(CircleShape)
            .background(SurfaceDark)
            .border(1.dp, tint.copy(alpha = 0.6f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(20.dp))
    }
}

@Composable
private fun FeaturePanel(modifier: Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(SurfaceDark)
            .border(1.dp, BorderColor, RoundedCornerShape(18.dp))
            .padding(horizontal = 14.dp, vertical = 6.dp)
    ) {
        FeatureRow(Icons.Filled.RocketLaunch, stringResource(R.string.onboard_feature_boost), Cyan)
        DividerLine()
        FeatureRow(Icons.Filled.Speed, stringResource(R.string.onboard_feature_fps), Purple)
        DividerLine()
        FeatureRow(Icons.Filled.NetworkCheck, stringResource(R.string.onboard_feature_ping), Blue)
    }
}

@Composable
private fun FeatureRow(icon: ImageVector, label: String, color: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(color.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(20.dp))
        }
        Text(label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
        Icon(Icons.Filled.Check, contentDescription = null, tint = GreenAccent, modifier = Modifier.size(18.dp))
    }
}

@Composable
private fun DividerLine() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(Color.White.copy(alpha = 0.06f))
    )
}

@Composable
private fun DarkChip(text: String) {
    Text(
        text = text,
        color = SubGray,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier
            .clip(RoundedCornerShape(99.dp))
            .background(Color.Black.copy(alpha = 0.35f))
            .padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/** Sponsored card around the onboarding_intro native slot; under no fill only the frame shows. */
@Composable
private fun NativeAdCard(modifier: Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(SurfaceDark)
            .border(1.dp, BorderColor, RoundedCornerShape(18.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            DarkChip(stringResource(R.string.onboard_ad_sponsored))
            Spacer(Modifier.weight(1f))
            DarkChip(stringResource(R.string.onboard_ad_install))
        }
        Text(stringResource(R.string.onboard_ad_title), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.onboard_ad_desc), color = SubGray, fontSize = 13.sp, lineHeight = 18.sp)
        ScreenNativeAdMobBanner(Modifier.fillMaxWidth(), Screen.OnboardingIntro.route)
    }
}

/** Start button: label while idle, a filling bar with percent while loading, a check when done. */
@Composable
private fun CtaPhaseButton(
    phase: CtaPhase,
    progress: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(62.dp)
            .clip(RoundedCornerShape(22.dp))
            .background(Brush.horizontalGradient(listOf(Blue, Purple)))
            .trackedClickable(enabled = phase == CtaPhase.Idle) { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        if (phase == CtaPhase.Loading) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(RoundedCornerShape(99.dp))
                    .background(Color.White.copy(alpha = 0.14f)),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress.coerceIn(0.02f, 1f))
                        .background(Brush.horizontalGradient(listOf(Cyan, Color.White))),
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            when (phase) {
                CtaPhase.Idle -> {
                    Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
                    Text(stringResource(R.string.onboard_cta_start_app), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                }
                CtaPhase.Loading -> {
                    Text("${(progress * 100).toInt()}%", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                }
                CtaPhase.Complete -> {
                    Icon(Icons.Filled.Check, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
                    Text(stringResource(R.string.onboard_cta_complete), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

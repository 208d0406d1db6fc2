/*
 * Plays the onboarding call-to-action sequence. It sets the phase to Loading, animates progress
 * from 0 to 1 over 2,400 ms, sets Complete, waits 420 ms, then navigates onward. Cancelling the
 * coroutine during the animation or the wait stops it before navigation.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import com.pelmenia.kaizerus.navigation.Screen
import kotlinx.coroutines.delay

internal suspend fun runOnboardingCtaFlow(
    progress: Animatable<Float, AnimationVector1D>,
    navController: NavController,
    phase: MutableState<CtaPhase>
) {
            phase.value = CtaPhase.Loading
            // Snapping to 0 restarts the bar from empty even if an earlier run left it filled.
            progress.snapTo(0f)
            progress.animateTo(
                1f,
                animationSpec = tween(durationMillis = 2_400, easing = FastOutSlowInEasing),
            )
            phase.value = CtaPhase.Complete
            delay(420)
            navController.navigate(Screen.OnboardingNext.route)
}

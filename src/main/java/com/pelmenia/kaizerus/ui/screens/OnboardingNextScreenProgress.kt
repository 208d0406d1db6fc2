/*
 * Drives a timed onboarding step: it flags progress as running, animates progressAnim linearly
 * from 0 to 1 over 5000 ms, clears the flag and then navigates to the language onboarding route.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.pelmenia.kaizerus.navigation.Screen

// Runs the progress bar from 0 to 1 over five seconds, then moves on to language selection.
internal suspend fun runOnboardingProgress(progressAnim: Animatable<Float, AnimationVector1D>, navController: NavController, isProgressRunning: MutableState<Boolean>) {
    isProgressRunning.value = true
    // Snapping first makes every call restart from 0, even after an earlier run has finished.
    progressAnim.snapTo(0.0f)
    progressAnim.animateTo(1.0f, tween(5000, easing = LinearEasing))
    isProgressRunning.value = false
    navController.navigate(Screen.OnboardingLanguage.route)
}

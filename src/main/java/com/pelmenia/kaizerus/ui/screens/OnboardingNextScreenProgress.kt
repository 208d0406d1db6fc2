package com.pelmenia.kaizerus.ui.screens

import com.pelmenia.kaizerus.navigation.Screen
import x.w0_2

// Runs the progress bar from 0 to 1 over five seconds, then moves on to language selection.
internal suspend fun runOnboardingProgress(progressAnim: x.c_2, navController: F1.r_2, isProgressRunning: P.g0_2) {
    OnboardingNextScreenKt.setProgressRunning(isProgressRunning, true)
    // Reset to 0 first so a repeated run starts over instead of beginning at a finished bar.
    progressAnim.e(0.0f)
    val tweenSpec: w0_2 = x.d_2.j(5000, 0, x.z_2.a, 2)
    progressAnim.b(1.0f, tweenSpec)
    // Cleared only after the 5000 ms tween returns.
    OnboardingNextScreenKt.setProgressRunning(isProgressRunning, false)
    F1.r_2.i(navController, Screen.OnboardingLanguage.route, null, 6)
}

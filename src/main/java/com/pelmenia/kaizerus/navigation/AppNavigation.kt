/*
 * Builds the app's single Compose navigation graph, which maps each route string from Screen to
 * the screen composable that draws it. Every screen receives the same NavHostController, so
 * screens move to one another by navigating with another Screen route on that controller. The
 * graph keeps no state of its own beyond what the controller holds.
 */
package com.pelmenia.kaizerus.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.pelmenia.kaizerus.ui.screens.OnboardingIntroScreen
import com.pelmenia.kaizerus.ui.screens.OnboardingNextScreen
import com.pelmenia.kaizerus.ui.screens.ChooseLanguageScreen
import com.pelmenia.kaizerus.ui.screens.HomeScreen
import com.pelmenia.kaizerus.ui.screens.FpsScreen
import com.pelmenia.kaizerus.ui.screens.NetworkScreen
import com.pelmenia.kaizerus.ui.screens.BoostScreen
import com.pelmenia.kaizerus.ui.screens.SystemBoostScreen
import com.pelmenia.kaizerus.ui.screens.BoostPlanReadyScreen
import com.pelmenia.kaizerus.ui.screens.SensitivityScreen
import com.pelmenia.kaizerus.ui.screens.HudScreen
import com.pelmenia.kaizerus.ui.screens.StabilizerScreen
import com.pelmenia.kaizerus.ui.screens.StabilityFixScreen
import com.pelmenia.kaizerus.ui.screens.RecommendedSettingsScreen
import com.pelmenia.kaizerus.ui.screens.AIOptimizationResultsScreen
import com.pelmenia.kaizerus.ui.screens.TokenPurchasePlaceholderScreen
import com.pelmenia.kaizerus.ui.screens.GameProfilesScreen
import com.pelmenia.kaizerus.ui.screens.CacheCleanerScreen
import com.pelmenia.kaizerus.ui.screens.BatteryCoolerScreen

/**
 * startDestination defaults to the onboarding intro route, and a caller can pass another route,
 * such as Screen.Home.route, to begin elsewhere. It has to match one of the routes registered
 * below, because NavHost rejects a start destination that is not in its graph.
 */
@Composable
fun AppNavigation(
    navController: NavHostController,
    startDestination: String = Screen.OnboardingIntro.route
) {
    // The builder lambda only registers destinations, and the controller's back stack decides
    // which one is composed at any moment.
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // The three onboarding destinations come first, but the order in which they are shown is
        // set by each screen's navigate calls, not by their order here.
        composable(Screen.OnboardingIntro.route) {
            OnboardingIntroScreen(navController)
        }
        composable(Screen.OnboardingNext.route) {
            OnboardingNextScreen(navController)
        }
        composable(Screen.OnboardingLanguage.route) {
            ChooseLanguageScreen(navController)
        }
        // None of these routes declares arguments, so navigating passes no values through the
        // route string.
        composable(Screen.Home.route) { HomeScreen(navController) }
        composable(Screen.Fps.route) { FpsScreen(navController) }
        composable(Screen.Network.route) { NetworkScreen(navController) }
        composable(Screen.Boost.route) { BoostScreen(navController) }
        composable(Screen.SystemBoost.route) { SystemBoostScreen(navController) }
        composable(Screen.BoostPlanReady.route) { BoostPlanReadyScreen(navController) }
        composable(Screen.Sensitivity.route) { SensitivityScreen(navController) }
        composable(Screen.Hud.route) { HudScreen(navController) }
        composable(Screen.Stabilizer.route) { StabilizerScreen(navController) }
        composable(Screen.StabilityFix.route) { StabilityFixScreen(navController) }
        composable(Screen.RecommendedSettings.route) { RecommendedSettingsScreen(navController) }
        composable(Screen.AIOptimizationResults.route) { AIOptimizationResultsScreen(navController) }
        composable(Screen.TokenPurchasePlaceholder.route) { TokenPurchasePlaceholderScreen(navController) }
        composable(Screen.GameProfiles.route) { GameProfilesScreen(navController) }
        composable(Screen.CacheCleaner.route) { CacheCleanerScreen(navController) }
        composable(Screen.BatteryCooler.route) { BatteryCoolerScreen(navController) }
    }
}

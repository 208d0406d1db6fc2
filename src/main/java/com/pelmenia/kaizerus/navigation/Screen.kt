/*
 * Defines a closed set of app screens as singleton objects under a sealed class, each holding only
 * a fixed route string, so a `when` over `Screen` can cover every case without an `else` branch.
 */
package com.pelmenia.kaizerus.navigation

/** Pantallas de la app para navegación. */
sealed class Screen(val route: String) {
    /**
     * All route strings here are distinct lowercase snake_case values. A new screen needs its own
     * object with an unused route.
     */
    object Home : Screen("home")
    object OnboardingLanguage : Screen("onboarding_language")
    object OnboardingNext : Screen("onboarding_next")
    object OnboardingIntro : Screen("onboarding_intro")
    object GameProfiles : Screen("game_profiles")
    object Boost : Screen("boost")
    object BoostPlanReady : Screen("boost_plan_ready")
    object RecommendedSettings : Screen("recommended_settings")
    object AIOptimizationResults : Screen("ai_optimization_results")
    object Hud : Screen("hud")
    object Fps : Screen("fps")
    object StabilityFix : Screen("stability_fix")
    object Stabilizer : Screen("stabilizer")
    object CacheCleaner : Screen("cache_cleaner")
    object Network : Screen("network")
    object Sensitivity : Screen("sensitivity")
    object BatteryCooler : Screen("battery_cooler")
    object TokenPurchasePlaceholder : Screen("token_purchase_placeholder")
    object SystemBoost : Screen("system_boost")
}

/*
 * Picks the app's first screen and shows a splash until its countdown ends, then builds the themed
 * navigation host with a blocking dialog for when internet is not validated. The start route is
 * computed once per forceOpenHome and isFreshStart pair, and a second check after the splash can
 * switch it to Home. Rendering returns early while the splash is up, so the navigation tree exists
 * only after splashReadyToProceed turns true.
 */
@file:JvmName("MainActivityKt")

package com.pelmenia.kaizerus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.pelmenia.kaizerus.navigation.AppNavigation
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.navigation.WhatsappPopupHost
import com.pelmenia.kaizerus.ui.components.NoInternetBlockerDialog
import com.pelmenia.kaizerus.ui.screens.GameBoosterSplashScreen
import com.pelmenia.kaizerus.ui.theme.GameBoosterXTheme
import com.pelmenia.kaizerus.ui.theme.bgDark
import com.pelmenia.kaizerus.util.StartupTiming
import com.pelmenia.kaizerus.util.rememberIsInternetValidated

@Composable
internal fun GameBoosterRoot(
    forceOpenHome: Boolean,
    isFreshStart: Boolean,
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    // The order of the checks sets the priority. forceOpenHome wins first, then on a fresh start
    // the skip-to-home flag, then the relaunch flag. Otherwise a blank or missing locale tag leads
    // to onboarding and a stored tag leads to Home, so a normal start with no flags and tag "en"
    // opens Home.
    val startDestination = remember(forceOpenHome, isFreshStart) {
        mutableStateOf(
            if (forceOpenHome) {
                Screen.Home.route
            } else if (isFreshStart && StartupRemoteFlags.readSkipToHome(context)) {
                Screen.Home.route
            } else if (isFreshStart && StartupRemoteFlags.readOpenFirstPageOnRelaunch(context)) {
                Screen.OnboardingIntro.route
            } else {
                val tag = LocaleBootstrap.readTag(context)
                if (tag.isNullOrBlank()) Screen.OnboardingIntro.route else Screen.Home.route
            },
        )
    }
    // Not keyed, so it is not reset when the start route is recomputed for new arguments.
    val splashReadyToProceed = remember { mutableStateOf(false) }

    // Reads the skip-to-home flag again once the splash ends, so a flag that turned on during the
    // countdown still sends a fresh start to Home. A forced start is skipped because it is already
    // on Home.
    LaunchedEffect(splashReadyToProceed.value) {
        if (!splashReadyToProceed.value) return@LaunchedEffect
        if (forceOpenHome) return@LaunchedEffect
        if (isFreshStart && StartupRemoteFlags.readSkipToHome(context)) {
            startDestination.value = Screen.Home.route
        }
    }

    val dest = startDestination.value
    // Until the countdown callback sets the flag, only the splash is composed and nothing below
    // runs.
    if (dest == null || !splashReadyToProceed.value) {
        GameBoosterXTheme {
            GameBoosterSplashScreen(
                onCountdownComplete = { splashReadyToProceed.value = true },
            )
        }
        return
    }

    // The splash hands over here; a start that lands on Home logs its total startup time.
    LaunchedEffect(dest) { if (dest == Screen.Home.route) StartupTiming.navigateToHome() }

    // The navigation tree is rebuilt whenever the configuration changes.
    key(configuration) {
        GameBoosterXTheme {
            // Sits inside the key block, so a configuration change creates a new controller whose
            // back stack starts again from dest.
            val navController = rememberNavController()
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(bgDark)
            ) {
                // Read before the navigation is composed. When it is false, the dialog is drawn
                // last, on top of the navigation and the popup host.
                val hasInternet = rememberIsInternetValidated()
                AppNavigation(navController, dest)
                WhatsappPopupHost(navController)

                if (!hasInternet) {
                    NoInternetBlockerDialog()
                }
            }
        }
    }
}

/*
 * Lists every AppLanguage as a selectable row, remembers the pick locally and, on continue, saves
 * it, applies the locale and replaces the onboarding screens with Home. A launched effect reads a
 * remote flag that decides whether the continue button first animates a progress fill. The
 * applying flag blocks a second run while the save coroutine is still going. Inside that coroutine
 * the language tag and the next-launch flag are written before LocaleController applies the
 * language, and navigation always comes last.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.data.AppLanguage
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.LocaleController
import com.pelmenia.kaizerus.data.UserPrefs
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.theme.SubGray
import kotlinx.coroutines.launch

/**
 * Last onboarding step. The picked language is stored (DataStore and LocaleBootstrap), applied
 * through AppCompat, and the app moves on to Home; later launches start at Home.
 */
@Composable
fun ChooseLanguageScreen(
    navController: NavHostController,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Stays null until a row is tapped. The continue button is built with selected != null, so it
    // stays disabled until then.
    var selected by remember { mutableStateOf<AppLanguage?>(null) }
    // Starts false, so no progress fill shows until a cached or fetched payload turns the flag on.
    var progressButtonsEnabled by remember { mutableStateOf(false) }
    // Animates from 0 to 1, and its value is passed to the button as the fill fraction.
    val progress = remember { Animatable(0f) }
    var applying by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once each time the screen enters composition. A missing cache
    // counts as false, and if the fetch throws, runCatching discards the error and the cached
    // value stays.
    LaunchedEffect(Unit) {
        // Same remote flag as the country step: cached value first, then the fetched one.
        progressButtonsEnabled = AuraRemoteConfig.peekCachedPayload()?.enableOnboardingProgressButtons == true
        runCatching {
            progressButtonsEnabled =
                AuraRemoteConfig.fetchOrGetCachedPayload().enableOnboardingProgressButtons
        }
    }

    // Returns early when nothing is picked or a run is already going. applying is set before the
    // coroutine starts, so a second tap in the same frame is ignored.
    fun proceedFromLanguage() {
        val language = selected ?: return
        if (applying) return
        applying = true
        scope.launch {
            if (progressButtonsEnabled) {
                // snapTo resets a bar left full by an earlier run. animateTo suspends until the
                // fill finishes, so the saving steps wait for it.
                progress.snapTo(0f)
                progress.animateTo(1f)
            }
            UserPrefs.setLanguageTag(context, language.tag)
            UserPrefs.setForceMainHomeNextLaunch(context)
            LocaleController.INSTANCE.apply(language)
            // applying is cleared before navigating, so the button is usable again if the user
            // comes back to this screen.
            applying = false
            // popUpTo with inclusive removes OnboardingIntro and everything above it, if it is on
            // the stack, so back from Home does not reopen onboarding.
            navController.navigate(Screen.Home.route) {
                popUpTo(Screen.OnboardingIntro.route) { inclusive = true }
            }
        }
    }

    AppBackground {
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 22.dp, vertical = 18.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TrackedIconButton(
                    { navController.popBackStack() },
                    content = ChooseLanguageScreenSingletons.backIcon,
                )
                Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.height(18.dp))
            Text(
                text = stringResource(R.string.choose_language_title),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.choose_language_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                color = SubGray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            Spacer(Modifier.height(18.dp))
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The rows follow the declaration order of AppLanguage.entries. Equality with
                // selected marks the one checked row, and tapping a row replaces the previous
                // pick.
                AppLanguage.entries.forEach { language ->
                    CountryRow(
                        stringResource(languageLabelRes(language)),
                        language == selected,
                        { selected = language }
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            ScreenNativeAdMobBanner(
                Modifier.fillMaxWidth(),
                Screen.OnboardingLanguage.route
            )
            Spacer(Modifier.height(18.dp))
            // Enabled once a language is picked; with the remote flag the bar fills first.
            ContinueOptimizationButton(
                Modifier.padding(vertical = 12.dp),
                selected != null,
                progressButtonsEnabled,
                progress.value,
                applying,
                { proceedFromLanguage() },
                R.string.btn_continue,
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * The when covers every AppLanguage entry with no else branch, so adding an enum entry without a
 * label here stops compilation.
 */
private fun languageLabelRes(language: AppLanguage): Int = when (language) {
    AppLanguage.English -> R.string.lang_english
    AppLanguage.Portugues -> R.string.lang_portuguese
    AppLanguage.Francais -> R.string.lang_french
    AppLanguage.Hindi -> R.string.lang_hindi
    AppLanguage.Espanol -> R.string.lang_spanish
}

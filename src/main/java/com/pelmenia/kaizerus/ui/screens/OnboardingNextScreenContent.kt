/*
 * Draws the onboarding country screen and turns its taps into writes to caller-owned state and
 * into navigation. invoke reads the MutableState values while composing, so the private handlers
 * only have to set them for the screen to recompose. The picker sheet is drawn over the scrolling
 * column only while isPickerOpen is true. Choosing a country stores its ISO code and closes the
 * sheet in one step. Continue does one of three things: it does nothing while progress runs,
 * navigates to the language screen when progress is off, or otherwise starts the progress
 * animation on the supplied scope.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.theme.SubGray
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own: every MutableState and the Animatable come from the caller, so their
 * values last as long as the caller keeps them, and the handlers below only write through them.
 */
internal class OnboardingNextScreenContent(
    private val displayLocale: Locale,
    private val selectedRegion: String?,
    private val progressAnim: Animatable<Float, AnimationVector1D>,
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val selectedCountryIso: MutableState<String?>,
    private val isPickerOpen: MutableState<Boolean>,
    private val progressEnabled: MutableState<Boolean>,
    private val isProgressRunning: MutableState<Boolean>
) {
    /** Content of the onboarding country screen, drawn inside the app background. */
    @Composable
    operator fun invoke(appBackground: BoxScope) {
        // The picker is emitted after the column in this Box, so it is drawn on top of the whole
        // page.
        Box(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {
                // Padding comes after verticalScroll, so it sits inside the scrolled content and
                // scrolls with it.
                Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 22.dp, vertical = 18.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The weighted Spacer takes the rest of the row, which keeps the back
                        // button at the start edge.
                        TrackedIconButton({ navigateBack() }, content = OnboardingNextScreenSingletons.backIcon)
                        Spacer(Modifier.weight(1f))
                    }
                    Spacer(Modifier.height(18.dp))
                    Text(
                        text = stringResource(R.string.country_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = stringResource(R.string.country_subtitle),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        color = SubGray,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                    Spacer(Modifier.height(18.dp))
                    WorldMapHero(
                        Modifier
                            .fillMaxWidth()
                            .height(260.dp),
                        selectedRegion
                    )
                    Spacer(Modifier.height(18.dp))
                    // The field gets a null ISO until a country is chosen, together with the hint
                    // text, and tapping it opens the picker.
                    CountryField(
                        selectedCountryIso.value,
                        displayLocale,
                        stringResource(R.string.country_hint_select),
                        { openCountryPicker() }
                    )
                    // The card appears only once a country is set, and the !! below relies on this
                    // null check.
                    if (selectedCountryIso.value != null) {
                        Spacer(Modifier.height(12.dp))
                        RegionInfoCard(
                            stringResource(regionLabelResForIso(selectedCountryIso.value!!)),
                            stringResource(R.string.profile_balanced)
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    // The banner is tied to this screen's route string.
                    ScreenNativeAdMobBanner(
                        Modifier.fillMaxWidth(),
                        Screen.OnboardingNext.route
                    )
                    Spacer(Modifier.height(18.dp))
                    // Continue is enabled only once a country is chosen. progressAnim.value is
                    // read during composition, so the button recomposes on each animation frame
                    // and can show the current progress.
                    ContinueOptimizationButton(
                        Modifier.padding(vertical = 12.dp),
                        selectedCountryIso.value != null,
                        progressEnabled.value,
                        progressAnim.value,
                        isProgressRunning.value,
                        { onContinueClicked() }
                    )
                    Spacer(Modifier.height(24.dp))
                }
            }
            // When the sheet is dismissed it is simply left out of composition, so its own
            // remembered state is dropped each time it closes.
            if (isPickerOpen.value) {
                CountryPickerSheet(
                    displayLocale,
                    selectedCountryIso.value,
                    { iso -> selectCountry(iso) },
                    { closeCountryPicker() }
                )
            }
        }
    }

    private fun openCountryPicker() {
        isPickerOpen.value = true
    }

    /**
     * The ISO code is stored and the sheet closed together, so the country field and the region
     * card update on the same recomposition that removes the sheet.
     */
    private fun selectCountry(iso: String) {
        selectedCountryIso.value = iso
        isPickerOpen.value = false
    }

    /**
     * Leaves selectedCountryIso unchanged, so dismissing the sheet keeps any earlier choice.
     */
    private fun closeCountryPicker() {
        isPickerOpen.value = false
    }

    /**
     * Pops this screen off the navigation back stack and does not clear any of the shared state.
     */
    private fun navigateBack() {
        navController.popBackStack()
    }

    // Ignored while the progress animation runs; without progress it navigates straight on.
    private fun onContinueClicked() {
        if (isProgressRunning.value) {
            return
        }
        if (!progressEnabled.value) {
            navController.navigate(Screen.OnboardingLanguage.route)
            return
        }
        // runOnboardingProgress sets the running flag before the animation starts, so taps
        // made during it hit the guard above.
        scope.launch { runOnboardingProgress(progressAnim, navController, isProgressRunning) }
    }
}

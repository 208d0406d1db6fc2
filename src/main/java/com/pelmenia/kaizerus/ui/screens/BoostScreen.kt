/*
 * Builds the FPS boost screen: a back row, a ready pill, two tabs of check options, a preset card,
 * a native ad and two buttons, with a loading overlay and a result overlay stacked on top. The tab
 * index and the three option selections live in remember, so they reset when the screen leaves
 * composition, while optimization progress comes from FpsViewModel's state flow. The apply button
 * calls startOptimize, and the overlays then follow isOptimizing, optimizeStage and showResult
 * from that state. Closing the result goes back through dismissResult, so the view model decides
 * when the result overlay is hidden.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.androidViewModelFactory
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.components.CheckRow
import com.pelmenia.kaizerus.ui.components.FpsOptimizationResultOverlay
import com.pelmenia.kaizerus.ui.components.GradientButton
import com.pelmenia.kaizerus.ui.components.LoadingOverlay
import com.pelmenia.kaizerus.ui.components.RowDivider
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.viewmodel.FpsViewModel

/**
 * The default vm comes from viewModel() with the app's factory, so it belongs to the current
 * ViewModelStoreOwner and outlives recompositions. A caller can pass its own instance instead.
 */
@Composable
fun BoostScreen(navController: NavController, vm: FpsViewModel = viewModel(factory = androidViewModelFactory())) {
    // The by delegate reads the flow's latest value during composition, so every new FpsUiState
    // emission recomposes the parts of the screen that read state.
    val state by vm.state.collectAsState()
    // 0 is the graphics tab, 1 the background tab; each tab lists its own options.
    var tab by remember { mutableIntStateOf(0) }
    // All three options start selected. Each flag is held above the tab switch, so moving between
    // tabs keeps its value.
    var graphicsSelected by remember { mutableStateOf(true) }
    var appsSelected by remember { mutableStateOf(true) }
    var perfSelected by remember { mutableStateOf(true) }

    AppBackground {
        Box(Modifier.fillMaxSize()) {
            // verticalScroll comes before the inset paddings, so the status and navigation bar
            // space scrolls with the content.
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).statusBarsPadding().navigationBarsPadding()) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // popBackStack returns to whichever screen pushed Boost rather than naming a
                    // route, and TrackedIconButton also counts the tap.
                    TrackedIconButton(onClick = { navController.popBackStack() }, content = BoostScreenSingletons.backIcon)
                    Text(stringResource(R.string.boost_optimize_fps_title), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                }

                // Ready pill: a green dot and the ready text.
                Row(
                    Modifier.padding(horizontal = 20.dp).clip(RoundedCornerShape(20.dp)).background(GreenAccent.copy(alpha = 0.1f))
                        .border(1.dp, GreenAccent.copy(alpha = 0.25f), RoundedCornerShape(20.dp)).padding(horizontal = 14.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A 7 dp box with a 4 dp corner radius turns into a full circle, because any
                    // radius of at least half the side (3.5 dp) rounds the corners completely.
                    Box(Modifier.size(7.dp).clip(RoundedCornerShape(4.dp)).background(GreenAccent))
                    Text(stringResource(R.string.boost_ready), color = GreenAccent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                }
                Spacer(Modifier.height(16.dp))

                Row(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Both tabs have weight 1, so they split the row width equally after the 10 dp
                    // gap. Tapping a tab only changes which option rows are composed below.
                    TabButton(stringResource(R.string.boost_tab_graphics), tab == 0, Modifier.weight(1f)) { tab = 0 }
                    TabButton(stringResource(R.string.boost_tab_background), tab == 1, Modifier.weight(1f)) { tab = 1 }
                }
                Spacer(Modifier.height(14.dp))

                // Options card with a blue-to-purple bar along its top edge.
                Column(
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(SurfaceDark)
                        .drawWithContent {
                            drawContent()
                            // drawContent runs first, so the 2 dp bar paints over the card's
                            // children. The clip earlier in the chain cuts the bar to the 20 dp
                            // corners.
                            drawRect(brush = Brush.horizontalGradient(listOf(Blue, Purple)), topLeft = Offset(0f, 0f), size = Size(size.width, 2.dp.toPx()))
                        },
                ) {
                    // Only the current tab's rows are composed. The flags they show survive the
                    // switch because they are declared at the top of BoostScreen.
                    if (tab == 0) {
                        // Each CheckRow click flips its own flag by negation, so two taps restore
                        // the starting value.
                        CheckRow(stringResource(R.string.boost_opt_graphics_title), stringResource(R.string.boost_opt_graphics_sub), graphicsSelected, { graphicsSelected = !graphicsSelected })
                        RowDivider()
                        CheckRow(stringResource(R.string.boost_opt_perf_title), stringResource(R.string.boost_opt_perf_sub), perfSelected, { perfSelected = !perfSelected })
                    } else {
                        CheckRow(stringResource(R.string.boost_opt_bg_title), stringResource(R.string.boost_opt_bg_sub), appsSelected, { appsSelected = !appsSelected })
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Preset card: the best-preset badge and what the boost does.
                Column(Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(SurfaceDark).padding(18.dp)) {
                    // The badge clips before its background and pads after it, so the cyan tint
                    // fills the rounded pill around the text.
                    Box(Modifier.clip(RoundedCornerShape(10.dp)).background(Cyan.copy(alpha = 0.12f)).padding(horizontal = 10.dp, vertical = 5.dp)) {
                        Text(stringResource(R.string.boost_best_preset), color = Cyan, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.height(12.dp))
                    BulletItem(stringResource(R.string.boost_bullet_drops))
                    BulletItem(stringResource(R.string.boost_bullet_frame))
                    BulletItem(stringResource(R.string.boost_bullet_recs))
                }
                Spacer(Modifier.height(16.dp))

                // The Boost route string passed to the banner ties this ad slot to this screen.
                ScreenNativeAdMobBanner(Modifier.padding(horizontal = 16.dp), Screen.Boost.route)

                Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each tap calls startOptimize directly. Whether a run already in progress
                    // blocks another one is left to FpsViewModel.
                    GradientButton(
                        text = stringResource(R.string.boost_apply),
                        onClick = { vm.startOptimize() },
                        modifier = Modifier.fillMaxWidth(),
                        icon = Icons.Filled.Bolt,
                    )
                    // trackedClickable follows the clip, so the tap area matches the rounded 50 dp
                    // outline. The tap pops the back stack, as the top arrow does.
                    Box(
                        Modifier.fillMaxWidth().height(50.dp).clip(RoundedCornerShape(16.dp)).border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                            .trackedClickable { navController.popBackStack() },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(stringResource(R.string.boost_back), color = SubGray, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    }
                }
                Spacer(Modifier.height(40.dp))
            }

            // The overlays are declared after the Column inside the Box, so they draw on top of
            // the scrolling content. optimizeStage is read as an index into vm.stageTexts.
            LoadingOverlay(state.isOptimizing, stringResource(R.string.loading_optimizing_fps), vm.stageTexts, state.optimizeStage)
            // Declared last, the result overlay draws above the loading overlay if both are
            // visible at once.
            FpsOptimizationResultOverlay(state.showResult, state.fpsIncreaseStart, state.fpsIncreaseEnd, vm::dismissResult)
        }
    }
}

/**
 * A selected tab gets a blue tint, a stronger blue border and white text. An unselected tab falls
 * back to the surface color, a faint white border and muted gray text.
 */
@Composable
private fun TabButton(text: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier.height(42.dp).clip(RoundedCornerShape(12.dp))
            .background(if (selected) Blue.copy(alpha = 0.18f) else SurfaceDark)
            .border(1.dp, if (selected) Blue.copy(alpha = 0.6f) else Color.White.copy(alpha = 0.06f), RoundedCornerShape(12.dp))
            .trackedClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = if (selected) Color.White else MutedGray, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The 6 dp dot with a 3 dp corner radius is a circle. The 10 dp spacer keeps the text clear of it.
 */
@Composable
private fun BulletItem(text: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(6.dp).clip(RoundedCornerShape(3.dp)).background(Cyan))
        Spacer(Modifier.width(10.dp))
        Text(text, color = SubGray, fontSize = 13.sp)
    }
}

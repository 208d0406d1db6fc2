/*
 * Draws the frame-rate screen from a snapshot of FpsUiState and passes user actions either to the
 * view model or to the navigation controller. FpsScreenContent is called like a composable. It
 * stacks a scrolling column of cards under four overlays, and each overlay's visibility comes from
 * state. The optimize button calls startOptimize on the view model, which is expected to move
 * isOptimizing, optimizeStage and showResult along, while the settings overlays read three mutable
 * states owned by the caller. The companion object holds stateless helpers for navigation, state
 * writes and custom drawing, so the layout code only passes its fields to them.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.FpsOptimizationResultOverlay
import com.pelmenia.kaizerus.ui.components.LoadingOverlay
import com.pelmenia.kaizerus.ui.components.ResultDetail
import com.pelmenia.kaizerus.ui.components.ResultOverlay
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.ui.theme.YellowAccent
import com.pelmenia.kaizerus.viewmodel.FpsUiState
import com.pelmenia.kaizerus.viewmodel.FpsViewModel

/**
 * Holds the view model, the navigation controller and the state holders that the screen reads
 * while composing. The only one of them this class writes is showSettingsResult, through
 * hideSettingsResult. isApplyingSettings and settingsStage are only read here, so whoever builds
 * this object must advance them for the settings loading overlay to move.
 */
class FpsScreenContent(
    private val vm: FpsViewModel,
    private val settingsStages: List<String>,
    private val navController: NavController,
    private val state: State<FpsUiState>,
    private val isApplyingSettings: MutableState<Boolean>,
    private val settingsStage: MutableIntState,
    private val showSettingsResult: MutableState<Boolean>,
) {

    /**
     * Each read of state.value, isApplyingSettings.value or settingsStage.intValue below happens
     * during composition, so Compose recomposes this block whenever one of them changes.
     */
    @Composable
    operator fun invoke(
        scope: BoxScope,
    ) {
        // The outer Box exists so that the overlays declared after the Column are drawn in the
        // same space on top of the scrolling content. Children declared later in a Box draw over
        // earlier ones.
        Box(Modifier.fillMaxSize()) {
            // verticalScroll comes before the inset paddings, so the status and navigation bar
            // padding belongs to the scrolled content and moves with it rather than staying fixed
            // at the edges.
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).statusBarsPadding().navigationBarsPadding(),
            ) {
                Row(
                    Modifier.fillMaxWidth().padding(
                        horizontal = 4.dp,
                        vertical = 8.dp,
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The back arrow pops the navigation back stack through navigateBack instead
                    // of naming a route, so it returns to whichever screen opened this one.
                    TrackedIconButton(
                        onClick = { navigateBack(navController) },
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                    Text(
                        text = stringResource(R.string.fps_monitor_title),
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // The first padding works as an outer margin because it comes before clip and
                // background. The border reuses the same 24 dp rounded shape so it follows the
                // clipped corners. The final vertical padding of 32 dp sits inside the card.
                Box(
                    Modifier.padding(16.dp).fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(SurfaceDark).border(
                        width = 1.dp,
                        color = Color.White.copy(alpha = 0.05f),
                        shape = RoundedCornerShape(24.dp),
                    ).padding(vertical = 32.dp),
                ) {
                    Column(
                        Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.fps_current_label),
                            color = Cyan,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = 1.2.sp,
                        )
                        Row(
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            // Shows the current frame rate as a plain integer string. The cyan
                            // shadow with a 45 px blur gives the large number its glow.
                            Text(
                                text = state.value.currentFps.toString(),
                                color = Color.White,
                                fontSize = 80.sp,
                                fontWeight = FontWeight.Bold,
                                style = TextStyle(
                                    shadow = Shadow(
                                        color = Cyan.copy(alpha = 0.6f),
                                        blurRadius = 45f,
                                    ),
                                ),
                            )
                            // The bottom padding of 18 dp lifts the unit label so it sits near the
                            // baseline of the 80 sp number, since the Row aligns its children at
                            // the bottom.
                            Text(
                                text = stringResource(R.string.fps_unit),
                                modifier = Modifier.padding(start = 6.dp, bottom = 18.dp),
                                color = MutedGray,
                                fontSize = 18.sp,
                            )
                        }
                        Spacer(Modifier.height(24.dp))
                        // The graph box is 120 dp tall with 24 dp taken off each side. The grid is
                        // composed first and the line graph second, so the line draws above the
                        // grid.
                        Box(
                            Modifier.fillMaxWidth().height(120.dp).padding(
                                horizontal = 24.dp,
                            ),
                        ) {
                            GridBackground()
                            FpsLineGraph(state.value.history)
                        }
                    }
                }
                // Each of the three cards has weight 1, so they split what is left after the gaps
                // equally. For example, a 360 dp wide screen minus 32 dp of padding minus two 12
                // dp gaps leaves 304 dp, about 101 dp per card.
                Row(
                    Modifier.fillMaxWidth().padding(
                        horizontal = 16.dp,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Each card formats a fixed integer through the fps_stat_value string, so
                    // these three values do not change with the state.
                    MiniStatCard(
                        Modifier.weight(1f),
                        stringResource(R.string.fps_stat_avg),
                        stringResource(R.string.fps_stat_value, 54),
                    )
                    MiniStatCard(
                        Modifier.weight(1f),
                        stringResource(R.string.fps_stat_min),
                        stringResource(R.string.fps_stat_value, 45),
                    )
                    MiniStatCard(
                        Modifier.weight(1f),
                        stringResource(R.string.fps_stat_max),
                        stringResource(R.string.fps_stat_value, 61),
                    )
                }
                Spacer(Modifier.height(24.dp))
                // The banner receives the Fps route string, which ties the ad slot to this screen.
                ScreenNativeAdMobBanner(
                    Modifier.padding(horizontal = 16.dp),
                    Screen.Fps.route,
                )
                // The green bar is drawn inside drawWithContent after clip, so it is cut to the 16
                // dp rounded corners. The inner horizontal padding comes after the draw modifier,
                // so the icon is inset while the bar still starts at the card's left edge.
                Box(
                    Modifier.padding(
                        horizontal = 16.dp,
                    ).fillMaxWidth().height(68.dp).clip(RoundedCornerShape(16.dp)).background(SurfaceDark).drawWithContent {
                        drawGreenGlow(this)
                    }.padding(horizontal = 16.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Speed,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = GreenAccent,
                        )
                        Spacer(Modifier.width(12.dp))
                        Text(
                            text = stringResource(R.string.fps_perf_status_label),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // The weighted Spacer takes all the free width in the row and pushes the
                        // status text against the right edge.
                        Spacer(Modifier.weight(1f))
                        // The status string comes straight from state. Its color depends only on
                        // hasOptimized: green once an optimization has been recorded, yellow
                        // before that.
                        Text(
                            text = state.value.status,
                            color = if (state.value.hasOptimized) {
                                GreenAccent
                            } else { YellowAccent },
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                Spacer(Modifier.height(24.dp))
                // Here the top gradient bar is drawn after clipping to the 24 dp shape. The 20 dp
                // padding is applied afterwards, so it moves only the content, not the bar.
                Box(
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(SurfaceDark).drawWithContent {
                        drawPurpleCyanGradient(this)
                    }.padding(20.dp),
                ) {
                    Column {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = Icons.Filled.SmartToy,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = Purple,
                            )
                            Spacer(Modifier.width(12.dp))
                            Text(
                                text = stringResource(R.string.fps_ai_title),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        Spacer(Modifier.height(18.dp))
                        // These three recommendation lines are string resources and do not depend
                        // on the state.
                        RecommendationItem(stringResource(R.string.fps_rec_stable))
                        RecommendationItem(stringResource(R.string.fps_rec_no_opt))
                        RecommendationItem(stringResource(R.string.fps_rec_keep))
                        Spacer(Modifier.height(28.dp))
                        // The modifier order matters here. shadow comes before clip, so the blue
                        // shadow is drawn outside the rounded shape. The gradient background is
                        // clipped to the 14 dp corners. trackedClickable comes last, so the tap
                        // area matches the clipped button. A tap goes through startOptimize to the
                        // view model.
                        Box(
                            Modifier.fillMaxWidth().height(56.dp).shadow(
                                elevation = 12.dp,
                                shape = RoundedCornerShape(14.dp),
                                spotColor = Blue.copy(alpha = 0.5f),
                            ).clip(RoundedCornerShape(14.dp)).background(Brush.linearGradient(listOf(Blue, Purple))).trackedClickable { startOptimize(vm) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.fps_btn_optimize),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
                Spacer(Modifier.height(28.dp))
                Text(
                    text = stringResource(R.string.fps_quick_actions),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = MutedGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 1.2.sp,
                )
                Spacer(Modifier.height(16.dp))
                // Quick actions are laid out as one row of two equal-weight cards followed by a
                // full-width card, all separated by 12 dp gaps.
                Column(
                    Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Both cards open other screens by route through the companion helpers.
                        // They do not touch the view model.
                        QuickActionCard(Modifier.weight(1f), Icons.Filled.Bolt, stringResource(R.string.fps_qa_optimize), { navigateToBoost(navController) })
                        QuickActionCard(Modifier.weight(1f), Icons.Filled.Shield, stringResource(R.string.fps_qa_stability), { navigateToStabilityFix(navController) })
                    }
                    // trackedClickable comes before the horizontal padding, so the whole 68 dp
                    // card, including its padded edges, responds to a tap that opens the
                    // recommended settings screen.
                    Box(
                        Modifier.fillMaxWidth().height(68.dp).clip(RoundedCornerShape(16.dp)).background(SurfaceDark).trackedClickable { navigateToRecommendedSettings(navController) }.padding(
                            horizontal = 16.dp,
                        ),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The 40 dp tinted square frames the 22 dp icon. The GreenAccent fill
                            // at 10 percent alpha makes a faint backing tile.
                            Box(
                                Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(GreenAccent.copy(alpha = 0.1f)),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Tune,
                                    contentDescription = null,
                                    modifier = Modifier.size(22.dp),
                                    tint = GreenAccent,
                                )
                            }
                            Spacer(Modifier.width(14.dp))
                            Text(
                                text = stringResource(R.string.fps_recommended_settings),
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
                // The bottom 48 dp spacer lets the last card scroll clear of the navigation bar
                // area.
                Spacer(Modifier.height(48.dp))
            }
            // Shows the optimization progress while isOptimizing is true. It passes the view
            // model's stageTexts and the current optimizeStage index, so that index is read as a
            // position in that list.
            LoadingOverlay(
                state.value.isOptimizing,
                stringResource(R.string.loading_optimizing_fps),
                vm.stageTexts,
                state.value.optimizeStage,
            )
            // Shows the settings progress while isApplyingSettings is true, using the
            // settingsStages list passed to the constructor and the stage index held in
            // settingsStage.
            LoadingOverlay(
                isApplyingSettings.value,
                stringResource(R.string.loading_applying_settings),
                settingsStages,
                settingsStage.intValue,
            )
            // Shows the frame-rate gain from fpsIncreaseStart to fpsIncreaseEnd when showResult is
            // set. It is closed by vm::dismissResult, so the view model decides when the overlay
            // goes away.
            FpsOptimizationResultOverlay(
                state.value.showResult,
                state.value.fpsIncreaseStart,
                state.value.fpsIncreaseEnd,
                vm::dismissResult,
            )
            // The three detail rows for the settings result are built from string resources on
            // every recomposition of this block.
            val settingsDetails = listOf(ResultDetail(stringResource(R.string.result_detail_bg_limit)), ResultDetail(stringResource(R.string.result_detail_power_mode)), ResultDetail(stringResource(R.string.result_detail_display)))
            // The settings result overlay is driven by showSettingsResult. Its dismiss action
            // writes false back through hideSettingsResult, which is the one place this class
            // changes that state.
            ResultOverlay(
                showSettingsResult.value,
                stringResource(R.string.result_settings_applied_title),
                stringResource(R.string.result_settings_applied_highlight),
                settingsDetails,
                Blue,
                listOf(Blue, Purple),
                { hideSettingsResult(showSettingsResult, false) },
            )
        }
    }

    /**
     * These helpers take everything they need as parameters and keep no state, so the layout can
     * call them from lambdas without capturing the whole object.
     */
    companion object {

        /**
         * Pushes the stability fix destination onto the back stack, so pressing back returns to
         * this screen.
         */
        fun navigateToStabilityFix(navController: NavController) {
            navController.navigate(route = Screen.StabilityFix.route)
        }

        fun navigateToRecommendedSettings(navController: NavController) {
            navController.navigate(route = Screen.RecommendedSettings.route)
        }

        /**
         * popBackStack removes the top destination. Its Boolean result, which tells whether
         * anything was popped, is ignored here.
         */
        fun navigateBack(navController: NavController) {
            navController.popBackStack()
        }

        fun navigateToBoost(navController: NavController) {
            navController.navigate(route = Screen.Boost.route)
        }

        /**
         * Writes the given value into the shared state. The overlay calls it with false, which
         * hides the settings result on the next recomposition.
         */
        fun hideSettingsResult(showSettingsResult: MutableState<Boolean>, visible: Boolean) {
            showSettingsResult.value = visible
        }

        /**
         * Only forwards to the view model. What the optimization does and how the state then
         * changes is up to FpsViewModel.
         */
        fun startOptimize(vm: FpsViewModel) {
            vm.startOptimize()
        }

        // Draws the content, then a thin purple-to-cyan bar along the top edge.
        fun drawPurpleCyanGradient(scope: ContentDrawScope) {
            // with(scope) lets the drawing calls and the size property refer to the scope of the
            // composable being drawn.
            with(scope) {
                // Drawing the content first puts the bar on top of the card's children rather than
                // behind them.
                drawContent()
                // The bar spans the full width at the top left corner. Its height is 2 dp
                // converted to pixels, for example 5.5 px at a density of 2.75, and the gradient
                // runs from purple on the left to cyan on the right.
                drawRect(
                    brush = Brush.horizontalGradient(listOf(Purple, Cyan)),
                    topLeft = Offset(0f, 0f),
                    size = Size(size.width, 2.dp.toPx()),
                )
            }
        }

        // Draws the content, then a green accent bar along the left edge.
        fun drawGreenGlow(scope: ContentDrawScope) {
            // The same pattern as the gradient helper: the drawing runs in the composable's draw
            // scope, so size is the card's measured size.
            with(scope) {
                // The content is drawn first so the accent bar is painted over whatever sits at
                // the left edge.
                drawContent()
                // The bar is 4 dp wide, converted to pixels (for example 11 px at a density of
                // 2.75), and as tall as the whole card, starting at the top left corner.
                drawRect(
                    color = GreenAccent,
                    topLeft = Offset(0f, 0f),
                    size = Size(4.dp.toPx(), size.height),
                )
            }
        }

    }

}

/*
 * Renders the battery-cooling screen from the view model's state: it picks a colour band from the
 * temperature, draws a gauge arc filled in proportion to it, and shows a status pill, a causes
 * card, an ad banner and three cooling checkboxes in a scrolling column. The screen keeps no state
 * of its own. Every check toggle, the cool button and result dismissal only call view-model
 * methods, and the screen redraws when the state emits. A cool button is pinned over the bottom of
 * the column, and the loading and result overlays are laid last so they cover everything, shown by
 * the isCooling and showResult flags.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.vector.ImageVector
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
import com.pelmenia.kaizerus.ui.components.AppHeader
import com.pelmenia.kaizerus.ui.components.CheckRow
import com.pelmenia.kaizerus.ui.components.GlowCard
import com.pelmenia.kaizerus.ui.components.GradientButton
import com.pelmenia.kaizerus.ui.components.LoadingOverlay
import com.pelmenia.kaizerus.ui.components.ResultDetail
import com.pelmenia.kaizerus.ui.components.ResultOverlay
import com.pelmenia.kaizerus.ui.components.RowDivider
import com.pelmenia.kaizerus.ui.components.SectionLabel
import com.pelmenia.kaizerus.ui.theme.BgDark
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.BorderColor
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.OrangeAccent
import com.pelmenia.kaizerus.ui.theme.RedAccent
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.YellowAccent
import com.pelmenia.kaizerus.viewmodel.BatteryUiState
import com.pelmenia.kaizerus.viewmodel.BatteryViewModel

/**
 * The default model comes from viewModel with androidViewModelFactory, so the same instance is
 * returned for the current ViewModelStoreOwner across recompositions instead of being rebuilt each
 * time.
 */
@Composable
fun BatteryCoolerScreen(
    navController: NavController,
    model: BatteryViewModel = viewModel(factory = androidViewModelFactory()),
) {
    // collectAsState with no initial value works only on a StateFlow. Each new state value
    // recomposes the whole screen, including the colour, the arc and both overlays.
    val state by model.state.collectAsState()
    // The bands are inclusive at their upper bounds. For example, 35 is green, 38 is yellow and 43
    // is red. The same colour is reused by the glow, the arc, the icon, the pill and its dot.
    val tempColor = when {
        state.temperature <= 35 -> GreenAccent
        state.temperature <= 42 -> YellowAccent
        else -> RedAccent
    }

    // The children of this Box stack in order: the scroll column, the bottom button area, then the
    // loading and result overlays. Each later child is drawn above the earlier ones.
    AppBackground {
        Box(modifier = Modifier.fillMaxSize()) {
            // Scrolling and navigation-bar padding are on this column. The 80dp spacer at its end
            // keeps the last card from staying hidden under the pinned button.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).navigationBarsPadding(),
            ) {
                AppHeader(navController = navController, title = stringResource(R.string.battery_title))

                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // gauge con arco
                    Box(
                        modifier = Modifier.size(200.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A 160dp square with 80dp corners is a circle. The radial gradient fades
                        // from a faint tempColor in the centre to transparent, giving a soft glow
                        // behind the number.
                        Box(
                            modifier = Modifier.size(160.dp).clip(RoundedCornerShape(80.dp)).background(
                                Brush.radialGradient(listOf(tempColor.copy(alpha = 0.08f), Color.Transparent))
                            ),
                        )
                        // Maps temperature onto the arc: 20 becomes 0 and 60 becomes 1. For
                        // example, 38 gives (38 − 20) / 40 = 0.45, which is 121.5° of the 270°
                        // track. The clamp keeps readings below 20 empty and above 60 full.
                        val sweep = ((state.temperature - 20f) / 40f).coerceIn(0f, 1f)
                        // The Canvas fills the 200dp box, so the arcs drawn in drawTempArc use the
                        // whole box as their bounds, outside the 160dp glow.
                        Canvas(modifier = Modifier.fillMaxSize()) {
                            drawTempArc(sweep, tempColor, this)
                        }
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Icon(
                                imageVector = Icons.Filled.Thermostat,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = tempColor,
                            )
                            // Bottom alignment places the small unit text along the baseline area
                            // of the large number. The 6dp bottom padding lifts it slightly.
                            Row(verticalAlignment = Alignment.Bottom) {
                                Text(
                                    text = state.temperature.toString(),
                                    color = Color.White,
                                    fontSize = 44.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                                Text(
                                    text = stringResource(R.string.battery_degrees),
                                    color = SubGray,
                                    fontSize = 18.sp,
                                    modifier = Modifier.padding(start = 0.dp, bottom = 6.dp),
                                )
                            }
                            Text(
                                text = stringResource(R.string.battery_temp_label),
                                color = MutedGray,
                                fontSize = 11.sp,
                            )
                        }
                    }

                    // The status pill uses a 10% fill and a 25% border of the same tempColor. Its
                    // text is a formatted string resource that receives statusLabel from the
                    // state.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(tempColor.copy(alpha = 0.1f))
                            .border(1.dp, tempColor.copy(alpha = 0.25f), RoundedCornerShape(20.dp))
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(7.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(tempColor),
                        )
                        Text(
                            text = stringResource(R.string.battery_status, state.statusLabel),
                            color = tempColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }

                // The padding comes before the background, so the 1dp line is painted inset by
                // 16dp on each side rather than across the full width.
                Box(
                    modifier = Modifier.fillMaxWidth().height(1.dp).padding(horizontal = 16.dp).background(BorderColor),
                )
                Spacer(modifier = Modifier.height(14.dp))

                SectionLabel(
                    stringResource(R.string.battery_section_causes),
                    modifier = Modifier.padding(horizontal = 20.dp),
                )
                // The card content is passed as a named argument from the shared
                // BatteryCoolerScreenSingletons object rather than as a trailing lambda, unlike
                // the cooling card below.
                GlowCard(
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    borderColor = OrangeAccent.copy(alpha = 0.15f),
                    content = BatteryCoolerScreenSingletons.heatCausesContent,
                )

                Spacer(modifier = Modifier.height(14.dp))
                // The banner is given this screen's route so it can be told apart from banners on
                // other screens.
                ScreenNativeAdMobBanner(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    route = Screen.BatteryCooler.route,
                )

                SectionLabel(
                    stringResource(R.string.battery_section_cooling),
                    modifier = Modifier.padding(horizontal = 20.dp),
                )
                // Each CheckRow shows a flag read from the state, and its change callback ignores
                // the new value and calls a toggle. A box therefore only changes after the view
                // model emits updated state.
                GlowCard(modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
                    CheckRow(
                        title = stringResource(R.string.battery_check_bg),
                        subtitle = stringResource(R.string.battery_check_bg_sub),
                        checked = state.bgAppChecked,
                        onCheckedChange = { model.toggleBg() },
                        accent = Cyan,
                    )
                    RowDivider()
                    CheckRow(
                        title = stringResource(R.string.battery_check_brightness),
                        subtitle = stringResource(R.string.battery_check_brightness_sub),
                        checked = state.brightnessChecked,
                        onCheckedChange = { model.toggleBrightness() },
                        accent = Cyan,
                    )
                    RowDivider()
                    CheckRow(
                        title = stringResource(R.string.battery_check_perf),
                        subtitle = stringResource(R.string.battery_check_perf_sub),
                        checked = state.perfChecked,
                        onCheckedChange = { model.togglePerf() },
                        accent = Cyan,
                    )
                }

                Spacer(modifier = Modifier.height(80.dp))
            }

            // The button area is aligned to the bottom over the scroll column. Its gradient from
            // transparent to BgDark lets content scrolled beneath it fade out instead of ending
            // abruptly.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, BgDark)))
                    .padding(16.dp)
                    .navigationBarsPadding(),
            ) {
                // Starting the cooling run is delegated to the model. What the user then sees
                // depends on isCooling, coolStage and showResult in the emitted state.
                GradientButton(
                    text = stringResource(R.string.battery_cool_btn),
                    onClick = { model.startCool() },
                    modifier = Modifier.fillMaxWidth(),
                    icon = Icons.Filled.AcUnit,
                    colors = listOf(Blue, Cyan),
                )
            }

            // The stage texts come straight from the model, and coolStage selects which one is
            // current. The overlay is shown only while isCooling is true.
            LoadingOverlay(
                visible = state.isCooling,
                text = stringResource(R.string.loading_cooling),
                stages = model.stageTexts,
                stage = state.coolStage,
            )
            // The three detail lines are fixed string resources rather than values from the state.
            // Closing the overlay is delegated to dismissResult, and visibility follows
            // showResult.
            ResultOverlay(
                visible = state.showResult,
                title = stringResource(R.string.result_battery_title),
                highlight = stringResource(R.string.result_battery_highlight),
                details = listOf(
                    ResultDetail(stringResource(R.string.result_battery_d1)),
                    ResultDetail(stringResource(R.string.result_battery_d2)),
                    ResultDetail(stringResource(R.string.result_battery_d3)),
                ),
                accent = Cyan,
                gradient = listOf(Blue, Cyan),
                onDismiss = { model.dismissResult() },
            )
        }
    }
}

/**
 * Lays out one row as a 32dp rounded tile with an orange-tinted icon, followed by the given text.
 * The icon has no content description, so accessibility tools read only the text.
 */
@Composable
internal fun CauseRow(icon: ImageVector, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)).background(OrangeAccent.copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = OrangeAccent)
        }
        Text(text = text, color = SubGray, fontSize = 12.sp, fontWeight = FontWeight.Normal)
    }
}

// Draws a 270° track rotated by 135° and the filled part for the given fraction.
private fun drawTempArc(fraction: Float, color: Color, scope: DrawScope) {
    // rotate turns the drawing about the centre of the scope. With 0° at three o'clock and angles
    // running clockwise, the track starts at the lower left and ends at the lower right, leaving
    // the 90° gap at the bottom.
    scope.rotate(135f) {
        drawArc(
            color = Color.White.copy(alpha = 0.06f),
            startAngle = 0f,
            sweepAngle = 270f,
            useCenter = false,
            style = Stroke(width = 11.dp.toPx(), cap = StrokeCap.Round),
        )
        // When the fraction is 0, only the faint track is drawn. Otherwise the coloured arc starts
        // at the same origin, so a fraction of 0.5 covers 135°.
        if (fraction > 0f) {
            drawArc(
                color = color,
                startAngle = 0f,
                sweepAngle = fraction * 270f,
                useCenter = false,
                style = Stroke(width = 11.dp.toPx(), cap = StrokeCap.Round),
            )
        }
    }
}

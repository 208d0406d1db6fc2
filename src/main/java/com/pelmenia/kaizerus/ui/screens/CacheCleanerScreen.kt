/*
 * Renders the storage-cleaning screen from a single state object collected from CacheViewModel,
 * and sends every user action back to that model: toggleCache, toggleTemp, toggleLogs, startClean
 * and dismissResult. The screen keeps no state of its own apart from the scroll position, so each
 * label, checkbox and overlay reflects whatever the model last emitted. The cleanComplete flag
 * switches the junk summary text and the button label, and it disables the button. The isCleaning
 * and showResult flags decide which overlay sits on top of the content.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.FindInPage
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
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
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.ProgressTrack
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.viewmodel.CacheViewModel

/**
 * The default model comes from viewModel with the app's factory, so recompositions under the same
 * ViewModelStoreOwner reuse one instance instead of creating a new one each time.
 */
@Composable
fun CacheCleanerScreen(navController: NavController, model: CacheViewModel = viewModel(factory = androidViewModelFactory())) {
    // Delegating with by means each read of state returns the latest collected value, and every
    // new emission from model.state recomposes the readers.
    val state by model.state.collectAsState()

    AppBackground {
        // The scrolling column, the bottom button bar and the two overlays are siblings in this
        // Box, so later children draw over earlier ones and the overlays cover the button.
        Box(Modifier.fillMaxSize()) {
            // This column scrolls behind the fixed button bar; the 80dp spacer at its end lets the
            // last card scroll clear of that bar.
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).navigationBarsPadding()) {

                AppHeader(navController, stringResource(R.string.cache_title))

                // ── Storage analysis card ─────────────────────────────────
                GlowCard(Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text(stringResource(R.string.cache_header), color = MutedGray, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 1.8.sp)
                        Spacer(Modifier.height(14.dp))
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            // Total and used sizes are truncated with toInt, so 63.8 shows as 63,
                            // while free is passed as a float to its own format string; the three
                            // shown figures need not add up exactly.
                            StorageStat(stringResource(R.string.common_gb, state.totalGb.toInt()), stringResource(R.string.cache_stat_total), Color.White)
                            StorageStat(stringResource(R.string.common_gb, state.usedGb.toInt()), stringResource(R.string.cache_stat_used), Blue)
                            StorageStat(stringResource(R.string.common_gb_float, state.freeGb), stringResource(R.string.cache_stat_free), GreenAccent)
                        }
                        Spacer(Modifier.height(12.dp))
                        // The progress fraction is usedGb / totalGb, for example 48 / 64 = 0.75.
                        // It is passed as a lambda, so it is read when the indicator draws rather
                        // than at composition.
                        LinearProgressIndicator(progress = { state.usedGb / state.totalGb }, modifier = Modifier.fillMaxWidth().height(7.dp).clip(RoundedCornerShape(4.dp)), color = Blue, trackColor = ProgressTrack)
                        Row(Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                            Text(stringResource(R.string.cache_gb_zero), color = MutedGray, fontSize = 9.sp)
                            // The same ratio is shown as a whole percent: 48 / 64 * 100 = 75.
                            // coerceIn keeps the printed number within 0 to 100 even if used
                            // exceeds total.
                            Text(stringResource(R.string.common_percent_used, (state.usedGb / state.totalGb * 100f).toInt().coerceIn(0,100)), color = MutedGray, fontSize = 9.sp)
                            Text(stringResource(R.string.common_gb, state.totalGb.toInt()), color = MutedGray, fontSize = 9.sp)
                        }
                    }
                }

                // ── Junk summary pill ─────────────────────────────────────
                Spacer(Modifier.height(12.dp))
                // The summary pill uses one rounded shape for clip, background and border so all
                // three share the same 14dp corners, and the inner padding comes last so it sits
                // inside the border.
                Row(
                    Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(GreenAccent.copy(alpha = 0.05f))
                        .border(1.dp, GreenAccent.copy(alpha = 0.18f), RoundedCornerShape(14.dp))
                        .padding(13.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(GreenAccent.copy(alpha = 0.1f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.Filled.FindInPage, contentDescription = null, modifier = Modifier.size(20.dp), tint = GreenAccent)
                    }
                    Column {
                        // Once cleanComplete is set, the heading switches to the no-junk text.
                        Text(
                            text = if (state.cleanComplete) stringResource(R.string.cache_junk_none) else stringResource(R.string.cache_junk_detected),
                            color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold
                        )
                        // The amount line still reads junkMb from state, so it shows whatever the
                        // model holds after cleaning.
                        Text(stringResource(R.string.cache_junk_available, state.junkMb), color = GreenAccent, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    }
                }
                Spacer(Modifier.height(14.dp))

                // The screen's navigation route is passed to the ad banner together with the
                // modifier.
                ScreenNativeAdMobBanner(Modifier.padding(horizontal = 16.dp), Screen.CacheCleaner.route)

                // ── Selection list ────────────────────────────────────────
                SectionLabel(stringResource(R.string.cache_section_select), Modifier.padding(horizontal = 20.dp))
                GlowCard(Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
                    // Each row shows a checked flag taken from state, and its change callback only
                    // asks the model to toggle. The checkbox therefore moves only when the model
                    // emits new state, not on its own.
                    CheckRow(
                        title  = stringResource(R.string.cache_row_app_cache),
                        subtitle = stringResource(R.string.cache_row_app_cache_desc),
                        checked = state.cacheChecked,
                        onCheckedChange = { model.toggleCache() }
                    ) { SizePill("${state.cacheMb} MB") }
                    // Dividers sit only between rows, so the three categories get two separators.
                    RowDivider()
                    CheckRow(
                        title   = stringResource(R.string.cache_row_temp),
                        subtitle = stringResource(R.string.cache_row_temp_desc),
                        checked = state.tempChecked,
                        onCheckedChange = { model.toggleTemp() }
                    ) { SizePill("${state.tempMb} MB") }
                    RowDivider()
                    CheckRow(
                        title   = stringResource(R.string.cache_row_logs),
                        subtitle = stringResource(R.string.cache_row_logs_desc),
                        checked = state.logsChecked,
                        onCheckedChange = { model.toggleLogs() }
                    ) { SizePill("${state.logsMb} MB") }
                }

                // This bottom space keeps the selection card from ending under the gradient button
                // bar.
                Spacer(Modifier.height(80.dp))
            }

            // The bar is aligned to the bottom of the outer Box on top of the scroll content. Its
            // gradient fades from transparent to BgDark, so content scrolling beneath it fades out
            // instead of being cut off.
            Box(
                Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, BgDark)))
                    .padding(16.dp)
                    .navigationBarsPadding()
            ) {
                // The click handler checks cleanComplete again even though enabled is already
                // false in that case, so startClean cannot run after a finished clean through this
                // button.
                GradientButton(
                    text = stringResource(
                        if (state.cleanComplete) R.string.cache_btn_clean_done
                        else R.string.cache_btn_clean_selected
                    ),
                    onClick = { if (!state.cleanComplete) model.startClean() },
                    modifier = Modifier.fillMaxWidth(),
                    icon = Icons.Filled.AutoFixHigh,
                    enabled = !state.cleanComplete
                )
            }

            // The overlay receives the model's stage texts and the current cleanStage from state,
            // so the model drives stage progress by updating that field during the clean.
            LoadingOverlay(visible = state.isCleaning, text = stringResource(R.string.loading_cleaning_storage), stages = model.stageTexts, stage = state.cleanStage)
            // The result highlight formats the same junkMb value shown in the summary pill, and
            // dismissing hands control back to the model through a method reference to
            // dismissResult.
            ResultOverlay(
                visible   = state.showResult,
                title     = stringResource(R.string.result_cache_title),
                highlight = stringResource(R.string.result_cache_highlight, state.junkMb),
                details   = listOf(
                    ResultDetail(stringResource(R.string.result_cache_d1)),
                    ResultDetail(stringResource(R.string.result_cache_d2)),
                    ResultDetail(stringResource(R.string.result_cache_d3))
                ),
                accent    = GreenAccent,
                onDismiss = model::dismissResult
            )
        }
    }
}

/**
 * Shows one storage figure in its given color above a muted label, centered within its own column.
 */
@Composable
private fun StorageStat(value: String, label: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = color, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(label, color = MutedGray, fontSize = 10.sp)
    }
}

/**
 * Public so other screens can reuse it. It prints the given text unchanged, so callers format the
 * units themselves, as the rows above do with MB.
 */
@Composable
fun SizePill(text: String) {
    Box(
        Modifier.clip(RoundedCornerShape(6.dp))
            .background(Color.White.copy(alpha = 0.05f))
            .padding(horizontal = 9.dp, vertical = 3.dp)
    ) {
        Text(text, color = SubGray, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

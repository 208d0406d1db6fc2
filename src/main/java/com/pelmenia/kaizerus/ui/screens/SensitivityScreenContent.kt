/*
 * Renders a sensitivity-tuning screen whose state lives entirely in the caller. Every slider
 * value, the aim mode, the badge number and both overlay flags arrive as Compose state holders,
 * and this composable only reads and writes them. Input flows along three paths: the mode chips
 * set mode and pass a preset to applyPreset, the six slider rows each write their own float back,
 * and the two large buttons raise showTest or showApplied. The preview card reads general and
 * mode, so the crosshair follows the general slider and the chosen mode's scale. The overlays are
 * drawn last so they cover the scrolling column, and dismissing the applied overlay also pops the
 * back stack.
 */
package com.pelmenia.kaizerus.ui.screens

import android.graphics.Canvas
import android.graphics.Paint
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
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.ResultDetail
import com.pelmenia.kaizerus.ui.components.ResultOverlay
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.BgDark
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.ProgressTrack
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark

/**
 * Each holder must be remembered by the caller. Writes go straight into those holders, so holders
 * recreated on recomposition would drop every edit made on this screen.
 */
@Composable
internal fun SensitivityScreenContent(navController: NavController,
                          sensBadge: MutableIntState,
                          general: MutableFloatState,
                          mode: MutableState<AimMode>,
                          redDot: MutableFloatState,
                          scope2x: MutableFloatState,
                          scope4x: MutableFloatState,
                          sniper: MutableFloatState,
                          freeLook: MutableFloatState,
                          showTest: MutableState<Boolean>,
                          showApplied: MutableState<Boolean>,
                          applyPreset: (SensitivityPreset) -> Unit) {
    // Children are painted in declaration order: the backdrop at the bottom, then the scrolling
    // column, then both overlays on top.
    Box(modifier = Modifier.fillMaxSize()) {
        SensitivityGridBackdrop(modifier = Modifier.fillMaxSize())

        // The inset paddings come after verticalScroll, so they pad the scrolled content. The
        // status-bar gap therefore scrolls away with the header instead of staying fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Going back only pops the navigation stack. It leaves every state holder as it
                // is, so the caller keeps any unapplied slider changes.
                TrackedIconButton(
                    onClick = { navController.popBackStack() }
                ) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                }
                // This spacer and the weighted spacer after the title share the free width
                // equally, which keeps the title block centred between them.
                Spacer(modifier = Modifier.weight(1f))
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        stringResource(R.string.sens_title),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        stringResource(R.string.sens_subtitle),
                        color = MutedGray,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 2.sp
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // Balances the back button so the title stays centered
                Spacer(modifier = Modifier.width(48.dp))
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Clip comes before background so the gradient takes the 18 dp rounded corners. The
            // border is drawn after it with the same shape, so the outline sits on the clipped
            // edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(200.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(brush = Brush.verticalGradient(listOf(SurfaceDark, BgDark)))
                    .border(1.dp, Color.White.copy(alpha = 0.06f), RoundedCornerShape(18.dp))
            ) {
                Text(
                    stringResource(R.string.sens_preview_label),
                    modifier = Modifier.padding(start = 18.dp, top = 16.dp),
                    color = MutedGray.copy(alpha = 0.9f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 2.sp
                )
                // drawBehind sits before clip in the chain, so the glow it paints can spread past
                // the rounded bounds. A clip earlier in the chain would cut the shadow off at the
                // badge edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 14.dp, end = 14.dp)
                        .drawBehind {
                            // Transparent fill, so only the cyan shadow glow around the badge is drawn
                            val canvas: Canvas = drawContext.canvas.nativeCanvas
                            // A new Paint is created on every draw pass.
                            val paint = Paint()
                            paint.color = 0
                            // The blur radius is 26 px with zero x and y offsets, so the glow
                            // spreads evenly on all four sides rather than dropping below.
                            paint.setShadowLayer(26f, 0f, 0f, Cyan.copy(alpha = 0.55f).toArgb())
                            // The corner radii are converted from the same 22 dp used by the clip
                            // and border. As a result, the glow outline follows the badge's
                            // rounded shape.
                            canvas.drawRoundRect(
                                0f, 0f, size.width, size.height,
                                22.dp.toPx(), 22.dp.toPx(), paint
                            )
                        }
                        .clip(RoundedCornerShape(22.dp))
                        .background(ProgressTrack.copy(alpha = 0.85f))
                        .border(1.dp, Cyan.copy(alpha = 0.3f), RoundedCornerShape(22.dp))
                        .padding(horizontal = 14.dp, vertical = 7.dp)
                ) {
                    // The number is formatted straight from sensBadge. Nothing on this screen
                    // changes it, so it moves only when the caller updates that state.
                    Text(
                        stringResource(R.string.sens_badge, sensBadge.intValue),
                        color = Cyan,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // The preview reads only the general slider and the mode. For example, switching
                // to High while general is unchanged enlarges the crosshair by a factor of 1.2
                // without changing its sensitivity input, and the other five sliders never affect
                // the preview.
                CrosshairPreview(
                    sensitivity = general.floatValue,
                    scale = when (mode.value) {
                        AimMode.Low -> 0.85f
                        AimMode.Balanced -> 1.0f
                        AimMode.High -> 1.2f
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(120.dp)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each chip first stores its mode and then passes the matching preset to
                // applyPreset. The selected highlight therefore follows mode, whatever the caller
                // does with the preset.
                ModeChip(
                    AimMode.Low,
                    selected = mode.value == AimMode.Low,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        mode.value = AimMode.Low
                        applyPreset(LowPreset)
                    }
                )
                ModeChip(
                    AimMode.Balanced,
                    selected = mode.value == AimMode.Balanced,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        mode.value = AimMode.Balanced
                        applyPreset(BalancedPreset)
                    }
                )
                ModeChip(
                    AimMode.High,
                    selected = mode.value == AimMode.High,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        mode.value = AimMode.High
                        applyPreset(HighPreset)
                    }
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // The label follows only the mode. Dragging a slider afterwards leaves it naming the
            // last chosen mode, because the slider callbacks write just their own float.
            val recommended = when (mode.value) {
                AimMode.Low -> stringResource(R.string.sens_mode_low)
                AimMode.Balanced -> stringResource(R.string.sens_mode_balanced)
                AimMode.High -> stringResource(R.string.sens_mode_high)
            }
            Text(
                stringResource(R.string.sens_recommended_fmt, recommended),
                modifier = Modifier.fillMaxWidth(),
                color = SubGray,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(22.dp))

            ScreenNativeAdMobBanner(
                modifier = Modifier.padding(horizontal = 16.dp),
                route = Screen.Sensitivity.route
            )
            Text(
                stringResource(R.string.sens_controls_title),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = MutedGray,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 2.2.sp
            )

            Spacer(modifier = Modifier.height(12.dp))

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Each row gets the current value and a callback that writes into one holder.
                // Reading floatValue here subscribes this composable, so any write triggers a
                // recomposition that shows the new value.
                SensRow(Icons.Filled.Tune, stringResource(R.string.sens_general), general.floatValue) { general.floatValue = it }
                SensRow(Icons.Filled.Visibility, stringResource(R.string.sens_red_dot), redDot.floatValue) { redDot.floatValue = it }
                SensRow(Icons.Filled.GpsFixed, stringResource(R.string.sens_2x), scope2x.floatValue) { scope2x.floatValue = it }
                SensRow(Icons.Filled.GpsFixed, stringResource(R.string.sens_4x), scope4x.floatValue) { scope4x.floatValue = it }
                SensRow(Icons.Filled.GpsFixed, stringResource(R.string.sens_sniper), sniper.floatValue) { sniper.floatValue = it }
                SensRow(Icons.Filled.GpsFixed, stringResource(R.string.sens_free_look), freeLook.floatValue) { freeLook.floatValue = it }
            }

            Spacer(modifier = Modifier.height(28.dp))

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The test button's only effect here is raising showTest. The overlay below reads
                // that flag and lowers it again on dismiss.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(SurfaceDark)
                        .border(1.dp, Cyan.copy(alpha = 0.35f), RoundedCornerShape(20.dp))
                        .trackedClickable { showTest.value = true },
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Filled.GpsFixed,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Cyan
                        )
                        Text(
                            stringResource(R.string.sens_test),
                            color = Cyan,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // Shadow comes before clip so the purple glow is drawn outside the rounded shape.
                // The clip then rounds the gradient to the same 24 dp radius.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .shadow(
                            elevation = 18.dp,
                            shape = RoundedCornerShape(24.dp),
                            spotColor = Purple.copy(alpha = 0.5f)
                        )
                        .clip(RoundedCornerShape(24.dp))
                        .background(brush = Brush.horizontalGradient(listOf(Blue, Purple)))
                        .trackedClickable { showApplied.value = true },
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.White
                        )
                        Text(
                            stringResource(R.string.sens_apply),
                            color = Color.White,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(18.dp))
        }

        // Dismissing the test overlay only clears its flag, so the user stays on this screen with
        // the same settings.
        ResultOverlay(
            visible = showTest.value,
            title = stringResource(R.string.result_sens_test_title),
            highlight = stringResource(R.string.result_sens_test_highlight),
            details = listOf(
                ResultDetail(text = stringResource(R.string.result_sens_test_d1)),
                ResultDetail(text = stringResource(R.string.result_sens_test_d2)),
                ResultDetail(text = stringResource(R.string.result_sens_test_d3))
            ),
            accent = Cyan,
            gradient = listOf(Cyan, Blue),
            onDismiss = { showTest.value = false }
        )

        // This overlay is declared after the test overlay, so it is drawn on top if both flags are
        // set. Its dismiss clears the flag and then pops the back stack, so confirming the result
        // also leaves the screen.
        ResultOverlay(
            visible = showApplied.value,
            title = stringResource(R.string.result_sens_applied_title),
            highlight = stringResource(R.string.result_sens_applied_highlight),
            details = listOf(
                ResultDetail(text = stringResource(R.string.result_sens_applied_d1)),
                ResultDetail(text = stringResource(R.string.result_sens_applied_d2)),
                ResultDetail(text = stringResource(R.string.result_sens_applied_d3))
            ),
            accent = GreenAccent,
            gradient = listOf(Blue, Purple),
            onDismiss = {
                showApplied.value = false
                navController.popBackStack()
            }
        )
    }
}

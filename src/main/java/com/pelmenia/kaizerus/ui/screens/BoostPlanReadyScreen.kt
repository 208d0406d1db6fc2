/*
 * Builds a scrollable screen that presents a boost plan. It has a header with a back button, a
 * glowing rocket badge, a gradient title, three summary cards with literal progress values, an ad
 * banner, and apply and cancel buttons. A single remembered flag, showApplied, ties the apply
 * button to ResultOverlay: tapping apply only shows the overlay, and navigation up happens when
 * the overlay is dismissed. The back and cancel controls navigate up directly and never show the
 * overlay. Each card is laid out by PlanSummaryCard, which hands its bar to PlanProgressTrack,
 * where the fill fraction is clamped.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Memory
import androidx.compose.material.icons.filled.RocketLaunch
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.components.ResultDetail
import com.pelmenia.kaizerus.ui.components.ResultOverlay
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.blue
import com.pelmenia.kaizerus.ui.theme.borderColor
import com.pelmenia.kaizerus.ui.theme.cyan
import com.pelmenia.kaizerus.ui.theme.greenAccent
import com.pelmenia.kaizerus.ui.theme.mutedGray
import com.pelmenia.kaizerus.ui.theme.progressTrack
import com.pelmenia.kaizerus.ui.theme.purple
import com.pelmenia.kaizerus.ui.theme.subGray
import com.pelmenia.kaizerus.ui.theme.surfaceDark
import androidx.navigation.NavHostController

/**
 * Role names mapped onto theme colors. Several icon wells and badge backgrounds share the same
 * white at 4% alpha, so changing one role's look means editing its own constant rather than the
 * shared theme color.
 */
private val BoostPlanCardBg = surfaceDark
private val BoostPlanCardStroke = borderColor
/**
 * Internal rather than private, so files elsewhere in the module can reuse this header tint.
 */
internal val BoostHeaderMuted = subGray
private val BoostSubtitleGray = subGray.copy(alpha = 0.78f)
private val BoostRocketWell = surfaceDark
private val BoostRocketBorder = blue.copy(alpha = 0.40f)
private val TitleGradientStart = blue
private val TitleGradientEnd = Color.White
private val PerfIconWell = Color.White.copy(alpha = 0.04f)
private val MemIconWell = Color.White.copy(alpha = 0.04f)
private val NetIconWell = Color.White.copy(alpha = 0.04f)
private val NetWifiTint = purple
private val BadgePerfBg = Color.White.copy(alpha = 0.04f)
private val BadgeMemBg = Color.White.copy(alpha = 0.04f)
private val BadgeNetBg = Color.White.copy(alpha = 0.04f)
private val BtnGradientStart = blue
private val BtnGradientEnd = purple
private val BtnShadowAmbient = blue.copy(alpha = 0.28f)
private val BtnShadowSpot = purple.copy(alpha = 0.34f)
/**
 * Built once at top level as a real two-color gradient. The other two cards build their gradients
 * inline from the same color twice, which yields a solid bar.
 */
private val NetProgressGradient = Brush.linearGradient(listOf(purple, cyan))

@Composable
fun BoostPlanReadyScreen(navController: NavHostController) {
    // Plain remember, so the flag survives recomposition but resets to false if this composable
    // leaves composition or the activity is recreated.
    var showApplied by remember { mutableStateOf(false) }
    AppBackground(
        content = {
            Box(modifier = Modifier.fillMaxSize()) {
                // verticalScroll comes before the inset padding, so the status and navigation bar
                // padding sits inside the scrolled content and scrolls with it. The bottom 28dp
                // leaves room under the cancel button.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).statusBarsPadding().navigationBarsPadding().padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 28.dp)
                ) { Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) { TrackedIconButton(
                        onClick = { navController.navigateUp() },
                        content = BoostPlanReadyScreenSingletons.backIcon
                    )
                    // Two equal weighted spacers center the title between the back button and the
                    // fixed 48dp spacer. The title is only truly centered if the back button is
                    // also 48dp wide.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(text = stringResource(R.string.plan_title), color = BoostHeaderMuted, fontSize = 11.sp, fontWeight = FontWeight.Medium, letterSpacing = 2.sp)
                    Spacer(modifier = Modifier.weight(1f))
                    Spacer(modifier = Modifier.width(48.dp)) }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The two children overlap because Box centers both. The glow is declared
                    // first and so is drawn beneath the rocket badge.
                    Box(
                        modifier = Modifier.fillMaxWidth().height(108.dp),
                        contentAlignment = Alignment.Center
                    ) { // Soft radial glow behind the rocket badge
                        Box(
                        modifier = Modifier.size(120.dp).drawBehind {
                            // For the 120dp box, minDimension is 120dp, so glowRadius is 66dp and
                            // the drawn radius is 82.5dp. No clip is applied, so the glow spreads
                            // past the 120dp box. Gradient radius and circle radius match, so
                            // alpha reaches transparent exactly at the circle's edge.
                            val glowRadius = size.minDimension * 0.55f
                            drawCircle(
                                brush = Brush.radialGradient(listOf(cyan.copy(alpha = 0.16f), Color.Transparent), center = center, radius = glowRadius * 1.25f),
                                radius = glowRadius * 1.25f,
                                center = center
                            ) }
                    )
                        // shadow is applied before clip so the cyan and blue shadow falls outside
                        // the circle. The border is drawn last, over the clipped background.
                        Box(
                        modifier = Modifier.size(90.dp).shadow(elevation = 26.dp, shape = CircleShape, ambientColor = cyan.copy(alpha = 0.18f), spotColor = blue.copy(alpha = 0.28f)).clip(CircleShape).background(BoostRocketWell).border(1.dp, BoostRocketBorder, CircleShape),
                        contentAlignment = Alignment.Center
                    ) { Icon(imageVector = Icons.Filled.RocketLaunch, contentDescription = null, modifier = Modifier.size(42.dp), tint = cyan) } }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The brush in TextStyle paints the title with a blue-to-white gradient
                    // instead of a flat color.
                    Text(
                        text = stringResource(R.string.plan_ready),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            brush = Brush.linearGradient(listOf(TitleGradientStart, TitleGradientEnd)),
                            fontSize = 30.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = (-0.3).sp
                        )
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(text = stringResource(R.string.plan_subtitle), modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp), color = BoostSubtitleGray, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center, lineHeight = 20.sp)
                    Spacer(modifier = Modifier.height(26.dp))
                    // Cards are stacked with a fixed 12dp gap. Horizontal padding here matches the
                    // banner and button column.
                    Column(modifier = Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Progress values are literals (0.75, 0.60 and 0.85 across the three
                        // cards), not computed anywhere in this code. Each card's badge, icon and
                        // bar color come from one accent color.
                        PlanSummaryCard(title = stringResource(R.string.plan_perf_title), subtitle = stringResource(R.string.plan_perf_sub), badge = stringResource(R.string.badge_fps), badgeBg = BadgePerfBg, badgeColor = greenAccent, progress = 0.75f, gradient = Brush.linearGradient(listOf(greenAccent, greenAccent)), icon = Icons.Filled.Speed, iconTint = greenAccent, iconWell = PerfIconWell)
                        PlanSummaryCard(title = stringResource(R.string.plan_mem_title), subtitle = stringResource(R.string.plan_mem_sub), badge = stringResource(R.string.badge_free), badgeBg = BadgeMemBg, badgeColor = cyan, progress = 0.60f, gradient = Brush.linearGradient(listOf(cyan, cyan)), icon = Icons.Filled.Memory, iconTint = cyan, iconWell = MemIconWell)
                        PlanSummaryCard(title = stringResource(R.string.plan_net_title), subtitle = stringResource(R.string.plan_net_sub), badge = stringResource(R.string.badge_stable), badgeBg = BadgeNetBg, badgeColor = NetWifiTint, progress = 0.85f, gradient = NetProgressGradient, icon = Icons.Filled.Wifi, iconTint = NetWifiTint, iconWell = NetIconWell)
                    }
                    // The banner is placed between the cards and the buttons and is identified by
                    // this screen's route.
                    ScreenNativeAdMobBanner(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        route = Screen.BoostPlanReady.route
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    // Tapping apply only sets showApplied. The overlay then appears, and leaving
                    // the screen waits for the overlay's onDismiss. The shadow sits before clip so
                    // the button's glow stays visible outside its rounded shape.
                    Column(modifier = Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) { Box(
                        modifier = Modifier.fillMaxWidth().height(56.dp).shadow(elevation = 20.dp, shape = RoundedCornerShape(18.dp), ambientColor = BtnShadowAmbient, spotColor = BtnShadowSpot).clip(RoundedCornerShape(18.dp)).background(Brush.linearGradient(listOf(BtnGradientStart, BtnGradientEnd))).trackedClickable( onClick = { showApplied = true }),
                        contentAlignment = Alignment.Center
                    ) { Text(text = stringResource(R.string.plan_apply), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.3.sp) }
                    // The cancel button is a transparent box with a faint 10% white outline. It
                    // leaves the screen at once, skipping the result overlay.
                    Box(
                        modifier = Modifier.fillMaxWidth().height(50.dp).clip(RoundedCornerShape(16.dp)).border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp)).background(Color.Transparent).trackedClickable( onClick = { navController.navigateUp() }),
                        contentAlignment = Alignment.Center
                    ) { Text(text = stringResource(R.string.plan_cancel), color = BoostHeaderMuted, fontSize = 15.sp, fontWeight = FontWeight.Medium) } }
                }
                // onDismiss clears the flag before calling navigateUp. If navigateUp returns false
                // because there is nothing to pop, the overlay is still hidden and the screen
                // stays usable.
                ResultOverlay(
                    visible = showApplied,
                    title = stringResource(R.string.result_boost_applied_title),
                    highlight = stringResource(R.string.result_boost_applied_highlight),
                    details = listOf(
                        ResultDetail(stringResource(R.string.result_boost_detail_fps)),
                        ResultDetail(stringResource(R.string.result_boost_detail_mem)),
                        ResultDetail(stringResource(R.string.result_boost_detail_net))
                    ),
                    accent = blue,
                    gradient = listOf(blue, purple),
                    onDismiss = {
                        showApplied = false
                        navController.navigateUp()
                    }
                )
            }
        }
    )
}

/**
 * Draws a 4dp rounded track with an inner bar whose width is the given fraction of the track.
 * Progress is clamped to 0..1, so 1.3 fills the whole track and -0.2 gives a zero-width bar
 * instead of invalid input to fillMaxWidth. The outer clip rounds the track's ends, including the
 * bar's left end. The bar's right end stays square unless the bar reaches the full width.
 */
@Composable
private fun PlanProgressTrack(progress: Float, gradient: Brush) {
    Box(
        modifier = Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(2.dp)).background(progressTrack)
    ) { Box(modifier = Modifier.fillMaxWidth(progress.coerceIn(0f, 1f))
        .fillMaxHeight()
        .background(gradient)) }
}

/**
 * Lays out one card: an icon well, a title and subtitle column, and a pill badge in one row, with
 * the progress track underneath. The badge border reuses badgeColor at 18% alpha, so each badge's
 * outline follows its text color.
 */
@Composable
private fun PlanSummaryCard(title: String, subtitle: String, badge: String, badgeBg: Color, badgeColor: Color, progress: Float, gradient: Brush, icon: ImageVector, iconTint: Color, iconWell: Color) {
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(BoostPlanCardBg).border(1.dp, BoostPlanCardStroke, RoundedCornerShape(18.dp)).padding(horizontal = 16.dp, vertical = 15.dp)
    ) { Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) { Box(
        modifier = Modifier.size(44.dp).clip(RoundedCornerShape(13.dp)).background(iconWell).border(1.dp, Color.White.copy(alpha = 0.04f), RoundedCornerShape(13.dp)),
        contentAlignment = Alignment.Center
    ) { Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(23.dp),
        tint = iconTint
    ) }
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) gives this column all leftover row width, so a long subtitle wraps rather
            // than pushing the badge off the card.
            Column(modifier = Modifier.weight(1f)) { Text(text = title, color = mutedGray, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 1.sp)
                Spacer(modifier = Modifier.height(3.dp))
                Text(text = subtitle, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 18.sp) }
            Box(
                modifier = Modifier.clip(RoundedCornerShape(24.dp)).background(badgeBg).border(1.dp, badgeColor.copy(alpha = 0.18f), RoundedCornerShape(24.dp)).padding(horizontal = 11.dp, vertical = 6.dp)
            ) { Text(text = badge, color = badgeColor, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.2.sp) }
        }
        // Fixed 14dp gap between the row and the bar.
        Spacer(modifier = Modifier.height(14.dp))
        // progress is passed through unchanged; clamping happens only inside PlanProgressTrack.
        PlanProgressTrack(progress, gradient)
    }
}

/*
 * Builds the home dashboard: a scrolling column of cards over a black backdrop, and an optional
 * banner pinned below the scroll area. HomeScreen owns the mutable state. A lifecycle-bound effect
 * fills that state through homeScreenLaunchFlow (remote config and UserPrefs), and the ad and
 * prompt composables read it on the next recomposition. HomeProBackgroundContent lays out the
 * cards, navigates each card's click to its route and holds the optional native ad slots, one
 * after the boost banner and one after each action card but the last. The cards share one shell
 * modifier and a glow painter. Rocket, sparkline and bar visuals are Canvas drawings scaled to
 * their own size.
 */
package com.pelmenia.kaizerus.ui.screens

import android.app.Activity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.HomeRoutedNativeAdSlot
import com.pelmenia.kaizerus.ads.RoutedBannerAd
import com.pelmenia.kaizerus.data.AuraRemotePayload
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.components.RatingPromptDialog
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GameBoosterXTheme
import com.pelmenia.kaizerus.ui.theme.ProgressTrack
import com.pelmenia.kaizerus.ui.theme.Purple
import kotlinx.coroutines.launch

/**
 * Palette private to this screen, shared by the cards, the top bar badge and the rocket drawing;
 * HomeProAccent is also the value and chart colour for all three stat columns.
 */
internal val HomeProAccent = Color(0xFF8A2BE2)
private val HomeProSection = Color(0xFF9D00FF)
private val HomeProButtonFill = Color(0xFF1C1C1C)
private val HomeProBlackTop = Color(0xFF050505)
private val HomeProBlackBottom = Color(0xFF0E0E0E)
private val HomeProCardTop = Color(0xFF1C1C1C)
private val HomeProCardBottom = Color(0xFF151515)
private val HomeProRocketBody = Color(0xFF1C1C1C)

/**
 * Fixed 128dp row: an icon tile, a weighted text column, then a round play button. The caller
 * supplies all text, and the whole row is one click target.
 */
@Composable
internal fun ActionRowCard(
    modifier: Modifier = Modifier,
    section: String,
    title: String,
    subtitle: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    // The shell comes before trackedClickable, so the click area covers the clipped card, and
    // padding comes after both, so it only insets the contents.
    Row(
        modifier = modifier
            .height(128.dp)
            .homeNeonCardShell(RoundedCornerShape(18.dp))
            .trackedClickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White.copy(alpha = 0.04f))
                .border(1.dp, Blue.copy(alpha = 0.35f), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = Blue,
                modifier = Modifier.size(22.dp)
            )
        }
        Spacer(Modifier.width(14.dp))
        // Weight 1f lets the text column take whatever width the two fixed boxes leave; each line
        // ellipsizes at one line instead of pushing the play button off the card.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                section,
                color = HomeProSection,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.2.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(4.dp))
            Text(
                title,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(2.dp))
            Text(
                subtitle,
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(HomeProButtonFill)
                .border(1.dp, Blue.copy(alpha = 0.5f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = AppIcons.Play, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
        }
    }
}

/**
 * Shorter 88dp variant of the action row: two small icons share one tile, and its text comes from
 * string resources. The subtitle may wrap to two lines before ellipsizing.
 */
@Composable
internal fun AiOptimizationHomeEntryCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .height(88.dp)
            .homeNeonCardShell(RoundedCornerShape(18.dp))
            .trackedClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White.copy(alpha = 0.04f))
                .border(1.dp, Blue.copy(alpha = 0.35f), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The two icons plus their 2dp gap come to 40dp, so they fit inside the 48dp tile
            // without clipping.
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(AppIcons.Bolt, null, tint = Cyan, modifier = Modifier.size(20.dp))
                Icon(AppIcons.Chip, null, tint = Blue, modifier = Modifier.size(18.dp))
            }
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(R.string.ai_opt_home_title),
                color = Blue,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(4.dp))
            Text(
                stringResource(R.string.ai_opt_home_subtitle),
                color = Color.White.copy(alpha = 0.62f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(HomeProButtonFill)
                .border(1.dp, Blue.copy(alpha = 0.5f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(AppIcons.Play, null, tint = Color.White, modifier = Modifier.size(20.dp))
        }
    }
}

/**
 * Text-and-button row with a rocket Canvas layered over it in the same Box. The Canvas is declared
 * after the Row, so it draws on top, and its end padding of 58dp keeps it just left of the 40dp
 * play button.
 */
@Composable
internal fun BoostBannerCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val accent = HomeProAccent
    // Box rather than Row so the Canvas can be aligned independently of the text layout. The shell
    // clip on this Box also bounds anything the Canvas draws outside its own 84dp square.
    Box(
        modifier = modifier
            .height(128.dp)
            .homeNeonCardShell(RoundedCornerShape(18.dp))
            .trackedClickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 14.dp, end = 14.dp, bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.home_section_quick_boost),
                    color = HomeProSection,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 1.2.sp
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    "OPTIMIZE & BOOST",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.2.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "Boost RAM, improve network\nand enjoy smoother gaming.",
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                )
            }
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(HomeProButtonFill)
                    .border(1.dp, Blue.copy(alpha = 0.5f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(AppIcons.Play, null, tint = Color.White, modifier = Modifier.size(20.dp))
            }
        }

        // Rocket art — topmost layer
        Canvas(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 58.dp)
                .size(84.dp)
        ) {
            // All rocket geometry is relative to the Canvas size, so changing the 84dp size scales
            // the whole drawing.
            drawRocket(accent)
        }
    }
}

/**
 * Draws the rocket as fractions of the canvas: w and h are the DrawScope size, so on an 84dp
 * square a factor of 0.5 means 42dp.
 */
private fun DrawScope.drawRocket(accent: Color) {
    val w = size.width
    val h = size.height

    // body
    val body = Path().apply {
        // Body outline: two mirrored cubic curves run from the nose at 8% of the height down to
        // the tail at 92% and back. Their control points sit at 22%/78% of the width, so the shape
        // stays symmetric about the centre line.
        moveTo(w * 0.5f, h * 0.08f)
        cubicTo(w * 0.72f, h * 0.22f, w * 0.78f, h * 0.52f, w * 0.5f, h * 0.92f)
        cubicTo(w * 0.22f, h * 0.52f, w * 0.28f, h * 0.22f, w * 0.5f, h * 0.08f)
        close()
    }
    // The fill is drawn first and the 2dp stroke on the same path after it, so the outline sits on
    // top of the fill.
    drawPath(body, HomeProRocketBody)
    drawPath(body, accent.copy(alpha = 0.75f), style = Stroke(width = 2.dp.toPx()))

    // window
    drawCircle(HomeProBlackBottom, radius = w * 0.12f, center = Offset(w * 0.5f, h * 0.46f))
    // Window ring: same centre and radius as the filled circle above, 12% of the width, which is
    // about 10dp on an 84dp canvas.
    drawCircle(
        accent.copy(alpha = 0.55f),
        radius = w * 0.12f,
        center = Offset(w * 0.5f, h * 0.46f),
        style = Stroke(width = 2.dp.toPx())
    )

    // flame, shifted down below the body
    translate(left = 0f, top = h * 0.8f) {
        val flame = Path().apply {
            // Inside the translate every y is offset by 0.8h, so this flame runs from 0.9h to 1.5h
            // of the canvas. That is past the canvas bottom, below the body tail at 0.92h.
            moveTo(w * 0.5f, h * 0.1f)
            cubicTo(w * 0.64f, h * 0.26f, w * 0.62f, h * 0.52f, w * 0.5f, h * 0.7f)
            cubicTo(w * 0.38f, h * 0.52f, w * 0.36f, h * 0.26f, w * 0.5f, h * 0.1f)
            close()
        }
        // Only a translucent fill is drawn for the flame, with no stroke.
        drawPath(flame, accent.copy(alpha = 0.45f))
    }
}

/**
 * Composes nothing unless the flag is set and a payload exists; otherwise it hands the payload to
 * HomeRoutedNativeAdSlot at full width with the remaining arguments fixed.
 */
@Composable
internal fun HomeInlineNativeAd(enabled: Boolean, payload: AuraRemotePayload?) {
    if (!enabled || payload == null) return
    HomeRoutedNativeAdSlot(true, payload, null, Modifier.fillMaxWidth(), false)
}

/**
 * Entry composable for the home route. Card clicks navigate by route string, and each string must
 * match a destination registered on the NavController's graph; Navigation throws if it does not.
 */
@Composable
fun HomeScreen(navController: NavController) {
    val context = LocalContext.current
    val appContext = context.applicationContext
    val scope = rememberCoroutineScope()
    // Remembered state starts hidden and empty, so the first frame shows no ads and no prompt
    // until the effect below writes values.
    val showRatingPrompt = remember { mutableStateOf(false) }
    val auraPayload = remember { mutableStateOf<AuraRemotePayload?>(null) }
    val nativeAdsAllowed = remember { mutableStateOf(false) }
    val bannerAdsAllowed = remember { mutableStateOf(false) }
    val inspectionMode = LocalInspectionMode.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner and inspection mode, so a new owner cancels and restarts the
    // loading loop.
    LaunchedEffect(lifecycleOwner, inspectionMode) {
        // Nothing to load in previews
        if (inspectionMode) return@LaunchedEffect
        // repeatOnLifecycle runs this block each time the owner reaches STARTED and cancels it on
        // STOPPED. Returning to the screen therefore reloads the payload and re-asks whether to
        // show the rating prompt, overwriting the previous values.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The application context is used for these long-lived calls instead of the
            // composition's context.
            homeScreenLaunchFlow(
                this, appContext, inspectionMode,
                auraPayload, nativeAdsAllowed, bannerAdsAllowed, showRatingPrompt
            )
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        AppBackground(Modifier, false) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Weight 1f gives the scrolling column all height the banner does not use, so the
                // banner stays fixed at the bottom while the cards scroll.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .statusBarsPadding()
                ) {
                    HomeProBackground(modifier = Modifier.fillMaxWidth()) {
                        HomeProBackgroundContent(navController, nativeAdsAllowed, auraPayload)
                    }
                }
                // auraPayload.value is a state read, which Kotlin cannot smart-cast, so the null
                // check here is followed by the non-null assertion in the call.
                if (bannerAdsAllowed.value && auraPayload.value != null) {
                    RoutedBannerAd(
                        auraPayload.value!!,
                        Modifier
                            .fillMaxWidth()
                            .navigationBarsPadding()
                    )
                }
            }
        }
        // Drawn after AppBackground inside the same Box, so the dialog appears above the whole
        // dashboard.
        if (showRatingPrompt.value) {
            // as? yields null when LocalContext is not an Activity, for example a wrapping
            // context.
            val activity = context as? Activity
            // The lambda always hides the prompt. Marking it rated and opening the store happen
            // only when an Activity was found; otherwise nothing is recorded.
            RatingPromptDialog {
                showRatingPrompt.value = false
                if (activity != null) {
                    // The completion mark is launched on the composition's scope, so it is
                    // cancelled if HomeScreen leaves composition before it finishes.
                    scope.launch { homeScreenMarkRatingCompleted(appContext) }
                    openPlayStoreForRating(activity)
                }
            }
        }
    }
}

/**
 * Three equal-weight stat columns separated by 1dp dividers. FPS and PING navigate through their
 * callbacks; the RAM column has no click handler.
 */
@Composable
internal fun StatsCard(modifier: Modifier = Modifier, onFpsClick: () -> Unit, onPingClick: () -> Unit) {
    val accent = HomeProAccent

    Row(
        modifier = modifier
            .homeNeonCardShell(RoundedCornerShape(18.dp))
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // trackedClickable is applied after weight, so the whole column width is clickable,
        // including the horizontal padding StatColumn adds.
        StatColumn(
            modifier = Modifier
                .weight(1f)
                .trackedClickable(onClick = onFpsClick),
            title = "FPS",
            value = "60",
            subtitle = "Smooth",
            color = accent,
            sparkline = {
                MiniSparkline(color = HomeProAccent, modifier = Modifier.fillMaxWidth().height(18.dp))
            }
        )
        VerticalDividerLine()
        StatColumn(
            modifier = Modifier
                .weight(1f)
                .trackedClickable(onClick = onPingClick),
            title = "PING",
            value = "15ms",
            subtitle = "Stable",
            color = accent,
            sparkline = {
                MiniBars(color = HomeProAccent)
            }
        )
        VerticalDividerLine()
        // The fraction passed to RamPill is set separately from the "75%" text, so the two must be
        // changed together to stay consistent.
        StatColumn(
            modifier = Modifier.weight(1f),
            title = "RAM",
            value = "75%",
            subtitle = "5.6 GB / 7.5 GB",
            color = accent,
            sparkline = {
                RamPill(color = HomeProAccent, fraction = 0.75f, modifier = Modifier.fillMaxWidth())
            }
        )
    }
}

/**
 * Lays out label, value and caption, centred, with the caller's chart slot composed last, under
 * the text.
 */
@Composable
private fun StatColumn(
    modifier: Modifier,
    title: String,
    value: String,
    subtitle: String,
    color: Color,
    sparkline: @Composable () -> Unit
) {
    // Padding is added after the caller's modifier, so the caller's click area includes this 12dp
    // inset.
    Column(
        modifier = modifier.padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.0.sp
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = color,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.2.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = subtitle,
            color = Color.White.copy(alpha = 0.55f),
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(10.dp))
        // Each caller decides the slot's size: the sparkline and the pill fill the width, and the
        // bars fix their own size.
        sparkline()
    }
}

@Composable
private fun VerticalDividerLine() {
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(62.dp)
            .background(Blue.copy(alpha = 0.14f))
    )
}

/**
 * Thin wrapper that sizes a Canvas from the caller's modifier and draws the fixed polyline into
 * it.
 */
@Composable
internal fun MiniSparkline(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        drawSparklinePath(color)
    }
}

/**
 * Draws ten fixed points as one rounded 2dp stroke, with x spread from 0 to the full width.
 */
private fun DrawScope.drawSparklinePath(color: Color) {
    val h = size.height
    val w = size.width
    val path = Path().apply {
        // Every y lies between 0.5h and 0.82h, so the line stays in the lower half; on an 18dp
        // height that is 9dp to about 14.8dp from the top.
        moveTo(0f, h * 0.7f)
        lineTo(w * 0.1f, h * 0.82f)
        lineTo(w * 0.22f, h * 0.58f)
        lineTo(w * 0.32f, h * 0.78f)
        lineTo(w * 0.44f, h * 0.5f)
        lineTo(w * 0.55f, h * 0.74f)
        lineTo(w * 0.66f, h * 0.56f)
        lineTo(w * 0.78f, h * 0.82f)
        lineTo(w * 0.9f, h * 0.64f)
        lineTo(w, h * 0.76f)
    }
    drawPath(
        path,
        color = color,
        style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
    )
}

/**
 * Track and fill share a 7dp height. The 999dp radius is clamped to half the smaller side, so both
 * ends come out fully round.
 */
@Composable
internal fun RamPill(color: Color, fraction: Float, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(7.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(ProgressTrack)
    ) {
        // The fraction is clamped to 0..1: 0.75 fills three quarters of the track, and values such
        // as 1.3 or -0.2 become full or empty.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction.coerceIn(0f, 1f))
                .clip(RoundedCornerShape(999.dp))
                .background(color)
        )
    }
}

/**
 * Four bottom-aligned 6dp bars with 4dp gaps, 36dp wide and 18dp tall in total.
 */
@Composable
internal fun MiniBars(color: Color) {
    Row(
        modifier = Modifier.height(18.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        val heights = listOf(6.dp, 10.dp, 14.dp, 18.dp)
        // Bars at index 0 to 2 take the given colour; only the tallest, the fourth, is drawn faint
        // white.
        heights.forEachIndexed { index, h ->
            Box(
                modifier = Modifier
                    .width(6.dp)
                    .height(h)
                    .clip(RoundedCornerShape(2.dp))
                    .background(if (index < 3) color else Color.White.copy(alpha = 0.10f))
            )
        }
    }
}

/**
 * Title and greeting on the left, a bell tile on the right. SpaceBetween pushes them to opposite
 * edges of the full width.
 */
@Composable
internal fun HomeTopBar() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column {
            Text(
                text = stringResource(R.string.home_section_dashboard),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.4.sp,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = "Welcome back!",
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp,
            )
        }
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White.copy(alpha = 0.04f))
                .border(1.dp, Color.White.copy(alpha = 0.06f), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.NotificationsNone,
                contentDescription = null,
                tint = Color.White.copy(alpha = 0.85f),
                modifier = Modifier.size(22.dp),
            )
            // Dot placed in the tile's top-end corner, inset 9dp, drawn after the icon so it
            // overlaps it.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 9.dp, end = 9.dp)
                    .size(7.dp)
                    .clip(CircleShape)
                    .background(HomeProAccent)
            )
        }
    }
}

/**
 * Paints a black rectangle behind the column's own size, then composes the caller's content in
 * ColumnScope so children can use weight and alignment.
 */
@Composable
private fun HomeProBackground(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .drawBehind {
                drawRect(Color.Black)
            }
    ) { content() }
}

/**
 * In a preview LocalInspectionMode is true, so HomeScreen's effect returns before any loading, and
 * the navigation controller here has no graph.
 */
@Preview(showBackground = true)
@Composable
private fun HomeScreenPreview() {
    GameBoosterXTheme {
        HomeScreen(navController = rememberNavController())
    }
}

/**
 * Shared card look, built in a fixed order. Clip first, so the fill, border and glow all stay
 * within the rounded shape. Then a diagonal gradient fill, a 1dp border, and the glow, which comes
 * after background in the chain and so is painted over the fill.
 */
private fun Modifier.homeNeonCardShell(shape: RoundedCornerShape): Modifier =
    clip(shape)
        .background(
            brush = Brush.linearGradient(listOf(HomeProCardTop, HomeProCardBottom))
        )
        .border(width = 1.dp, color = Blue.copy(alpha = 0.55f), shape = shape)
        .drawBehind {
            drawNeonCardGlow()
        }

/**
 * Two radial glows sized from the card: a cyan one near the left edge and a purple one near the
 * right edge.
 */
private fun DrawScope.drawNeonCardGlow() {
    // Centre at 12% of the width and 45% of the height, with a radius of 65% of the width; on a
    // 300px-wide card that is a centre at x=36 and a radius of 195.
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(Cyan.copy(alpha = 0.22f), Color.Transparent),
            center = Offset(size.width * 0.12f, size.height * 0.45f),
            radius = size.width * 0.65f
        )
    )
    // This radius follows the height rather than the width, so on a 128dp-tall card the purple
    // glow fades out 128dp from its centre at 92% of the width.
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(Purple.copy(alpha = 0.14f), Color.Transparent),
            center = Offset(size.width * 0.92f, size.height * 0.4f),
            radius = size.height * 1.0f
        )
    )
}

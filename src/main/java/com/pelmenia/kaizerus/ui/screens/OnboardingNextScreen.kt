/*
 * Renders an onboarding step where the user picks a country, sees an animated world map light up
 * nodes for that area, and continues through a progress button. The entry composable keeps the
 * selection, the picker's open flag, a progress animation and a remote-config flag as remembered
 * state, and passes all of them to the content composable inside the app background. A chosen ISO
 * code goes through regionKeyForIso to a short key that picks the nodes WorldMapHero draws.
 * regionLabelResForIso maps the same code to a finer label resource. The picker sheet filters a
 * fixed code list by localized name or by code and reports the choice through callbacks, while the
 * field, rows, info card and button hold no selection state and draw their gradient borders in
 * drawBehind.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.navigation.NavHostController
import coil3.compose.AsyncImage
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.BgDark
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Codes offered by the picker, shown in this order when the search is empty; distinct() keeps each
 * code once. Every code here has its own branch in both regionKeyForIso and regionLabelResForIso,
 * so the null key and the global label are only reached by codes outside this list.
 */
private val COUNTRY_ISO_CODES: List<String> = listOf(
    "US", "CA", "MX", "BR", "AR", "CL",
    "GB", "IE", "FR", "DE", "ES", "IT", "PT", "NL", "BE", "SE", "NO", "DK", "FI", "PL", "RO", "GR", "TR",
    "SA", "AE", "QA", "MA", "DZ", "TN", "EG", "ZA", "NG",
    "IN", "PK", "BD", "LK",
    "CN", "JP", "KR", "SG", "MY", "TH", "VN", "PH", "ID",
    "AU", "NZ",
).distinct()

/**
 * Owns every piece of screen state and passes it down, so the content composable and the picker
 * share one selection and one progress value.
 */
@Composable
fun OnboardingNextScreen(
    navController: NavHostController,
) {
    // Stays null until the user picks a country; null means the field shows its placeholder and
    // the map draws its default node set.
    val selectedCountryIso = remember { mutableStateOf<String?>(null) }
    val countryPickerOpen = remember { mutableStateOf(false) }

    // Uses the first configured locale and falls back to the JVM default; country names are
    // localized with it.
    val locale: Locale = LocalConfiguration.current.locales[0] ?: Locale.getDefault()

    // Recomputed only when the selection changes, for example "DE" gives "eu" and null gives null.
    val regionKey = remember(selectedCountryIso.value) { regionKeyForIso(selectedCountryIso.value) }
    val scope = rememberCoroutineScope()
    // Starts false so the progress buttons stay off until a config value turns them on.
    val progressButtonsEnabled = remember { mutableStateOf(false) }
    // Created once with the value 0f and handed down together with the coroutine scope, so the
    // content can animate it from event callbacks.
    val progress = remember { Animatable(0f) }
    val optimizing = remember { mutableStateOf(false) }

    // Runs once while the screen stays in composition. It first takes the cached payload without
    // waiting, where "== true" turns a missing cache or flag into false. It then overwrites that
    // with the fetched value.
    LaunchedEffect(Unit) {
        progressButtonsEnabled.value = AuraRemoteConfig.peekCachedPayload()?.enableOnboardingProgressButtons == true
        // A failed fetch keeps the value taken from the cached payload.
        runCatching {
            // The assignment only happens after the fetch returns, so the cached value stays
            // visible for the whole time the fetch takes.
            progressButtonsEnabled.value =
                AuraRemoteConfig.fetchOrGetCachedPayload().enableOnboardingProgressButtons
        }
    }

    // OnboardingNextScreenContent returns a function, and that function is invoked with the
    // receiver of AppBackground's content lambda.
    AppBackground {
        OnboardingNextScreenContent(
            locale, regionKey, progress, navController, scope,
            selectedCountryIso, countryPickerOpen, progressButtonsEnabled, optimizing,
        )(this)
    }
}

/**
 * Draws a bordered card holding a grid, a pulsing world map, a moving light band and glowing
 * nodes. The pulse, sweep and blink animations come from one infinite transition. Only the choice
 * of nodes depends on regionKey.
 */
@Composable
internal fun WorldMapHero(
    modifier: Modifier,
    regionKey: String?,
) {
    val transition = rememberInfiniteTransition(label = "map")
    // Moves between 0.65 and 1 over 2.2 s and back. It scales the glow layer's alpha, the main
    // map's tint alpha and the intensity of every node.
    val pulse = transition.animateFloat(
        initialValue = 0.65f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(2200), RepeatMode.Reverse),
        label = "pulse",
    ).value
    // Runs from -0.35 to 1.35 every 5.2 s and then jumps back. Because the range goes past 0..1 on
    // both sides, the band starts and ends outside the visible width.
    val sweep = transition.animateFloat(
        initialValue = -0.35f,
        targetValue = 1.35f,
        animationSpec = infiniteRepeatable(tween(5200), RepeatMode.Restart),
        label = "sweep",
    ).value
    val regionOn by animateFloatAsState(
        targetValue = if (regionKey != null) 1f else 0f,
        animationSpec = tween(450),
        label = "regionOn",
    )
    // Moves between 0.25 and 1 over 1.2 s and back; only even-indexed nodes are multiplied by it,
    // so those nodes flicker while the odd ones only pulse.
    val blink = transition.animateFloat(
        initialValue = 0.25f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Reverse),
        label = "blink",
    ).value

    // Relative positions (0..1) of the glowing nodes drawn over the map.
    val nodes = remember(regionKey) {
        // Each of the five known keys gets three nodes clustered in its part of the map; null or
        // any other key falls to the five nodes spread across the whole map.
        when (regionKey) {
            "na" -> listOf(Offset(0.28f, 0.4f), Offset(0.34f, 0.46f), Offset(0.38f, 0.38f))
            "sa" -> listOf(Offset(0.34f, 0.62f), Offset(0.38f, 0.72f), Offset(0.3f, 0.74f))
            "eu" -> listOf(Offset(0.52f, 0.38f), Offset(0.56f, 0.42f), Offset(0.58f, 0.36f))
            "af" -> listOf(Offset(0.52f, 0.56f), Offset(0.56f, 0.62f), Offset(0.48f, 0.66f))
            "ap" -> listOf(Offset(0.7f, 0.44f), Offset(0.76f, 0.48f), Offset(0.82f, 0.6f))
            else -> listOf(
                Offset(0.34f, 0.42f),
                Offset(0.54f, 0.4f),
                Offset(0.72f, 0.46f),
                Offset(0.82f, 0.7f),
                Offset(0.4f, 0.72f),
            )
        }
    }

    // Clip, gradient, 1 dp padding and then a second clip with a 21 dp radius leave a 1 dp
    // gradient rim around the surface. The inner radius is 1 dp smaller so the rim keeps an even
    // width at the corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(22.dp))
            .background(Brush.horizontalGradient(listOf(Cyan.copy(alpha = 0.22f), Purple.copy(alpha = 0.16f))))
            .padding(1.dp)
            .clip(RoundedCornerShape(21.dp))
            .background(SurfaceDark),
        contentAlignment = Alignment.Center,
    ) {
        // A vertical wash lightens the top and darkens the bottom of the card behind every other
        // layer.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.White.copy(alpha = 0.06f), Color.Transparent, Color.Black.copy(alpha = 0.12f)),
                    ),
                ),
        )
        // Grid overlay tinted white at 10% layer alpha; its padding differs from the map layers,
        // so it is not aligned with them.
        AsyncImage(
            model = R.raw.map_grid_overlay,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .padding(horizontal = 10.dp, vertical = 12.dp)
                .graphicsLayer(alpha = 0.1f),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color.White),
        )
        // Glow copy of the map, scaled by 1.01 and drawn under the main map. Its alpha is pulse
        // times 0.18, so it moves between about 0.117 and 0.18.
        AsyncImage(
            model = R.raw.world_map,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp, vertical = 22.dp)
                .graphicsLayer(scaleX = 1.01f, scaleY = 1.01f, alpha = pulse * 0.18f),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Cyan),
        )
        // Main map; its tint alpha is pulse times 0.1 plus 0.88, between 0.945 and 0.98, under a
        // fixed layer alpha of 0.92.
        AsyncImage(
            model = R.raw.world_map,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp, vertical = 22.dp)
                .graphicsLayer(alpha = 0.92f),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Cyan.copy(alpha = pulse * 0.1f + 0.88f)),
        )
        // Sweep layer at 14% alpha with the same padding as the map, so the band crosses the map's
        // own area.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp, vertical = 22.dp)
                .graphicsLayer(alpha = 0.14f),
        ) {
            // The floor of 1 px keeps the width above zero when the constraints report no width.
            val widthPx = constraints.maxWidth.toFloat().coerceAtLeast(1f)
            val bandPx = (0.3f * widthPx).coerceAtLeast(1f)
            // Example: with a width of 300 px the band is 90 px. A sweep of -0.35 gives -105 - 90
            // = -195 px, off the left edge, and a sweep of 1.35 gives 405 - 90 = 315 px, past the
            // right edge.
            val shiftPx = widthPx * sweep - bandPx
            // The box is drawn at 32% of maxWidth in dp, while the shift uses a band of 30% of the
            // pixel width.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(maxWidth * 0.32f)
                    .graphicsLayer(translationX = shiftPx)
                    .background(
                        Brush.linearGradient(
                            listOf(Color.Transparent, Cyan.copy(alpha = 0.35f), Color.Transparent),
                        ),
                    ),
            )
        }
        // Node layer; it uses the same padding as the map so the relative node positions land on
        // the map image.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp, vertical = 22.dp)
                .graphicsLayer(alpha = 0.85f),
        ) {
            nodes.forEachIndexed { index, node ->
                val even = index % 2 == 0
                // Example: at pulse 1 the base is 0.18 + 0.22 = 0.4. An even node at blink 0.25
                // drops to 0.1, while an odd node stays at 0.4, and falls to about 0.337 at pulse
                // 0.65.
                val intensity = (0.18f * pulse + 0.22f) * (if (even) blink else 1f)
                // Even nodes are cyan and odd nodes purple, so the colors alternate along each
                // list.
                val color = if (even) Cyan else Purple
                // A fraction times a Dp gives a Dp, so the node positions scale with the measured
                // layer size.
                val x = node.x * maxWidth
                // y is the vertical fraction of the node times the layer's height.
                val y = node.y * maxHeight
                // Halo of 18 dp shifted up and left by half its size, 9 dp, so its center sits on
                // the node point.
                Box(
                    modifier = Modifier
                        .offset(x - 9.dp, y - 9.dp)
                        .size(18.dp)
                        .shadow(18.dp, CircleShape, spotColor = color.copy(alpha = 0.6f * intensity))
                        .clip(CircleShape)
                        .background(color.copy(alpha = 0.16f * intensity)),
                )
                // Core dot of 4 dp shifted by 2 dp so it sits at the same center as the halo, at
                // full intensity alpha.
                Box(
                    modifier = Modifier
                        .offset(x - 2.dp, y - 2.dp)
                        .size(4.dp)
                        .shadow(10.dp, CircleShape, spotColor = color.copy(alpha = intensity))
                        .clip(CircleShape)
                        .background(color.copy(alpha = intensity)),
                )
            }
        }
    }
}

/**
 * Clickable field that shows the selected country's localized name, or the placeholder when value
 * is null. The tap only calls onClick; opening a picker is left to the caller.
 */
@Composable
internal fun CountryField(
    value: String?,
    locale: Locale,
    placeholder: String,
    onClick: () -> Unit,
) {
    val borderBrush = Brush.horizontalGradient(listOf(Cyan.copy(alpha = 0.75f), Purple.copy(alpha = 0.7f)))
    // A shadow, a clip to 18 dp and a surface background come before the drawn border and glow.
    // The tap handler is applied before the inner padding, so the whole 56 dp box responds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .shadow(14.dp, RoundedCornerShape(18.dp), spotColor = Cyan.copy(alpha = 0.25f))
            .clip(RoundedCornerShape(18.dp))
            .background(SurfaceDark)
            .drawBehind {
                // Gradient outline 1.1 dp wide with the same 18 dp corner radius as the clip.
                drawRoundRect(
                    brush = borderBrush,
                    size = size,
                    cornerRadius = CornerRadius(18.dp.toPx(), 18.dp.toPx()),
                    style = Stroke(width = 1.1.dp.toPx()),
                )
                // Soft cyan glow centered at 25% of the width and 30% of the height. Its radius is
                // 0.9 of the larger side, so it fades out across most of the field.
                drawRoundRect(
                    brush = Brush.radialGradient(
                        listOf(Cyan.copy(alpha = 0.18f), Color.Transparent),
                        center = Offset(size.width * 0.25f, size.height * 0.3f),
                        radius = size.maxDimension * 0.9f,
                    ),
                    size = size,
                    cornerRadius = CornerRadius(18.dp.toPx(), 18.dp.toPx()),
                )
            }
            .trackedClickable { onClick() }
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Public,
                contentDescription = null,
                tint = Cyan.copy(alpha = 0.9f),
                modifier = Modifier.size(20.dp),
            )
            // Resolves the name through countryNameForIso in the screen locale; a null value shows
            // the placeholder instead.
            val text = value?.let { countryNameForIso(it, locale) } ?: placeholder
            // While nothing is chosen the text is dimmer gray with normal weight; a chosen country
            // shows in white semibold. One line with an ellipsis keeps long names inside the 56 dp
            // height.
            Text(
                text = text,
                color = if (value == null) SubGray.copy(alpha = 0.9f) else Color.White,
                fontSize = 14.sp,
                fontWeight = if (value == null) FontWeight.Normal else FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Icon(
                Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                tint = Color.White.copy(alpha = 0.8f),
                modifier = Modifier.size(22.dp),
            )
        }
    }
}

/**
 * Modal sheet with a title, a search field and a list of country rows. The query lives only here,
 * so it starts empty each time the sheet enters composition. Picking a row reports the code and
 * then asks to dismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CountryPickerSheet(
    locale: Locale,
    selectedIso: String?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open fully instead of stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var query by remember { mutableStateOf("") }
    // Holds the same constant list; it is a key of the filter below.
    val codes = remember { COUNTRY_ISO_CODES }
    // Recomputed when the query or the locale changes. Trimming makes a query of only spaces show
    // the whole list. Any code whose localized name or code contains the query, ignoring case, is
    // kept: "de" keeps DE and every name holding "de" in that language.
    val filtered = remember(query, codes, locale) {
        val q = query.trim()
        if (q.isEmpty()) codes
        else codes.filter { iso ->
            countryNameForIso(iso, locale).contains(q, ignoreCase = true) ||
                iso.contains(q, ignoreCase = true)
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = BgDark,
        dragHandle = {
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 6.dp)
                    .width(42.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(99.dp))
                    .background(Color.White.copy(alpha = 0.25f)),
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.country_sheet_title),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The close button dismisses without selecting anything, which leaves the caller's
                // current selection unchanged.
                TrackedIconButton(onClick = onDismiss, content = OnboardingNextScreenSingletons.closeIcon)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Clearing sets the query to empty, which brings back the unfiltered list.
            CountrySearchField(
                value = query,
                onValueChange = { query = it },
                onClear = { query = "" },
                placeholder = stringResource(R.string.country_search_placeholder),
            )
            Spacer(modifier = Modifier.height(12.dp))
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Rows have no key, so LazyColumn identifies them by position in the filtered
                // list. A tap calls onSelect before onDismiss, so the selection is set before the
                // sheet asks to close.
                items(filtered) { iso ->
                    CountryRow(
                        text = countryNameForIso(iso, locale),
                        selected = iso == selectedIso,
                        onClick = {
                            onSelect(iso)
                            onDismiss()
                        },
                    )
                }
            }
        }
    }
}

/**
 * Search input whose text is owned by the caller; every edit goes out through onValueChange and
 * comes back as value.
 */
@Composable
private fun CountrySearchField(
    value: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    placeholder: String,
) {
    // Fixed 50 dp box with a 1 dp gradient outline drawn behind the row of icon, text field and
    // clear button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceDark)
            .drawBehind {
                drawRoundRect(
                    brush = Brush.horizontalGradient(listOf(Cyan.copy(alpha = 0.55f), Purple.copy(alpha = 0.45f))),
                    size = size,
                    cornerRadius = CornerRadius(16.dp.toPx(), 16.dp.toPx()),
                    style = Stroke(width = 1.dp.toPx()),
                )
            }
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Filled.Search,
                contentDescription = null,
                tint = Color.White.copy(alpha = 0.65f),
                modifier = Modifier.size(20.dp),
            )
            // Single-line field; the weight lets it take all width left by the icon and the clear
            // button.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Normal),
                singleLine = true,
                decorationBox = { inner ->
                    if (value.isEmpty()) {
                        // Drawn only while the text is empty, in the same box as the inner field,
                        // so the placeholder sits where typed text would start.
                        Text(placeholder, color = SubGray, fontSize = 14.sp)
                    }
                    inner()
                },
            )
            // The clear button appears only when there is text, so an empty field shows just the
            // icon and placeholder.
            if (value.isNotEmpty()) {
                TrackedIconButton(onClick = onClear, modifier = Modifier.size(34.dp)) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = MutedGray, modifier = Modifier.size(22.dp))
                }
            }
        }
    }
}

/**
 * One tappable list entry; selection only changes the border strength, the background, the text
 * weight and whether a check icon shows.
 */
@Composable
internal fun CountryRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Both gradient stops are multiplied by this value. Selected rows get about 0.665 cyan and
    // 0.52 purple, and other rows about 0.196 and 0.154.
    val borderAlpha = if (selected) 0.95f else 0.28f
    // Selected rows use the surface color at 95% alpha, so a little of the sheet behind shows
    // through.
    val background = if (selected) SurfaceDark.copy(alpha = 0.95f) else SurfaceDark
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(background)
            .drawBehind {
                drawRoundRect(
                    brush = Brush.horizontalGradient(
                        listOf(Cyan.copy(alpha = 0.7f * borderAlpha), Purple.copy(alpha = borderAlpha * 0.55f)),
                    ),
                    size = size,
                    cornerRadius = CornerRadius(16.dp.toPx(), 16.dp.toPx()),
                    style = Stroke(width = 1.dp.toPx()),
                )
            }
            .trackedClickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = text,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The check icon appears only on the row matching the sheet's selectedIso.
            if (selected) {
                Icon(Icons.Filled.Check, contentDescription = null, tint = Cyan, modifier = Modifier.size(20.dp))
            }
        }
    }
}

/**
 * Static card with a small header and two label/value rows. The title goes on the server row in
 * cyan and the subtitle on the network profile row in white.
 */
@Composable
internal fun RegionInfoCard(title: String, subtitle: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceDark)
            .drawBehind {
                drawRoundRect(
                    brush = Brush.horizontalGradient(listOf(Cyan.copy(alpha = 0.35f), Purple.copy(alpha = 0.28f))),
                    size = size,
                    cornerRadius = CornerRadius(16.dp.toPx(), 16.dp.toPx()),
                    style = Stroke(width = 1.dp.toPx()),
                )
            }
            .padding(14.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                stringResource(R.string.region_optimization),
                color = MutedGray,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.8.sp,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(stringResource(R.string.region_server_label), color = SubGray, fontSize = 13.sp)
                Text(title, color = Cyan, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(stringResource(R.string.region_network_profile_label), color = SubGray, fontSize = 13.sp)
                Text(subtitle, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * Full-width button with a gradient fill. It shows a progress bar while highlighted and loading,
 * and it ignores taps while disabled or while both of those flags are set. label is a string
 * resource id.
 */
@Composable
internal fun ContinueOptimizationButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    highlighted: Boolean,
    progress: Float,
    loading: Boolean,
    onClick: () -> Unit,
    label: Int = R.string.btn_continue_optimization,
) {
    // The blue-to-purple brush is used when enabled; a translucent surface brush is used
    // otherwise.
    val enabledBrush = Brush.horizontalGradient(listOf(Blue, Purple))
    val disabledBrush = Brush.horizontalGradient(
        listOf(SurfaceDark.copy(alpha = 0.65f), SurfaceDark.copy(alpha = 0.45f)),
    )
    val interactionSource = remember { MutableInteractionSource() }
    // The tap handler is enabled only for enabled && (!highlighted || !loading): enabled,
    // highlighted and loading gives false, while enabled and loading but not highlighted still
    // accepts taps. Passing null as the indication means no ripple is drawn.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(62.dp)
            .shadow(
                18.dp,
                RoundedCornerShape(22.dp),
                spotColor = if (enabled) Purple.copy(alpha = 0.55f) else Color.Black.copy(alpha = 0.35f),
            )
            .clip(RoundedCornerShape(22.dp))
            .background(if (enabled) enabledBrush else disabledBrush)
            .drawBehind {
                // Disabled buttons skip the outline, so only the enabled state gets a cyan-purple
                // rim.
                if (!enabled) return@drawBehind
                drawRoundRect(
                    brush = Brush.horizontalGradient(listOf(Cyan.copy(alpha = 0.35f), Purple.copy(alpha = 0.25f))),
                    size = size,
                    cornerRadius = CornerRadius(22.dp.toPx(), 22.dp.toPx()),
                    style = Stroke(width = 1.2.dp.toPx()),
                )
            }
            .trackedClickable(interactionSource, null, enabled && (!highlighted || !loading)) { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The track and its fill show only while the button is both highlighted and loading,
        // pinned 10 dp above the bottom edge.
        if (highlighted && loading) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(RoundedCornerShape(99.dp))
                    .background(Color.White.copy(alpha = 0.14f)),
            ) {
                // The fraction is clamped to 0..1 and then raised to at least 0.02, so a sliver
                // shows at 0; -0.3 becomes 0.02 and 1.4 becomes 1.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress.coerceIn(0f, 1f).coerceAtLeast(0.02f))
                        .background(
                            Brush.horizontalGradient(listOf(Blue.copy(alpha = 0.95f), Purple.copy(alpha = 0.95f))),
                        ),
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Disabled content is white at 60% alpha, matching the duller disabled fill.
            val contentColor = if (enabled) Color.White else Color.White.copy(alpha = 0.6f)
            Icon(
                imageVector = Icons.Filled.ArrowForward,
                contentDescription = null,
                tint = contentColor,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = stringResource(label),
                color = contentColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Uppercases with Locale.ROOT so the device locale's casing rules cannot change the code.
 * Locale("", code) builds a country-only locale whose name is read in the given locale, for
 * example "de" with an English locale gives "Germany". A blank name falls back to the uppercased
 * code.
 */
private fun countryNameForIso(code: String, locale: Locale): String {
    val upper = code.uppercase(Locale.ROOT)
    val display = Locale("", upper).getDisplayCountry(locale)
    return display.ifBlank { upper }
}

/**
 * Case-insensitive; null in gives null out, and a code outside these lists also gives null, which
 * WorldMapHero draws as its default five-node set. The "af" key covers all nine codes from SA
 * through NG.
 */
private fun regionKeyForIso(code: String?): String? {
    if (code == null) return null
    return when (code.uppercase(Locale.ROOT)) {
        "US", "CA", "MX" -> "na"
        "BR", "AR", "CL" -> "sa"
        "GB", "IE", "FR", "DE", "ES", "IT", "PT", "NL", "BE", "SE", "NO", "DK", "FI", "PL", "RO", "GR", "TR" -> "eu"
        "SA", "AE", "QA", "MA", "DZ", "TN", "EG", "ZA", "NG" -> "af"
        "IN", "PK", "BD", "LK", "CN", "JP", "KR", "SG", "MY", "TH", "VN", "PH", "ID", "AU", "NZ" -> "ap"
        else -> null
    }
}

/**
 * Gives finer labels than regionKeyForIso for the same codes. The nine "af" codes split into seven
 * MENA codes and ZA and NG as Africa, and the "ap" codes split into South Asia, Asia Pacific and
 * Oceania. Any other code gets the global label.
 */
internal fun regionLabelResForIso(code: String): Int {
    return when (code.uppercase(Locale.ROOT)) {
        "US", "CA", "MX" -> R.string.region_na
        "BR", "AR", "CL" -> R.string.region_sa
        "GB", "IE", "FR", "DE", "ES", "IT", "PT", "NL", "BE", "SE", "NO", "DK", "FI", "PL", "RO", "GR", "TR" -> R.string.region_europe
        "SA", "AE", "QA", "MA", "DZ", "TN", "EG" -> R.string.region_mena
        "ZA", "NG" -> R.string.region_africa
        "IN", "PK", "BD", "LK" -> R.string.region_south_asia
        "CN", "JP", "KR", "SG", "MY", "TH", "VN", "PH", "ID" -> R.string.region_asia_pacific
        "AU", "NZ" -> R.string.region_oceania
        else -> R.string.region_global
    }
}

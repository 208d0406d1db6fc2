/*
 * Builds the game-profile search screen, its suggestion card and its detail view. The entry
 * composable holds the query text and the chosen profile. It looks up a suggested profile from the
 * repository each time the query changes. Those states, the keyboard controller and the nav
 * controller are passed to a content builder drawn over a glowing dark background. The card and
 * the detail view read the same GameProfile fields: string resources for name, category and
 * graphics quality, and integer sensitivities and target FPS. The detail view keeps its own flag
 * for the apply confirmation overlay, and private helpers below draw its rows, bars, chips and
 * dividers.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.data.GameProfile
import com.pelmenia.kaizerus.data.GameProfileRepository
import com.pelmenia.kaizerus.ui.components.GradientButton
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
import com.pelmenia.kaizerus.ui.theme.YellowAccent

/**
 * Holds the query and the chosen profile; while the query is not blank the repository's match is
 * offered as a suggestion card. The body is GameProfilesScreenContent.
 */
@Composable
fun GameProfilesScreen(navController: NavHostController) {
    // Kept as a MutableState object rather than a delegated var, so the content builder gets the
    // holder itself and can both read and write the query.
    val queryState = remember { mutableStateOf("") }
    // Null means no profile has been chosen; the holder is passed to the content builder, which
    // can set or clear it.
    val profileState: MutableState<GameProfile?> = remember { mutableStateOf(null) }
    // This value is nullable when no software keyboard controller is available, and it is passed
    // on unchanged.
    val keyboard = LocalSoftwareKeyboardController.current
    // Reading value here subscribes this composable to query edits, so each keystroke recomposes
    // it and re-keys the lookup below.
    val query = queryState.value
    // Keyed on the query, so the repository is called again only when the text changes, not when
    // profileState changes. A blank query such as "" or "   " gives null without any lookup, and
    // no suggestion is offered.
    val suggestedProfile = remember(query) {
        if (query.isBlank()) null else GameProfileRepository.findProfile(query)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BgDark)
            .drawBehind {
                // Blue glow at 16% alpha, centred near the top right at 85% of the width and 10%
                // of the height, with a radius of 0.9 times the shorter side. On a 1080×2400 px
                // screen that is centre (918, 240) and radius 972 px.
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(Blue.copy(alpha = 0.16f), Color.Transparent),
                        center = Offset(size.width * 0.85f, size.height * 0.10f),
                        radius = size.minDimension * 0.9f
                    )
                )
                // Cyan glow at the left middle, drawn after the blue one so it paints over it
                // where they overlap. On 1080×2400 px the centre is (162, 1080) and the radius is
                // 864 px.
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(Cyan.copy(alpha = 0.10f), Color.Transparent),
                        center = Offset(size.width * 0.15f, size.height * 0.45f),
                        radius = size.minDimension * 0.8f
                    )
                )
            }
    ) {
        // The arguments are positional, so their order must match the builder's parameter list.
        // The builder's result is invoked with this BoxScope, which lays the content out inside
        // this Box and above both glows.
        GameProfilesScreenContent(profileState, keyboard, suggestedProfile, navController, queryState)(this)
    }
}

internal fun searchIcon(): ImageVector = Icons.Filled.Search

internal fun infoIcon(): ImageVector = Icons.Outlined.Info

/**
 * Suggestion card for the typed game: the profile's name and category, its main sensitivities and
 * a chip telling a category match from the generic fallback. Tapping it opens the detail.
 */
@Composable
internal fun GameProfileResultCard(
    query: String,
    profile: GameProfile,
    isGeneric: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The glows are drawn before clip, so they spread outside the rounded card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // Switches to the framework Canvas so an android.graphics.Paint with
                // setShadowLayer can be used for a blurred outline.
                val canvas = drawContext.canvas.nativeCanvas
                val paint = android.graphics.Paint().apply {
                    // Blur radius 34 px with zero x and y offset, so the blue spreads evenly on
                    // every side of the card.
                    setShadowLayer(34f, 0f, 0f, Blue.copy(alpha = 0.30f).toArgb())
                    color = android.graphics.Color.TRANSPARENT
                }
                // The 20.dp corner radius, converted to pixels, matches the
                // RoundedCornerShape(20.dp) used by the clip and border below, so the glow follows
                // the card's outline.
                canvas.drawRoundRect(0f, 0f, size.width, size.height, 20.dp.toPx(), 20.dp.toPx(), paint)
            }
            .drawBehind {
                // Cyan glow centred on the card's top-right corner with a radius of 0.6 times its
                // longer side. A 360×200 px card gives a radius of 216 px.
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(Cyan.copy(alpha = 0.10f), Color.Transparent),
                        center = Offset(size.width, 0f),
                        radius = size.maxDimension * 0.6f
                    )
                )
            }
            .clip(RoundedCornerShape(20.dp))
            .background(SurfaceDark)
            .border(1.dp, Cyan.copy(alpha = 0.28f), RoundedCornerShape(20.dp))
            .trackedClickable(onClick = onClick)
            .padding(16.dp)
    ) {
        // trackedClickable comes before padding(16.dp) in the chain above, so a tap anywhere
        // inside the rounded card, including the inset, calls onClick.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives the name column all the width the chip leaves over, which keeps the
            // chip against the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(profile.nameRes),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(profile.categoryRes),
                    color = MutedGray,
                    fontSize = 12.sp
                )
            }
            // The chip shows the generic-profile label when isGeneric is true and the
            // closest-match label otherwise.
            SmallChip(
                if (isGeneric) stringResource(R.string.gp_generic_profile)
                else stringResource(R.string.gp_closest_match_chip)
            )
        }
        // Only the generic fallback gets this extra line, which puts the raw typed query into its
        // message.
        if (isGeneric) {
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.gp_using_closest, query),
                color = SubGray,
                fontSize = 11.sp
            )
        }
        Spacer(Modifier.height(14.dp))
        // With SpaceBetween the first and last of the four values touch the row's edges, and the
        // middle two share the remaining space evenly.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            ProfileSensRow(stringResource(R.string.sens_general), profile.sensitivityGeneral)
            ProfileSensRow(stringResource(R.string.sens_2x), profile.sensitivity2x)
            ProfileSensRow(stringResource(R.string.sens_4x), profile.sensitivity4x)
            ProfileSensRow(stringResource(R.string.sens_sniper), profile.sensitivitySniper)
        }
        Spacer(Modifier.height(12.dp))
        ProfileInfoRow(stringResource(R.string.detail_graphics), stringResource(profile.graphicsQualityRes))
        // targetFps is formatted into the string resource as an argument; the label itself is not
        // part of the profile.
        ProfileInfoRow(
            stringResource(R.string.detail_framerate),
            stringResource(R.string.detail_row_framerate_high, profile.targetFps)
        )
    }
}

/**
 * Full view of one profile: performance settings, sensitivities, HUD layout and tips, with an apply
 * button that confirms in a result overlay. onBack returns to the search.
 */
@Composable
internal fun GameProfileDetail(profile: GameProfile, onBack: () -> Unit) {
    // Plain remember, so the overlay flag survives recompositions but is reset to false whenever
    // the detail leaves composition.
    var revealed by remember { mutableStateOf(false) }
    // Fallback detection depends on the id being exactly "generic". Every other id gets the
    // closest-match chip.
    val isGeneric = profile.id == "generic"
    // Resolved once and reused in the header and in the overlay's highlight text.
    val name = stringResource(profile.nameRes)

    Box(modifier = Modifier.fillMaxSize()) {
        // The inset paddings follow verticalScroll, so they sit inside the scrolled content and
        // scroll away with the header.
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
                TrackedIconButton(onClick = onBack) {
                    GameProfilesScreenSingletons.backIcon()
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = name, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Text(
                        text = stringResource(R.string.detail_subtitle_closest),
                        color = SubGray,
                        fontSize = 12.sp,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            // Clip comes before drawBehind and border, so the diagonal gradient is confined to the
            // rounded 20.dp shape.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .drawBehind {
                        // The gradient runs from the top-left corner to the bottom-right corner,
                        // from blue at 30% to purple at 18%.
                        drawRect(
                            brush = Brush.linearGradient(
                                colors = listOf(Blue.copy(alpha = 0.30f), Purple.copy(alpha = 0.18f)),
                                start = Offset.Zero,
                                end = Offset(size.width, size.height)
                            )
                        )
                    }
                    .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(20.dp))
                    .padding(16.dp)
            ) {
                Text(
                    text = stringResource(profile.categoryRes),
                    color = SubGray,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 2.sp
                )
                Spacer(Modifier.height(10.dp))
                // Only the first chip depends on the profile; the high-FPS and medium-buttons
                // chips are the same for every profile.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    DetailChip(
                        if (isGeneric) stringResource(R.string.chip_generic_profile)
                        else stringResource(R.string.chip_closest_match)
                    )
                    DetailChip(stringResource(R.string.gp_chip_high_fps))
                    DetailChip(stringResource(R.string.gp_chip_medium_btns))
                }
            }

            Spacer(Modifier.height(18.dp))
            DetailSectionTitle(stringResource(R.string.detail_perf), Modifier.padding(horizontal = 20.dp))
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                DetailRowCard(stringResource(R.string.detail_graphics), stringResource(profile.graphicsQualityRes), Cyan)
                DetailRowCard(
                    stringResource(R.string.detail_framerate),
                    stringResource(R.string.detail_row_framerate_high, profile.targetFps),
                    GreenAccent
                )
                // Brightness comes from a fixed resource with no profile field, so every profile
                // shows the same value.
                DetailRowCard(
                    stringResource(R.string.detail_brightness),
                    stringResource(R.string.detail_row_brightness_pct),
                    YellowAccent
                )
            }

            DetailDivider()
            DetailSectionTitle(stringResource(R.string.detail_sensitivity), Modifier.padding(horizontal = 20.dp))
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The integer sensitivities become Floats because SensBarRow scales its value
                // against 100.
                SensBarRow(stringResource(R.string.sens_general), profile.sensitivityGeneral.toFloat())
                SensBarRow(stringResource(R.string.sens_2x), profile.sensitivity2x.toFloat())
                SensBarRow(stringResource(R.string.sens_4x), profile.sensitivity4x.toFloat())
                SensBarRow(stringResource(R.string.sens_sniper), profile.sensitivitySniper.toFloat())
            }

            DetailDivider()
            DetailSectionTitle(stringResource(R.string.detail_hud), Modifier.padding(horizontal = 20.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(SurfaceDark)
                    .padding(horizontal = 14.dp, vertical = 8.dp)
            ) {
                // Both HUD rows are fixed resources and do not change from one profile to another.
                ProfileInfoRow(stringResource(R.string.detail_hud_recommended), stringResource(R.string.detail_hud_finger3_short))
                ProfileInfoRow(stringResource(R.string.detail_hud_buttons), stringResource(R.string.gp_chip_medium_btns))
            }

            DetailDivider()
            DetailSectionTitle(stringResource(R.string.detail_net_tips), Modifier.padding(horizontal = 20.dp))
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The network tips are also fixed text and read nothing from the profile.
                TipRow(stringResource(R.string.net_tip_wifi))
                TipRow(stringResource(R.string.net_tip_router))
                TipRow(stringResource(R.string.net_tip_bg))
            }

            Spacer(Modifier.height(22.dp))
            // Applying only sets the overlay flag; nothing in this code writes the profile
            // anywhere. The overlay's onDismiss sets the flag back to false.
            GradientButton(
                text = stringResource(R.string.gp_apply),
                onClick = { revealed = true },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                icon = Icons.Filled.CheckCircle
            )
            Spacer(Modifier.height(18.dp))
        }

        // Declared last, so the overlay covers the whole detail while visible.
        ResultOverlay(
            visible = revealed,
            title = stringResource(R.string.result_gp_title),
            highlight = stringResource(R.string.result_gp_highlight, name),
            details = listOf(
                ResultDetail(stringResource(R.string.result_gp_d1)),
                ResultDetail(stringResource(R.string.result_gp_d2)),
                ResultDetail(stringResource(R.string.result_gp_d3))
            ),
            accent = Cyan,
            gradient = listOf(Blue, Cyan),
            onDismiss = { revealed = false }
        )
    }
}

/**
 * Bottom padding is added to the caller's modifier, so each call here gets 20.dp at the sides and
 * 10.dp below. Every call in this file keeps the default MutedGray tint.
 */
@Composable
private fun DetailSectionTitle(title: String, modifier: Modifier = Modifier, tint: Color = MutedGray) {
    Text(
        text = title,
        modifier = modifier.padding(bottom = 10.dp),
        color = tint,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 2.sp
    )
}

@Composable
private fun DetailDivider() {
    // Padding comes before fillMaxWidth and height, so the 1.dp line is inset 16.dp on each side
    // with 18.dp above and below. The background is applied after the size, so only the line
    // itself is painted.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 18.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(Color.White.copy(alpha = 0.06f))
    )
}

/** A value over its label, as in the suggestion card's row of sensitivities. */
@Composable
private fun ProfileSensRow(label: String, value: Int) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = value.toString(), color = Cyan, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(text = label, color = MutedGray, fontSize = 10.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
private fun ProfileInfoRow(label: String, value: String) {
    // The weighted spacer pushes the value to the right edge, whatever the label's length.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, color = MutedGray, fontSize = 12.sp)
        Spacer(Modifier.weight(1f))
        Text(text = value, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** One setting as a card row: a dot and the value in the row's colour. */
@Composable
private fun DetailRowCard(label: String, value: String, color: Color) {
    // The border uses the row's colour at 18% alpha, while the dot and the value use it at full
    // strength.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(SurfaceDark)
            .border(1.dp, color.copy(alpha = 0.18f), RoundedCornerShape(14.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(Modifier.width(10.dp))
        Text(text = label, color = SubGray, fontSize = 13.sp)
        Spacer(Modifier.weight(1f))
        Text(text = value, color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/** A 0..100 value as a glowing bar under its label. */
@Composable
private fun SensBarRow(label: String, value: Float) {
    // The value is scaled to a 0..1 fraction and clamped. For example, 85 gives 0.85, 130 gives 1
    // and -5 gives 0, so the bar never overflows its track.
    val fraction = (value / 100f).coerceIn(0f, 1f)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = label, color = SubGray, fontSize = 12.sp)
            Spacer(Modifier.weight(1f))
            // toInt truncates, so 72.9 would read 72; the callers in this file pass whole numbers.
            Text(text = value.toInt().toString(), color = Cyan, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(6.dp))
        // Clip, then track colour, then the gradient fill. The fill is drawn after the background,
        // so it sits on top of the track and inside the same 3.dp rounding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(ProgressTrack)
                .drawBehind {
                    // The fill keeps the full height and spans fraction of the width from the left
                    // edge. On a 300 px track, 0.85 fills 255 px.
                    drawRoundRect(
                        brush = Brush.horizontalGradient(listOf(Blue, Cyan)),
                        size = size.copy(width = size.width * fraction),
                        cornerRadius = androidx.compose.ui.geometry.CornerRadius(3.dp.toPx())
                    )
                }
        )
    }
}

@Composable
private fun TipRow(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(SurfaceDark.copy(alpha = 0.8f))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The bulb is decorative; a null contentDescription keeps accessibility services from
        // announcing it.
        Icon(Icons.Filled.Lightbulb, contentDescription = null, modifier = Modifier.size(16.dp), tint = YellowAccent)
        Text(text = text, color = SubGray, fontSize = 12.sp)
    }
}

@Composable
private fun SmallChip(text: String) {
    // A cyan-tinted chip used on the suggestion card.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Cyan.copy(alpha = 0.10f))
            .border(1.dp, Cyan.copy(alpha = 0.30f), RoundedCornerShape(10.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Text(text = text, color = Cyan, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun DetailChip(text: String) {
    // A translucent white chip, which stays readable over the detail header's blue-to-purple
    // gradient.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp)
    ) {
        Text(text = text, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

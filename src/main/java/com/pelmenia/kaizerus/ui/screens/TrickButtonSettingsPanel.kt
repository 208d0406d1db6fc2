/*
 * Builds a Compose settings screen where the user picks an overlay shape, a palette colour and
 * three fractional values (size, opacity, stroke), then either toggles that shape as a system
 * overlay or saves it as a PNG. All state lives in remember-ed variables inside
 * TrickButtonSettingsPanel. StyleChip, TrickSliderRow and TrickCompactToggleButton hold no state
 * and only report clicks or new values through callbacks. Each time the show or export button is
 * tapped, the current values are packed into a fresh TrickExportConfig and handed to
 * TrickSystemOverlayController or TrickOverlayPngExporter. Because plain remember is used, every
 * value returns to its default when the panel leaves composition.
 */
package com.pelmenia.kaizerus.ui.screens

import android.widget.Toast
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Purple
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceGray
import com.pelmenia.kaizerus.util.TrickExportConfig
import com.pelmenia.kaizerus.util.TrickOverlayPngExporter
import com.pelmenia.kaizerus.util.TrickOverlayStyle
import com.pelmenia.kaizerus.util.TrickSystemOverlayController

/**
 * Trick overlay customizer UI (Style, Color, Adjust tabs + Show/Hide overlay button).
 */
@Composable
fun TrickButtonSettingsPanel(
    modifier: Modifier = Modifier,
    embedded: Boolean = false,
    onGoBack: () -> Unit = {},
) {
    // The Activity-level context is used for toasts and the permission request; overlay show and
    // hide calls get its applicationContext instead.
    val context = LocalContext.current
    // Gates only the gradient show/hide button. While false, a tap there only shows a toast, even
    // when the overlay is visible, so an overlay already on screen cannot be hidden from this
    // panel until the switch is turned back on.
    var trickButtonEnabled by remember { mutableStateOf(true) }
    var selectedStyle by remember { mutableStateOf(TrickOverlayStyle.Circle) }
    var selectedTab by remember { mutableStateOf(TrickSettingsTab.Style) }
    // Size, opacity and stroke are fractions in 0..1, matching TrickSliderRow's slider range. They
    // are passed unchanged into TrickExportConfig, which decides what they scale.
    var size by remember { mutableFloatStateOf(0.45f) }
    var opacity by remember { mutableFloatStateOf(0.9f) }
    var stroke by remember { mutableFloatStateOf(0.35f) }
    // Index into flatColors, not a colour value. The default of 1 selects the green entry.
    var selectedColorIndex by remember { mutableIntStateOf(1) }
    // Records only what this panel did through the controller and is never read back from it. It
    // starts false on every new composition, whatever the controller's actual state.
    var isVisible by remember { mutableStateOf(false) }

    // Kept in remember so the list and its order stay stable across recompositions.
    // selectedColorIndex and the indexOf lookup in the swatch grid both depend on that order.
    val flatColors =
        remember {
            listOf(
                TrickPaletteEntry("red", Color(0xFFFF0000)),
                TrickPaletteEntry("green", Color(0xFF00FF00)),
                TrickPaletteEntry("blue", Color(0xFF2196F3)),
                TrickPaletteEntry("purple", Color(0xFF9C27B0)),
                TrickPaletteEntry("orange", Color(0xFFFF9800)),
                TrickPaletteEntry("yellow", Color(0xFFFFEB3B)),
                TrickPaletteEntry("dark_red", Color(0xFF8B0000)),
                TrickPaletteEntry("pink", Color(0xFFFF4081)),
                TrickPaletteEntry("dark_green", Color(0xFF1B5E20)),
            )
        }
    // coerceIn keeps the lookup inside the nine entries, so an index of 12 would resolve to 8
    // (dark green) rather than throw. Swatch clicks only ever store valid indices.
    val selectedColor = flatColors[selectedColorIndex.coerceIn(0, flatColors.lastIndex)].color

    // statusBarsPadding keeps the header and controls below the status bar on the black
    // full-screen background.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(Color.Black)
                .statusBarsPadding(),
    ) {
        // When embedded is true, the header row with its back button is left out entirely, so
        // onGoBack is never invoked from this panel.
        if (!embedded) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier =
                        Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .trackedClickable(onClick = onGoBack),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(R.string.trick_settings_cd_back),
                        modifier = Modifier.size(22.dp),
                        tint = Color.White,
                    )
                }
                Text(
                    text = stringResource(R.string.trick_settings_title),
                    modifier = Modifier.padding(start = 8.dp),
                    color = Blue,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.8.sp,
                )
            }
        }

        // weight(1f) gives the scrolling area all the height left under the optional header.
        // verticalScroll lets the tab content and the action buttons extend past the screen.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 18.dp, vertical = 8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.trick_button_title),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Toggling only updates trickButtonEnabled. Nothing is shown or hidden until the
                // gradient button is tapped.
                Switch(
                    checked = trickButtonEnabled,
                    onCheckedChange = { trickButtonEnabled = it },
                    colors =
                        SwitchDefaults.colors(
                            checkedThumbColor = Color.Black,
                            checkedTrackColor = Blue,
                            uncheckedThumbColor = SubGray,
                            uncheckedTrackColor = SurfaceGray,
                            uncheckedBorderColor = SubGray,
                        ),
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Each tab button gets weight(1f), so the three share the row width equally with 6dp
            // gaps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                TrickCompactToggleButton(
                    label = stringResource(R.string.trick_style_section),
                    selected = selectedTab == TrickSettingsTab.Style,
                    onClick = { selectedTab = TrickSettingsTab.Style },
                    modifier = Modifier.weight(1f),
                )
                TrickCompactToggleButton(
                    label = stringResource(R.string.trick_color_section),
                    selected = selectedTab == TrickSettingsTab.Color,
                    onClick = { selectedTab = TrickSettingsTab.Color },
                    modifier = Modifier.weight(1f),
                )
                TrickCompactToggleButton(
                    label = stringResource(R.string.trick_action_adjust),
                    selected = selectedTab == TrickSettingsTab.Adjust,
                    onClick = { selectedTab = TrickSettingsTab.Adjust },
                    modifier = Modifier.weight(1f),
                )
            }

            // Only the selected tab's controls are composed. The values they edit live in the
            // parent's state, so switching tabs keeps every setting.
            when (selectedTab) {
                TrickSettingsTab.Style -> {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.trick_style_section),
                        color = Blue,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 1.sp,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Each chip draws a fixed white preview of its style. Tapping a chip only
                        // sets selectedStyle, and the chip whose style matches shows the
                        // highlighted border.
                        StyleChip(
                            style = TrickOverlayStyle.Circle,
                            selected = selectedStyle == TrickOverlayStyle.Circle,
                            onClick = { selectedStyle = TrickOverlayStyle.Circle },
                        )
                        StyleChip(
                            style = TrickOverlayStyle.Crosshair,
                            selected = selectedStyle == TrickOverlayStyle.Crosshair,
                            onClick = { selectedStyle = TrickOverlayStyle.Crosshair },
                        )
                        StyleChip(
                            style = TrickOverlayStyle.SquareFrame,
                            selected = selectedStyle == TrickOverlayStyle.SquareFrame,
                            onClick = { selectedStyle = TrickOverlayStyle.SquareFrame },
                        )
                        StyleChip(
                            style = TrickOverlayStyle.RoundedButton,
                            selected = selectedStyle == TrickOverlayStyle.RoundedButton,
                            onClick = { selectedStyle = TrickOverlayStyle.RoundedButton },
                        )
                    }
                }
                // Lists the nine palette entries as tappable circular swatches.
                TrickSettingsTab.Color -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    Text(
                        text = stringResource(R.string.trick_color_section),
                        color = Blue,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.sp,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Palette is laid out three swatches per row.
                    flatColors.chunked(3).forEach { rowColors ->
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 6.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The per-row index from forEachIndexed is ignored. The position in
                            // the full list is recovered with indexOf, so the first swatch of the
                            // second row ("purple") maps to 3. indexOf returns the first equal
                            // entry, which relies on the entries being distinct.
                            rowColors.forEachIndexed { _, entry ->
                                val globalIndex = flatColors.indexOf(entry)
                                val isSelected = selectedColorIndex == globalIndex

                                // A selected swatch gets a 3dp blue ring; others get a faint 1dp
                                // white ring. Tapping stores the global index, not the colour.
                                Box(
                                    modifier =
                                        Modifier
                                            .size(40.dp)
                                            .clip(CircleShape)
                                            .background(entry.color)
                                            .border(
                                                width = if (isSelected) 3.dp else 1.dp,
                                                color = if (isSelected) Blue else Color.White.copy(alpha = 0.25f),
                                                shape = CircleShape,
                                            ).trackedClickable { selectedColorIndex = globalIndex },
                                )
                            }
                        }
                    }
                }
                // The three sliders write straight into the parent state. While the overlay is
                // visible no controller call is made here, so changes only take effect on the next
                // show.
                TrickSettingsTab.Adjust -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    TrickSliderRow(
                        label = stringResource(R.string.trick_size),
                        value = size,
                        onValueChange = { size = it },
                    )
                    TrickSliderRow(
                        label = stringResource(R.string.trick_opacity),
                        value = opacity,
                        onValueChange = { opacity = it },
                    )
                    TrickSliderRow(
                        label = stringResource(R.string.trick_stroke),
                        value = stroke,
                        onValueChange = { stroke = it },
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // One button both shows and hides the overlay. The click handler checks conditions in
            // a fixed order: enabled switch, current visibility, overlay permission, then show.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(RoundedCornerShape(26.dp))
                        .background(Brush.horizontalGradient(listOf(Blue, Purple)))
                        .trackedClickable {
                            // Checked first, so a disabled switch blocks hiding as well as
                            // showing.
                            if (!trickButtonEnabled) {
                                Toast
                                    .makeText(
                                        context,
                                        context.getString(R.string.trick_show_disabled_toast),
                                        Toast.LENGTH_SHORT,
                                    ).show()
                                return@trackedClickable
                            }
                            // Hiding skips the permission check and needs no config. It resets
                            // isVisible regardless of what hide does internally.
                            if (isVisible) {
                                TrickSystemOverlayController.hide(context.applicationContext)
                                isVisible = false
                                return@trackedClickable
                            }
                            // The config captures the values at tap time. It is built before the
                            // permission check, but it is only used if permission is already
                            // granted.
                            val config = TrickExportConfig(selectedStyle, selectedColor, size, opacity, stroke)
                            // Without overlay permission, the panel sends the user to request it,
                            // shows a long toast and returns. isVisible stays false, so the user
                            // must tap again after granting.
                            if (!TrickSystemOverlayController.canDrawOverlays(context)) {
                                TrickSystemOverlayController.requestOverlayPermission(context)
                                Toast
                                    .makeText(
                                        context,
                                        context.getString(R.string.trick_overlay_permission_toast),
                                        Toast.LENGTH_LONG,
                                    ).show()
                                return@trackedClickable
                            }
                            // show reports success as a Boolean. Only true flips isVisible, so
                            // after a failure the button keeps its show label and can be retried.
                            if (TrickSystemOverlayController.show(context.applicationContext, config)) {
                                isVisible = true
                            } else {
                                Toast
                                    .makeText(
                                        context,
                                        context.getString(R.string.trick_overlay_failed_toast),
                                        Toast.LENGTH_SHORT,
                                    ).show()
                            }
                        },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is derived from isVisible alone, so it reads hide only after this
                // panel has shown the overlay successfully.
                Text(
                    text = stringResource(if (isVisible) R.string.trick_hide else R.string.trick_show),
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 1.3.sp,
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Saves the reticle as currently configured as a PNG, whether or not the overlay shows.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .border(1.dp, Blue, RoundedCornerShape(24.dp))
                        .trackedClickable {
                            // Builds the same config as the show path. exportToPictures returns a
                            // Result, and fold turns it into one toast text: on success the saved
                            // file's absolute path is formatted into the message, and on failure a
                            // fixed text is used.
                            val config = TrickExportConfig(selectedStyle, selectedColor, size, opacity, stroke)
                            val message =
                                TrickOverlayPngExporter.exportToPictures(context, config).fold(
                                    onSuccess = { context.getString(R.string.trick_saved_toast, it.absolutePath) },
                                    onFailure = { context.getString(R.string.trick_save_failed) },
                                )
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.trick_export_png),
                    color = Blue,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.sp,
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * Draws a 56dp tile with a white vector preview of one TrickOverlayStyle. The preview never uses
 * the selected palette colour; selection is shown only through a thicker blue border.
 */
@Composable
private fun StyleChip(
    style: TrickOverlayStyle,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val borderColor =
        if (selected) {
            Blue
        } else {
            Color.White.copy(alpha = 0.35f)
        }

    Box(
        modifier =
            Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(SurfaceGray)
                .border(if (selected) 2.dp else 1.dp, borderColor, RoundedCornerShape(14.dp))
                .trackedClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Inside the Canvas lambda, size is the DrawScope size, so w and h are both the 40dp
        // canvas in pixels. Every shape below is scaled from the smaller side and centred.
        Canvas(modifier = Modifier.size(40.dp)) {
            val strokeWidth = 2.2.dp.toPx()
            val w = size.width
            val h = size.height
            when (style) {
                TrickOverlayStyle.Circle -> {
                    // At 40dp the radius is 0.36 × 40 = 14.4dp, giving a ring about 29dp across
                    // inside the canvas.
                    drawCircle(
                        color = Color.White,
                        radius = w.coerceAtMost(h) * 0.36f,
                        style = Stroke(width = strokeWidth),
                    )
                }
                TrickOverlayStyle.Crosshair -> {
                    // center is the gap radius around the middle. The small ring uses 0.55 of it,
                    // so at 40dp the ring radius is about 4dp and the gap is 7.2dp, leaving space
                    // between the ring and the arms.
                    val center = w.coerceAtMost(h) * 0.18f
                    drawCircle(
                        color = Color.White,
                        radius = center * 0.55f,
                        style = Stroke(width = strokeWidth),
                    )
                    // Each arm runs from the gap (7.2dp out at 40dp) to 0.38 × 40 = 15.2dp from
                    // the centre. The four lines below draw the top, bottom, left and right arms
                    // in that order.
                    val arm = w.coerceAtMost(h) * 0.38f
                    drawLine(
                        color = Color.White,
                        start = Offset(w / 2, h / 2 - arm),
                        end = Offset(w / 2, h / 2 - center),
                        strokeWidth = strokeWidth,
                    )
                    drawLine(
                        color = Color.White,
                        start = Offset(w / 2, h / 2 + center),
                        end = Offset(w / 2, h / 2 + arm),
                        strokeWidth = strokeWidth,
                    )
                    drawLine(
                        color = Color.White,
                        start = Offset(w / 2 - arm, h / 2),
                        end = Offset(w / 2 - center, h / 2),
                        strokeWidth = strokeWidth,
                    )
                    drawLine(
                        color = Color.White,
                        start = Offset(w / 2 + center, h / 2),
                        end = Offset(w / 2 + arm, h / 2),
                        strokeWidth = strokeWidth,
                    )
                }
                TrickOverlayStyle.SquareFrame -> {
                    // The square side is 0.62 of the smaller dimension, 24.8dp at 40dp, and it is
                    // offset by half the leftover space on each axis to centre it.
                    val side = w.coerceAtMost(h) * 0.62f
                    drawRect(
                        color = Color.White,
                        topLeft = Offset((w - side) / 2, (h - side) / 2),
                        size = Size(side, side),
                        style = Stroke(width = strokeWidth),
                    )
                }
                TrickOverlayStyle.RoundedButton -> {
                    // The pill is scaled from width and height separately, 28.8 × 15.2dp at 40dp.
                    // A corner radius of half its height turns both ends into semicircles.
                    val ew = w * 0.72f
                    val eh = h * 0.38f
                    drawRoundRect(
                        color = Color.White,
                        topLeft = Offset((w - ew) / 2, (h - eh) / 2),
                        size = Size(ew, eh),
                        cornerRadius = CornerRadius(eh / 2f, eh / 2f),
                        style = Stroke(width = strokeWidth),
                    )
                }
            }
        }
    }
}

/**
 * A stateless labelled slider. The caller owns the value and updates it through onValueChange.
 */
@Composable
private fun TrickSliderRow(
    label: String,
    value: Float,
    onValueChange: (Float) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            // toInt truncates rather than rounds, so 0.456 shows as 45% and 0.999 as 99%; only
            // exactly 1 shows 100%.
            Text(
                text = "${(value * 100).toInt()}%",
                color = SubGray,
                fontSize = 12.sp,
            )
        }
        // The 0..1 range matches the fractional defaults in the panel, so stored values never
        // leave that range through this control.
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = 0f..1f,
        )
    }
}

/**
 * A fixed-height tab button whose colours, border width and text colour switch together on
 * selected.
 */
@Composable
private fun TrickCompactToggleButton(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val backgroundColor =
        if (selected) {
            Blue.copy(alpha = 0.22f)
        } else {
            SurfaceGray
        }
    val borderColor =
        if (selected) {
            Blue
        } else {
            Color.White.copy(alpha = 0.28f)
        }
    val textColor =
        if (selected) {
            Blue
        } else {
            Color.White
        }

    // The caller's modifier comes first in the chain, so a weight passed from the parent Row is
    // kept before the fixed 36dp height and the clip are applied.
    Box(
        modifier =
            modifier
                .height(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(backgroundColor)
                .border(if (selected) 2.dp else 1.dp, borderColor, RoundedCornerShape(10.dp))
                .trackedClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // maxLines = 1 keeps long translated labels from growing past the button's fixed 36dp
        // height.
        Text(
            text = label,
            color = textColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.4.sp,
            maxLines = 1,
        )
    }
}

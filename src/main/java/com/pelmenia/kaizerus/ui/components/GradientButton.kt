/*
 * Draws a fixed-height gradient call-to-action whose clicks go through trackedClickable.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Purple

/**
 * Full-width call-to-action: white text (and an optional leading icon) on a horizontal gradient.
 * A disabled button is drawn at half alpha and ignores clicks.
 */
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    colors: List<Color> = listOf(Blue, Purple),
    enabled: Boolean = true,
    cornerRadius: Dp = 16.dp
) {
    // Modifier order matters here. Alpha fades the whole button, and clip comes before background
    // so the gradient follows the rounded corners. The clickable comes after clip, so its bounds
    // are rounded too. Padding comes last, so it only insets the content. The caller's modifier is
    // applied first, so a width set by the caller sizes the whole button, while the height stays
    // fixed at 52dp.
    Row(
        modifier = modifier
            .height(52.dp)
            .alpha(if (enabled) 1f else 0.5f)
            .clip(RoundedCornerShape(cornerRadius))
            .background(Brush.horizontalGradient(colors))
            .trackedClickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no icon the text is centred alone. With an icon, the 20dp icon and an 8dp gap come
        // before the text, and the icon, gap and text are centred together.
        if (icon != null) {
            Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text = text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

/*
 * Draws one toggle row whose state lives with the caller. The whole padded row is the single click
 * target, and the Checkbox only mirrors the checked value it is given.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.BorderColor
import com.pelmenia.kaizerus.ui.theme.MutedGray

/**
 * A checkbox row: title and subtitle on the left, an optional [trailing] slot, then the checkbox.
 * A tap anywhere on the row (the box included) calls [onCheckedChange]; the caller flips [checked].
 */
@Composable
fun CheckRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: () -> Unit,
    accent: Color = Blue,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {}
) {
    // trackedClickable comes before padding, so the padded area is inside the target.
    // Role.Checkbox lets accessibility services announce the row as a checkbox.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .trackedClickable(role = Role.Checkbox, onClick = onCheckedChange)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the texts all the width left over after the trailing slot, spacer and
        // box, so a long title wraps instead of pushing them out.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            // An empty subtitle removes the second line entirely rather than leaving a blank gap.
            if (subtitle.isNotEmpty()) {
                Text(text = subtitle, color = MutedGray, fontSize = 11.sp)
            }
        }
        trailing()
        Spacer(Modifier.width(8.dp))
        // A null onCheckedChange gives the box no click handling of its own. A tap on the box
        // therefore falls to the row's handler, and the callback fires once, not twice.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = accent,
                uncheckedColor = BorderColor,
                checkmarkColor = Color.White
            )
        )
    }
}

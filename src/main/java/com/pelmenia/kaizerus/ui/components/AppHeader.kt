/*
 * Supplies a top bar with a back button and a title column, plus a small letter-spaced label for
 * section headings. The bar pads itself below the status bar, and weight(1f) gives the text column
 * all the width left after the button.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.ui.theme.mutedGray

@Composable
fun AppHeader(
    navController: NavController,
    title: String,
    subtitle: String = "",
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(start = 4.dp, top = 8.dp, end = 20.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // popBackStack returns false when there is nothing to pop, and that result is ignored
        // here.
        TrackedIconButton(onClick = { navController.popBackStack() }) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With Color.Unspecified, the title takes its color from the inherited text style or
            // content color.
            Text(text = title, color = Color.Unspecified, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // With the default empty subtitle, the second line is left out entirely rather than
            // shown blank.
            if (subtitle.isNotEmpty()) {
                Text(text = subtitle, color = mutedGray, fontSize = 11.sp)
            }
        }
    }
}

/**
 * The caller's modifier comes first and the 6dp vertical padding is added after it. The 1.8sp
 * letter spacing widens the small 10sp text.
 */
@Composable
fun SectionLabel(text: String, modifier: Modifier = Modifier, color: Color = mutedGray) {
    Text(
        text = text,
        modifier = modifier.padding(vertical = 6.dp),
        color = color,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 1.8.sp
    )
}

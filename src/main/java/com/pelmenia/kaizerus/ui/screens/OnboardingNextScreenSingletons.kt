/*
 * Collects the onboarding screen's close, back and sheet-handle visuals as object-held lambdas,
 * each created once; the two close icons share one vector and differ only in size and alpha.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Shared composable lambdas of the onboarding screen. */
internal object OnboardingNextScreenSingletons {
    /**
     * No size modifier, so it keeps the vector's own size; 85% white alpha dims it slightly, and
     * the null description leaves labeling to its button.
     */
    val closeIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                tint = Color.White.copy(alpha = 0.85f),
            )
        }

    /**
     * 18.dp at 75% alpha, a smaller and dimmer variant of closeIcon.
     */
    val smallCloseIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.White.copy(alpha = 0.75f),
            )
        }

    /**
     * Same white 22.dp auto-mirrored arrow as BoostScreenSingletons.backIcon.
     */
    val backIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color.White,
            )
        }

    /**
     * Padding comes first, so the spacing sits outside the 48 by 4 dp bar; RoundedCornerShape(99)
     * gives fully rounded ends, and clip precedes background so the faint fill takes that rounded
     * shape.
     */
    val sheetHandle: @Composable () -> Unit =
        {
            // Small rounded handle bar.
            Box(
                modifier =
                    Modifier
                        .padding(top = 10.dp, bottom = 4.dp)
                        .size(48.dp, 4.dp)
                        .clip(RoundedCornerShape(99))
                        .background(Color.White.copy(alpha = 0.12f)),
            )
        }
}

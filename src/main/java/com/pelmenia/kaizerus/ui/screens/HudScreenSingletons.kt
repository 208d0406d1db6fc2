/*
 * Gives the HUD screen one back-arrow icon lambda, built once in the object and shared by each
 * use.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Shared composable lambdas of the HUD screen. */
internal object HudScreenSingletons {
    /**
     * 22.dp, white, auto-mirrored for right-to-left text; a null contentDescription leaves the
     * label to whatever clickable hosts it.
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
}

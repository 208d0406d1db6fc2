/*
 * Keeps the recommended settings screen's back-arrow icon as one object-level lambda, created on
 * first access and reused afterwards.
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

/** Shared composable lambdas of the recommended settings screen. */
internal object RecommendedSettingsScreenSingletons {
    /**
     * 20.dp, smaller than the 22.dp arrow on most screens here; it is white and auto-mirrored, and
     * decorative because contentDescription is null.
     */
    val backIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White,
            )
        }
}

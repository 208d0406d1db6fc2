/*
 * Stores one back-arrow icon lambda in an object, so each caller passes the same instance rather
 * than building a new lambda on every composition.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composable lambdas of the boost plan ready screen. */
internal object BoostPlanReadyScreenSingletons {
    /**
     * Sized 20.dp and tinted BoostHeaderMuted; the null contentDescription makes it decorative, so
     * the enclosing button must carry the accessibility label.
     */
    val backIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = BoostHeaderMuted,
            )
        }
}

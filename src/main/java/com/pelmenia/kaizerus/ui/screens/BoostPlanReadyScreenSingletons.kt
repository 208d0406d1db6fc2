package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composable lambdas of the boost plan ready screen. */
internal object BoostPlanReadyScreenSingletons {
    /**
     * Decorative icon at 20dp: contentDescription is null, so screen readers skip it and the
     * meaning must come from nearby text.
     */
    val `lambda-21829415`: @Composable () -> Unit =
        {
            val sz = Modifier.size(20.dp)
            val tint = BoostHeaderMuted
            Icon(
                U5.c_2.x(),
                contentDescription = null,
                modifier = sz,
                tint = tint,
            )
        }
}

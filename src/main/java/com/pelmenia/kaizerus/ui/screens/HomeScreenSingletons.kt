/*
 * Wraps small home widgets, each given HomeProAccent, plus a whole HomeScreen in object-held
 * lambdas that are created once and reused.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

/** Shared composable lambdas of the home screen. */
internal object HomeScreenSingletons {
    val miniBars: @Composable () -> Unit =
        {
            MiniBars(HomeProAccent)
        }

    /**
     * rememberNavController creates a new controller remembered in this composition, so the
     * HomeScreen here is driven by its own controller, not one passed in from outside.
     */
    val homeScreenPreview: @Composable () -> Unit =
        {
            HomeScreen(rememberNavController())
        }

    val miniSparkline: @Composable () -> Unit =
        {
            MiniSparkline(
                HomeProAccent,
                Modifier
                    .fillMaxWidth()
                    .height(16.dp),
            )
        }

    /**
     * fillMaxWidth(0.72f) takes 72% of the parent's maximum width; the 0.75f argument is handed to
     * RamPill unchanged.
     */
    val ramPill: @Composable () -> Unit =
        {
            RamPill(
                HomeProAccent,
                0.75f,
                Modifier.fillMaxWidth(0.72f),
            )
        }
}

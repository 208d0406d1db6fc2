/*
 * Holds the token purchase placeholder screen's back-arrow icon as one reusable lambda inside an
 * object.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Shared composable lambdas of the token purchase placeholder screen. */
internal object TokenPurchasePlaceholderScreenSingletons {
    /**
     * No size modifier, so the arrow keeps the vector's intrinsic size rather than the explicit
     * 22.dp used on other screens.
     */
    val backIcon: @Composable () -> Unit =
        { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White) }
}

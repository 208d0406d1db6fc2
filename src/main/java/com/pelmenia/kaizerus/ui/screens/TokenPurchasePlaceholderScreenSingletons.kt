package com.pelmenia.kaizerus.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Shared composable lambdas of the token purchase placeholder screen. */
internal object TokenPurchasePlaceholderScreenSingletons {
    /**
     * No size modifier, so Icon uses its default size. A null contentDescription keeps it out of
     * screen reader output.
     */
    val `lambda--414065690`: @Composable () -> Unit =
        { Icon(imageVector = U5.c_2.x(), contentDescription = null, tint = h0.r_2.c) }
}

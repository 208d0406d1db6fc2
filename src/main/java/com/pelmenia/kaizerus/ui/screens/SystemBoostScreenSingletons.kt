package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composable lambdas of the system boost screen. */
internal object SystemBoostScreenSingletons {
    /**
     * Same lambda instance on every recomposition, since it is an object property. Screen readers
     * skip the icon.
     */
    val `lambda--1381457761`: @Composable () -> Unit =
        {
            val sz = Modifier.size(22.dp)
            val iconTint = h0.r_2.c
            Icon(
                imageVector = U5.c_2.x(),
                contentDescription = null,
                modifier = sz,
                tint = iconTint,
            )
        }
}

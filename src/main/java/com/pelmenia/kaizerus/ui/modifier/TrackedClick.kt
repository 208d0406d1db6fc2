package com.pelmenia.kaizerus.ui.modifier

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import com.pelmenia.kaizerus.ads.InterstitialClickCoordinator

/**
 * [clickable] que suma cada pulsación al contador global de interstitial.
 */
fun Modifier.trackedClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = composed {
    val context = LocalContext.current
    // Keyed on context and onClick, so a new callback or context rebuilds the wrapper instead of
    // running a stale one.
    val wrapped = remember(context, onClick) {
        {
            // The click is counted before onClick runs, so it is recorded ahead of whatever
            // onClick does.
            InterstitialClickCoordinator.recordClick(context)
            onClick()
        }
    }
    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = wrapped,
    )
}

/** Misma variante sin [MutableInteractionSource] explícito. */
fun Modifier.trackedClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = composed {
    val context = LocalContext.current
    // Same keys and order as above; this clickable gets no caller-supplied interaction source.
    val wrapped = remember(context, onClick) {
        {
            InterstitialClickCoordinator.recordClick(context)
            onClick()
        }
    }
    clickable(
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = wrapped,
    )
}

/*
 * Wraps a Material IconButton so that each enabled tap first reports to
 * InterstitialClickCoordinator with the composition's Context and only then runs the caller's
 * onClick, while modifier, enabled and content pass through unchanged.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.pelmenia.kaizerus.ads.InterstitialClickCoordinator

/**
 * [IconButton] whose click is counted towards the interstitial click counter before [onClick]
 * runs, like [com.pelmenia.kaizerus.ui.modifier.trackedClickable].
 */
@Composable
fun TrackedIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // The Context is captured here during composition, because composition locals cannot be read
    // from inside the click lambda.
    val context = LocalContext.current
    fun onTrackedClick() {
        InterstitialClickCoordinator.recordClick(context)
        onClick()
    }
    IconButton(onClick = { onTrackedClick() }, modifier = modifier, enabled = enabled, content = content)
}

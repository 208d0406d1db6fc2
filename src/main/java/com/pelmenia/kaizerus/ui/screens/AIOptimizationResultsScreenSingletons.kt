package com.pelmenia.kaizerus.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.theme.SubGray

/** Shared composable lambdas of the AI optimization results screen. */
internal object AIOptimizationResultsScreenSingletons {
    // Placeholder text of the chat input.
    val chatPlaceholder: @Composable () -> Unit =
        {
            Text(
                stringResource(R.string.ai_chat_placeholder),
                color = SubGray,
            )
        }
}

package com.pelmenia.kaizerus.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.pelmenia.kaizerus.ui.components.TrackedIconButton

private class GameProfilesClearButton(
    private val query: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Blank or whitespace-only queries show no button at all.
        if (query.value.isBlank()) return
        // remember has no key, so the lambda keeps the query captured on first composition.
        TrackedIconButton(onClick = remember { { clearQuery(query) } }) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }

    private fun clearQuery(query: MutableState<String>) {
        query.value = ""
    }
}

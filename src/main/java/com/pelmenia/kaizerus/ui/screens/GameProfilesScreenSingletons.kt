/*
 * Holds the game profiles screen's icons and search hint as object-level lambdas, each built once
 * and reused; the MutedGray ones share one tint, while the white ones match the back arrow.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.theme.MutedGray

/** Shared composable lambdas of the game profiles screen. */
internal object GameProfilesScreenSingletons {
    /**
     * White 22.dp auto-mirrored arrow; its null description leaves the accessibility label to the
     * clickable that wraps it.
     */
    val backIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color.White,
            )
        }

    /**
     * 18.dp Search glyph in MutedGray, the same tint as searchHint and clearIcon, so these three
     * read as one muted group.
     */
    val searchFieldIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MutedGray,
            )
        }

    /** Hint text of the search field. */
    val searchHint: @Composable () -> Unit =
        {
            Text(
                stringResource(R.string.gp_search_hint),
                color = MutedGray,
            )
        }

    /**
     * No size modifier, so it draws at the vector's own size; decorative, so whatever button
     * triggers clearing needs the label.
     */
    val clearIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Clear,
                contentDescription = null,
                tint = MutedGray,
            )
        }

    /**
     * Same Search vector as searchFieldIcon but 22.dp and white, the size and tint of backIcon, so
     * it pairs visually with the back arrow.
     */
    val searchIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color.White,
            )
        }
}

package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Memory
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.components.RowDivider

/** Shared composable lambdas of the battery cooler screen. */
internal object BatteryCoolerScreenSingletons {
    // Card content listing the causes of battery heat.
    val heatCausesContent: @Composable ColumnScope.() -> Unit =
        {
            CauseRow(
                Icons.Filled.Apps,
                stringResource(R.string.battery_cause_bg),
            )
            RowDivider()
            CauseRow(
                Icons.Filled.Memory,
                stringResource(R.string.battery_cause_cpu),
            )
        }
}

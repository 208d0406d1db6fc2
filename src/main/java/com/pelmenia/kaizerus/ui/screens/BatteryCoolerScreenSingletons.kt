package com.pelmenia.kaizerus.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.components.RowDivider

/** Shared composable lambdas of the battery cooler screen. */
internal object BatteryCoolerScreenSingletons {
    // Card content listing the causes of battery heat.
    val `lambda-369707813`: @Composable B.B_2.() -> Unit =
        {
            CauseRow(
                a.a_2.o(),
                stringResource(R.string.battery_cause_bg),
            )
            RowDivider()
            CauseRow(
                d3.b_2.F(),
                stringResource(R.string.battery_cause_cpu),
            )
        }
}

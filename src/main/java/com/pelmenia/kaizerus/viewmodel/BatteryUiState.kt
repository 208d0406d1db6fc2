/*
 * Immutable snapshot of the battery screen: temperature (default 39), its label, cooling progress,
 * result visibility and three checkbox flags, checked by default.
 */
package com.pelmenia.kaizerus.viewmodel

data class BatteryUiState(
    val temperature: Int = 39,
    val statusLabel: String = "",
    val isCooling: Boolean = false,
    val coolStage: Int = 0,
    val showResult: Boolean = false,
    val bgAppChecked: Boolean = true,
    val brightnessChecked: Boolean = true,
    val perfChecked: Boolean = true
)

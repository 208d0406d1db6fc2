/*
 * Snapshot of the boost screen: scan progress, stage and its label, result visibility, and start
 * and end FPS-increase values.
 */
package com.pelmenia.kaizerus.viewmodel

data class BoostUiState(
    val isBoosting: Boolean = false,
    val scanProgress: Float = 0f,
    val currentStage: Int = 0,
    val stageLabel: String = "",
    val showResult: Boolean = false,
    val fpsIncreaseStart: Int = 0,
    val fpsIncreaseEnd: Int = 0
)

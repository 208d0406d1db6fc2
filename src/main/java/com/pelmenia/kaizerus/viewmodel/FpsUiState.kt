/*
 * Immutable FPS screen snapshot; each update replaces it whole through copy().
 */
package com.pelmenia.kaizerus.viewmodel

/**
 * Default history holds 40 samples cycling 60 to 79, so index 25 gives 65.
 */
data class FpsUiState(
    val currentFps: Int       = 90,
    val history: List<Int>    = List(40) { 60 + (it % 20) },
    val status: String        = "",
    val hasOptimized: Boolean = false,
    val isOptimizing: Boolean = false,
    val optimizeStage: Int    = 0,
    val showResult: Boolean   = false,
    val resultFps: Int        = 0,
    val fpsIncreaseStart: Int = 0,
    val fpsIncreaseEnd: Int   = 0,
)

/*
 * Immutable network screen snapshot, built like FpsUiState but around ping.
 */
package com.pelmenia.kaizerus.viewmodel

/**
 * Default history holds 40 pings cycling 15 to 44, so index 35 gives 20.
 */
data class NetworkUiState(
    val currentPing: Int   = 15,
    val history: List<Int> = List(40) { 15 + (it % 30) },
    val status: String     = "",
    val jitter: Int        = 3,
    val packetLoss: Float  = 0f,
    val connectionLabel: String = "",
    val isOptimizing: Boolean   = false,
    val optimizeStage: Int      = 0,
    val showResult: Boolean     = false,
)

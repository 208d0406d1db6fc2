/*
 * This is the immutable snapshot the cache screen renders. The defaults are fixed sample sizes in
 * GB and MB, with all three categories checked and no clean running.
 */
package com.pelmenia.kaizerus.viewmodel

data class CacheUiState(
    val usedGb: Float = 48f,
    val freeGb: Float = 16f,
    val totalGb: Float = 64f,
    val junkMb: Int = 245,
    val cacheMb: Int = 120,
    val tempMb: Int = 80,
    val logsMb: Int = 45,
    val cacheChecked: Boolean = true,
    val tempChecked: Boolean = true,
    val logsChecked: Boolean = true,
    val isCleaning: Boolean = false,
    val cleanStage: Int = 0,
    val showResult: Boolean = false,
    val cleanComplete: Boolean = false
)

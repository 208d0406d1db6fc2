package com.pelmenia.kaizerus.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Runs the fixing sequence: steps through the stages, then applies the new
 * metrics and shows the result.
 */
suspend fun runStabilizerFixSequence(
    stages: List<String>,
    isFixing: MutableState<Boolean>,
    fixStage: MutableIntState,
    baseline: MutableIntState,
    lastPing: MutableIntState,
    ping: MutableIntState,
    packetLoss: MutableFloatState,
    jitterMs: MutableIntState,
    showResult: MutableState<Boolean>
) {
    // Start fixing at the first stage
    isFixing.value = true
    fixStage.intValue = 0

    // Step through the stages
    for (i in stages.indices) {
        fixStage.intValue = i
        delay(1700)
    }

    // Apply the new metrics
    baseline.intValue = (20..32).random()
    lastPing.intValue = (18..34).random()
    ping.intValue = lastPing.intValue
    packetLoss.floatValue = 0f
    jitterMs.intValue = (2..6).random()

    // Finish fixing, then show the result
    isFixing.value = false
    showResult.value = true
}

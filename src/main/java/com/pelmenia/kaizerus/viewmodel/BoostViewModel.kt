/*
 * Drives a timed boost sequence for the UI. startBoost advances progress over 100 ticks of 60 ms
 * and maps each tick to a label from the boost_scan_stages array. It then publishes a random FPS
 * gain range with showResult set. Every update writes a full BoostUiState copy into one
 * MutableStateFlow, which is exposed read-only as state. dismissResult replaces the whole state
 * with a fresh ready state, which clears progress and result.
 */
package com.pelmenia.kaizerus.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelmenia.kaizerus.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.random.nextInt

class BoostViewModel(application: Application) : AndroidViewModel(application) {
    private val app = application
    /**
     * This array is read once at construction. startBoost reads index 0 directly, so the array
     * needs at least one entry or that read throws.
     */
    private val scanStages = application.resources.getStringArray(R.array.boost_scan_stages).toList()

    private val _state = MutableStateFlow(BoostUiState(stageLabel = application.getString(R.string.boost_ready)))
    val state: StateFlow<BoostUiState> = _state

    // Returns a random FPS gain range: a base of 1..4 and a top 2 or 3 higher
    private fun generateFpsImprovement(): Pair<Int, Int> {
        val base = Random.nextInt(1..4)
        val bonus = listOf(2, 3).random()
        return base to (base + bonus)
    }

    fun dismissResult() {
        _state.value = BoostUiState(stageLabel = app.getString(R.string.boost_ready))
    }

    fun startBoost() {
        viewModelScope.launch {
            _state.value = BoostUiState(isBoosting = true, scanProgress = 0f, stageLabel = scanStages[0])
            repeat(100) { i ->
                delay(60)
                val p = (i + 1).toFloat() / 100f
                // Map the progress onto the list of scan stages
                val idx = (p * scanStages.size).toInt().coerceIn(0, scanStages.lastIndex)
                _state.value = _state.value.copy(
                    scanProgress = p,
                    currentStage = idx,
                    stageLabel = scanStages[idx]
                )
            }
            val (fpsMin, fpsMax) = generateFpsImprovement()
            _state.value = _state.value.copy(
                isBoosting = false,
                showResult = true,
                scanProgress = 1f,
                fpsIncreaseStart = fpsMin,
                fpsIncreaseEnd = fpsMax
            )
        }
    }
}

/*
 * Drives the FPS screen from one MutableStateFlow of FpsUiState. A loop started at construction
 * writes a random reading every second. startOptimize steps optimizeStage through the stage texts,
 * then writes a random result. The loop skips its writes while isOptimizing is set.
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

class FpsViewModel(application: Application) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(
        FpsUiState(
            status = application.getString(R.string.fps_status_needs_opt)
        )
    )
    /**
     * Read-only view of _state for the UI; only this class writes it.
     */
    val state: StateFlow<FpsUiState> = _state

    // Stage texts come from the "fps_optimize_stages" string-array resource;
    // .toList() converts it to a Kotlin List<String> for indexed access.
    val stageTexts: List<String> = application.resources
        .getStringArray(R.array.fps_optimize_stages)
        .toList()

    /**
     * Returns a random range whose start is 2 to 5 and whose end is 2 or 3 above it, e.g. 4 and 7.
     */
    private fun generateFpsImprovement(): Pair<Int, Int> {
        val startAdd = (2..5).random()
        val endAdd   = startAdd + listOf(2, 3).random()
        return Pair(startAdd, endAdd)
    }

    init { startLiveFps() }

    private fun startLiveFps() {
        viewModelScope.launch {
            while (true) {
                delay(1_000)
                // Skipping while optimizing leaves the history and status untouched until
                // startOptimize finishes.
                if (!_state.value.isOptimizing) {
                    val fps = (78..95).random()
                    // Slide the history window: drop the oldest sample, append the newest.
                    val newHistory = _state.value.history.drop(1) + fps
                    // Status follows hasOptimized, which only startOptimize sets and nothing here
                    // clears.
                    val newStatus  = if (_state.value.hasOptimized)
                            getApplication<Application>().getString(R.string.fps_status_smooth)
                        else
                            getApplication<Application>().getString(R.string.fps_status_needs_opt)
                    _state.value = _state.value.copy(
                        currentFps = fps,
                        history    = newHistory,
                        status     = newStatus
                    )
                }
            }
        }
    }

    /**
     * Each stage lasts 1.7 s, so three stage texts take 5.1 s before the result is written.
     */
    fun startOptimize() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isOptimizing = true, optimizeStage = 0)
            // An empty stage array goes straight to the result.
            repeat(stageTexts.size) { index ->
                _state.value = _state.value.copy(optimizeStage = index)
                delay(1_700)
            }
            val finalFps = (95..120).random()
            val (startAdd, endAdd) = generateFpsImprovement()
            val newStatus = getApplication<Application>().getString(R.string.fps_status_smooth)
            // One assignment clears isOptimizing and sets the result together.
            _state.value = _state.value.copy(
                isOptimizing     = false,
                hasOptimized     = true,
                status           = newStatus,
                showResult       = true,
                resultFps        = finalFps,
                fpsIncreaseStart = startAdd,
                fpsIncreaseEnd   = endAdd
            )
        }
    }

    /**
     * Hides only the result; hasOptimized and the result values stay.
     */
    fun dismissResult() {
        _state.value = _state.value.copy(showResult = false)
    }
}

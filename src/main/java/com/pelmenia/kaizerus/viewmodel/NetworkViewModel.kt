/*
 * Simulates network quality for a screen. A coroutine started at init writes a random ping, jitter
 * and loss into the StateFlow once a second. Each written state passes through withLabels, so the
 * status and connection texts match its numbers. startOptimize steps optimizeStage through the
 * stage strings, then sets the optimized flag, and later live samples come from the lower ranges.
 * The loop skips samples while a run is optimising, and dismissResult only clears the result flag.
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

class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(NetworkUiState())
    val state: StateFlow<NetworkUiState> = _state

    /**
     * Its size sets how many stages a run has; an empty array makes the run finish at once.
     */
    val stageTexts: List<String> = application.resources
        .getStringArray(R.array.network_optimize_stages)
        .toList()

    // Once an optimize run has finished, live pings are drawn from a lower, narrower range.
    private var optimized = false

    init {
        // Labels the default state so the first emission already carries texts, instead of waiting
        // a second for a sample.
        _state.value = withLabels(_state.value)
        startLivePing()
    }

    private fun startLivePing() {
        viewModelScope.launch {
            // Ends only when viewModelScope is cancelled as the ViewModel is cleared; delay is
            // where that cancellation takes effect.
            while (true) {
                delay(1_000)
                // Samples pause while optimising, as on the FPS screen.
                if (!_state.value.isOptimizing) {
                    val ping   = if (optimized) (12..24).random() else (28..70).random()
                    val jitter = if (optimized) (1..3).random() else (4..14).random()
                    // Loss appears only before optimising, at a ping of 55 or more and on one draw
                    // in four. For example, ping 60 with a 0 draw gives 1.5, which labels the
                    // connection unstable.
                    val loss   = if (!optimized && ping >= 55 && (0..3).random() == 0) 1.5f else 0f
                    _state.value = withLabels(
                        _state.value.copy(
                            currentPing = ping,
                            history     = _state.value.history.drop(1) + ping,
                            jitter      = jitter,
                            packetLoss  = loss
                        )
                    )
                }
            }
        }
    }

    // Status follows the ping (25 and 55 ms thresholds); the connection label also weighs loss
    // and jitter.
    private fun withLabels(s: NetworkUiState): NetworkUiState {
        val app = getApplication<Application>()
        // For example, ping 40 with jitter 12 and no loss gives a moderate status but a poor
        // connection, because the jitter is over 10.
        val status = when {
            s.currentPing <= 25 -> app.getString(R.string.net_quality_stable)
            s.currentPing <= 55 -> app.getString(R.string.net_quality_moderate)
            else                -> app.getString(R.string.net_quality_high)
        }
        val connection = when {
            s.packetLoss > 0f   -> app.getString(R.string.net_conn_unstable)
            s.currentPing <= 25 -> app.getString(R.string.net_conn_optimal)
            s.currentPing <= 55 && s.jitter <= 10 -> app.getString(R.string.net_conn_fair)
            else                -> app.getString(R.string.net_conn_poor)
        }
        return s.copy(status = status, connectionLabel = connection)
    }

    /**
     * The run takes stageTexts.size × 1.7 s, then the ping drops into the optimised range.
     */
    fun startOptimize() {
        viewModelScope.launch {
            // Stage 0 is set together with the flag so the UI never shows a stage left over from
            // an earlier run.
            _state.value = _state.value.copy(isOptimizing = true, optimizeStage = 0)
            repeat(stageTexts.size) { index ->
                _state.value = _state.value.copy(optimizeStage = index)
                delay(1_700)
            }
            // Never reset, so live samples stay in the optimised ranges for the rest of the
            // ViewModel's life.
            optimized = true
            val ping = (12..24).random()
            _state.value = withLabels(
                _state.value.copy(
                    isOptimizing = false,
                    showResult   = true,
                    currentPing  = ping,
                    history      = _state.value.history.drop(1) + ping,
                    jitter       = (1..3).random(),
                    packetLoss   = 0f
                )
            )
        }
    }

    fun dismissResult() {
        _state.value = _state.value.copy(showResult = false)
    }
}

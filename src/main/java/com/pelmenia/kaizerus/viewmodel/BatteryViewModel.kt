/*
 * Drives the battery screen through one StateFlow of BatteryUiState. startCool steps coolStage
 * through each battery_cool_stages entry every 1.7 seconds and then raises showResult.
 * dismissResult hides the result and counts temperature down to 34, relabelling it on each tick.
 * The toggles flip the checkbox flags. Every change replaces the state with a copy, so observers
 * always see one whole snapshot.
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

class BatteryViewModel(application: Application) : AndroidViewModel(application) {
    private val app = application

    val stageTexts: List<String> = application.resources
        .getStringArray(R.array.battery_cool_stages)
        .toList()

    private val _state = MutableStateFlow(
        BatteryUiState(statusLabel = application.getString(R.string.battery_status_warm))
    )
    val state: StateFlow<BatteryUiState> = _state

    fun startCool() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isCooling = true, coolStage = 0)
            // With an empty stage array the loop does nothing, and the result shows at once.
            repeat(stageTexts.size) { i ->
                _state.value = _state.value.copy(coolStage = i)
                delay(1700)
            }
            _state.value = _state.value.copy(isCooling = false, showResult = true)
        }
    }

    fun dismissResult() {
        viewModelScope.launch {
            _state.value = _state.value.copy(showResult = false)
            // The temperature is read once. From the default 39 this gives 38 down to 34, five
            // ticks of 120 ms each.
            var t = _state.value.temperature
            // Count the temperature down one degree per tick until it reaches 34
            while (t > 34) {
                delay(120)
                t--
                _state.value = _state.value.copy(
                    temperature = t,
                    statusLabel = when {
                        // Only 35 and 34 read as cool. 36 to 42 stay warm, so from 39 the label
                        // changes only on the last two ticks.
                        t <= 35 -> app.getString(R.string.battery_status_cool)
                        t <= 42 -> app.getString(R.string.battery_status_warm)
                        else -> app.getString(R.string.battery_status_hot)
                    }
                )
            }
        }
    }

    fun toggleBg() {
        _state.value = _state.value.copy(bgAppChecked = !_state.value.bgAppChecked)
    }

    fun toggleBrightness() {
        _state.value = _state.value.copy(brightnessChecked = !_state.value.brightnessChecked)
    }

    fun togglePerf() {
        _state.value = _state.value.copy(perfChecked = !_state.value.perfChecked)
    }
}

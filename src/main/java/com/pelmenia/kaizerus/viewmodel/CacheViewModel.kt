/*
 * Runs a timed cleaning sequence over the cache_clean_stages strings and keeps the checkbox flags,
 * all in one CacheUiState flow. startClean sets cleanStage once per stage text and pauses 1.7 s on
 * each, then raises showResult. dismissResult hides the result and marks cleanComplete. The
 * toggles only flip their flags, because the stage loop never reads them.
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

class CacheViewModel(application: Application) : AndroidViewModel(application) {
    private val _state = MutableStateFlow(CacheUiState())
    val state: StateFlow<CacheUiState> = _state
    val stageTexts = application.resources.getStringArray(R.array.cache_clean_stages).toList()

    fun dismissResult() {
        _state.value = _state.value.copy(showResult = false, cleanComplete = true)
    }

    fun startClean() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isCleaning = true, cleanStage = 0)
            for (i in stageTexts.indices) {
                _state.value = _state.value.copy(cleanStage = i)
                // The delay comes after the stage is set, so the last stage stays visible for 1.7
                // s before the result appears. With four stages the sequence takes 6.8 s.
                delay(1700)
            }
            _state.value = _state.value.copy(isCleaning = false, showResult = true)
        }
    }

    fun toggleCache() {
        _state.value = _state.value.copy(cacheChecked = !_state.value.cacheChecked)
    }

    fun toggleLogs() {
        _state.value = _state.value.copy(logsChecked = !_state.value.logsChecked)
    }

    fun toggleTemp() {
        _state.value = _state.value.copy(tempChecked = !_state.value.tempChecked)
    }
}

package com.pelmenia.kaizerus.ui.screens

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class OptimizeTabDisposable(
    private val scope: DisposableEffectScope,
    private val appContext: Context,
    private val receiver: BatteryLevelReceiver,
) : DisposableEffectResult {
    override fun dispose() {
        // unregisterReceiver throws if the receiver is not registered; runCatching swallows that
        // so disposal never fails.
        runCatching {
            appContext.unregisterReceiver(receiver)
        }
    }
}

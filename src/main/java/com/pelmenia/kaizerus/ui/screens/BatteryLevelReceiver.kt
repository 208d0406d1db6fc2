package com.pelmenia.kaizerus.ui.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.compose.runtime.MutableIntState

/** Actualiza el porcentaje de batería (0–100) con [Intent.ACTION_BATTERY_CHANGED]. */
internal class BatteryLevelReceiver(
    private val batteryPercent: MutableIntState,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != Intent.ACTION_BATTERY_CHANGED) return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Missing extras default to -1, and a zero scale would divide by zero, so both leave the
        // value unchanged.
        if (level < 0 || scale <= 0) return
        // Example: level 37, scale 50 gives 74; the float result is truncated, then clamped to
        // 0–100.
        batteryPercent.intValue = ((level * 100f / scale).toInt()).coerceIn(0, 100)
    }
}

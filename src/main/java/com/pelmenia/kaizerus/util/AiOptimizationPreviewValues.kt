/*
 * Turns device facts into three display strings backed by pseudo-random values that repeat on the
 * same device. compute gathers screen metrics, Build fields, SDK level and total memory.
 * stableSeed hashes them into a seed for java.util.Random. The draws are then formatted in a fixed
 * order, so reordering or adding a draw changes every later value.
 */
package com.pelmenia.kaizerus.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.util.Random

object AiOptimizationPreviewValues {

    private fun stableSeed(
        stableId: String,
        totalMem: Long,
        w: Int,
        h: Int,
        dpi: Int,
        sdk: Int,
    ): Long {
        // djb2 hash of the device description
        var acc = 5381L
        // Long arithmetic wraps silently on overflow, so a long id just keeps mixing into the
        // hash.
        for (ch in stableId) {
            acc = (acc * 33L) + ch.code.toLong()
        }
        // Folds the high 32 bits of the memory size into the low ones.
        val memFold = totalMem xor (totalMem ushr 32)
        val dispFold = (w.toLong() shl 16) xor (h.toLong() shl 1) xor (dpi.toLong() shl 24)
        val mixed = memFold xor acc xor dispFold xor sdk.toLong()
        return kotlin.math.abs(mixed)
    }

    fun compute(context: Context): AiOptimizationPreviewDisplay {
        val dm = context.resources.displayMetrics
        val w = dm.widthPixels
        val h = dm.heightPixels
        val dpi = dm.densityDpi

        val manufacturer = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        val device = Build.DEVICE.orEmpty()
        val brand = Build.BRAND.orEmpty()
        val sdk = Build.VERSION.SDK_INT

        // Memory falls back to 0 when the service is missing or the read throws.
        val totalMem = runCatching {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            if (am == null) 0L else {
                val memInfo = ActivityManager.MemoryInfo()
                am.getMemoryInfo(memInfo)
                memInfo.totalMem
            }
        }.getOrDefault(0L)

        val stableId = listOf(manufacturer, model, device, brand, sdk.toString(), w.toString(), h.toString(), dpi.toString(), totalMem.toString())
            .joinToString("|")

        val seed = stableSeed(stableId, totalMem, w, h, dpi, sdk)
        val rng = Random(seed)

        // nextInt(26) returns 0..25, so a draw of 12 gives 32, shown as 32% (Low), while 13 gives
        // 33% (Medium).
        val pointerPercent = 20 + rng.nextInt(26) // 20..45
        val pointerHighlight = "$pointerPercent% (${if (pointerPercent <= 32) "Low" else "Medium"})"

        // nextInt(231) returns 0..230, so a draw of 0 shows 390.
        val minWidthDpi = 390 + rng.nextInt(231) // 390..620
        val minWidthDpiHighlight = "$minWidthDpi"

        val touchOptions = listOf(
            "Short" to "0.5s",
            "Medium" to "0.8s",
            "Long" to "1.2s",
        )
        val touchPick = touchOptions[rng.nextInt(touchOptions.size)]
        val touchHighlight = "${touchPick.first} (${touchPick.second})"

        return AiOptimizationPreviewDisplay(
            pointerHighlight = pointerHighlight,
            minWidthDpiHighlight = minWidthDpiHighlight,
            touchHighlight = touchHighlight,
        )
    }
}

/*
 * Renders one reticle shape from a TrickExportConfig onto a transparent square bitmap and writes
 * it as a timestamped PNG file. The stroke, alpha and radius formulas match
 * TrickReticleOverlayView, so the saved image looks like the live overlay. Every failure, from a
 * storage or bitmap error to a failed compress, comes back as a failed Result rather than a thrown
 * exception.
 */
package com.pelmenia.kaizerus.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.os.Environment
import androidx.compose.ui.graphics.toArgb
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

object TrickOverlayPngExporter {
  /**
   * Saves a transparent PNG reticle image into the app-specific external Pictures directory
   * (or the internal files directory) and returns the file.
   */
  fun exportToPictures(context: Context, config: TrickExportConfig): Result<File> {
    return runCatching {
      // getExternalFilesDir returns null when external storage is unavailable, so internal app
      // storage is the fallback and no storage permission is needed either way.
      val outDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
      if (!outDir.exists()) outDir.mkdirs()

      val base = 256
      val extra = (512f * config.size).toInt()
      // The bitmap side grows with size and is clamped: size 0 gives 256 px, 0.5 gives 256 + 256 =
      // 512 px, and 1.5 or more is capped at 1024 px.
      val size = (base + extra).coerceIn(256, 1024)

      val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

      // Stroke 0 gives 2 px and stroke 1 gives 20 px; the clamp caps it at 24 px.
      val strokePx = (2f + 18f * config.stroke).coerceIn(2f, 24f)
      // The opacity scales the color's own alpha. The 0.04 floor keeps a zero opacity from
      // producing an invisible image, e.g. alpha 1 × opacity 0.5 gives 0.5, but opacity 0 gives
      // 0.04.
      val a = (config.color.alpha * config.opacity).coerceIn(0.04f, 1f)
      val strokeColor: Int = config.color.copy(alpha = a).toArgb()

      val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokePx
        color = strokeColor
      }

      val cx = size / 2f
      val cy = size / 2f
      val maxR = min(cx, cy)
      // The radius is a fraction of half the bitmap side: with size 0.5 on a 512 px bitmap, maxR
      // is 256 and radius is 256 × 0.44 = 112.64 px.
      val radius = maxR * (0.28f + 0.32f * config.size)

      when (config.style) {
        TrickOverlayStyle.Circle -> {
          canvas.drawCircle(cx, cy, radius, paint)
        }
        TrickOverlayStyle.SquareFrame -> {
          // The right and bottom edges reduce to cx + radius and cy + radius, a square of side 2 ×
          // radius centred on the bitmap.
          canvas.drawRect(cx - radius, cy - radius, cx - radius + radius * 2f, cy - radius + radius * 2f, paint)
        }
        TrickOverlayStyle.Crosshair -> {
          // Small ring + crosshair lines (leaving a gap in the center).
          canvas.drawCircle(cx, cy, radius * 0.35f, paint)
          val len = radius * 1.1f
          val gap = radius * 0.45f
          canvas.drawLine(cx, cy - len, cx, cy - gap, paint)
          canvas.drawLine(cx, cy + gap, cx, cy + len, paint)
          canvas.drawLine(cx - len, cy, cx - gap, cy, paint)
          canvas.drawLine(cx + gap, cy, cx + len, cy, paint)
        }
        TrickOverlayStyle.RoundedButton -> {
          val w = radius * 2.2f
          val h = radius * 0.95f
          val left = cx - w / 2f
          val top = cy - h / 2f
          val right = cx + w / 2f
          val bottom = cy + h / 2f
          // A corner radius of half the height makes both short ends fully round, giving a pill
          // shape 2.2 × radius wide.
          val r = h / 2f
          canvas.drawRoundRect(RectF(left, top, right, bottom), r, r, paint)
        }
      }

      // The millisecond timestamp gives each export its own file name, so earlier exports are not
      // overwritten.
      val outFile = File(outDir, "trick_overlay_${System.currentTimeMillis()}.png")
      FileOutputStream(outFile).use { fos ->
        val ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        if (!ok) error("PNG compress failed")
      }
      bitmap.recycle()
      outFile
    }
  }
}

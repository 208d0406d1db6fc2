/*
 * A transparent View that draws the same reticle shapes as the PNG exporter, sized to its own
 * bounds instead of a fixed bitmap. TrickSystemOverlayController creates it and uses it as the
 * content of the floating overlay window. Every onDraw recomputes the paint and geometry from the
 * immutable config, so changing the look means building a new view with a new config.
 */
package com.pelmenia.kaizerus.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.compose.ui.graphics.toArgb
import kotlin.math.min

internal class TrickReticleOverlayView(
  context: Context,
  private val config: TrickExportConfig
) : View(context) {

  init {
    setBackgroundColor(Color.TRANSPARENT)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val w = width.toFloat()
    val h = height.toFloat()
    // Before layout, or when the view has zero size, there is nothing to draw, and the radius math
    // would produce degenerate shapes.
    if (w <= 0f || h <= 0f) return

    val strokePx = (2f + 18f * config.stroke).coerceIn(2f, 24f)
    val alpha = config.color.alpha
    // Uses the same 0.04 alpha floor as the exporter, so a zero opacity still leaves a faint
    // outline.
    val a = (config.opacity * alpha).coerceIn(0.04f, 1f)
    val strokeColor: Int = config.color.copy(alpha = a).toArgb()

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.STROKE
      strokeWidth = strokePx
      color = strokeColor
    }

    val cx = w / 2f
    val cy = h / 2f
    val maxR = min(cx, cy)
    // The radius is based on the smaller half-dimension so each shape fits inside a non-square
    // view. For a 400 × 300 px view, maxR is 150, and size 1 gives radius 150 × 0.6 = 90 px.
    val radius = maxR * (0.28f + 0.32f * config.size)

    when (config.style) {
      TrickOverlayStyle.Circle -> {
        canvas.drawCircle(cx, cy, radius, paint)
      }
      TrickOverlayStyle.SquareFrame -> {
        canvas.drawRect(cx - radius, cy - radius, cx - radius + radius * 2f, cy - radius + radius * 2f, paint)
      }
      TrickOverlayStyle.Crosshair -> {
        canvas.drawCircle(cx, cy, radius * 0.35f, paint)
        val len = radius * 1.1f
        // Each arm runs from 0.45 × radius to 1.1 × radius out from the centre. The inner end sits
        // just outside the 0.35 × radius ring, so the centre stays clear.
        val gap = radius * 0.45f
        canvas.drawLine(cx, cy - len, cx, cy - gap, paint)
        canvas.drawLine(cx, cy + gap, cx, cy + len, paint)
        canvas.drawLine(cx - len, cy, cx - gap, cy, paint)
        canvas.drawLine(cx + gap, cy, cx + len, cy, paint)
      }
      TrickOverlayStyle.RoundedButton -> {
        val bw = radius * 2.2f
        val bh = radius * 0.95f
        val left = cx - bw / 2f
        val top = cy - bh / 2f
        val right = cx + bw / 2f
        val bottom = cy + bh / 2f
        val rr = bh / 2f
        canvas.drawRoundRect(RectF(left, top, right, bottom), rr, rr, paint)
      }
    }
  }
}

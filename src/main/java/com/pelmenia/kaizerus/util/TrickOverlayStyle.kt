package com.pelmenia.kaizerus.util

/** Reticle shapes drawn by [TrickReticleOverlayView] and [TrickOverlayPngExporter]. */
enum class TrickOverlayStyle {
  Circle,
  SquareFrame,
  Crosshair,
  RoundedButton,
}

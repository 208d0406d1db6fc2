/*
 * Bundles the reticle shape, color and scaling factors that both the PNG exporter and the
 * on-screen overlay view read.
 */
package com.pelmenia.kaizerus.util

import androidx.compose.ui.graphics.Color

data class TrickExportConfig(
  val style: TrickOverlayStyle,
  val color: Color,
  val size: Float,
  val opacity: Float,
  val stroke: Float
)

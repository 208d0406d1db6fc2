/*
 * Carries the three display strings built by AiOptimizationPreviewValues.compute.
 */
package com.pelmenia.kaizerus.util

data class AiOptimizationPreviewDisplay(
    val pointerHighlight: String,
    val minWidthDpiHighlight: String,
    val touchHighlight: String,
)

package com.pelmenia.kaizerus.ui.screens

/**
 * Groups one preset's whole-number settings, and presets are compared by value.
 */
internal data class SensitivityPreset(
    val sens: Int,
    val general: Int,
    val redDot: Int,
    val scope2x: Int,
    val scope4x: Int,
    val sniper: Int,
    val freeLook: Int
)

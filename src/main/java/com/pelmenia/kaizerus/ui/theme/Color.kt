/*
 * Defines the app's palette as top-level Compose Color constants, each a 32-bit ARGB literal whose
 * leading FF byte means fully opaque.
 */
package com.pelmenia.kaizerus.ui.theme

import androidx.compose.ui.graphics.Color

val BgDark = Color(0xFF0A0E1A)
val SurfaceDark = Color(0xFF141A2B)
val SurfaceGray = Color(0xFF1E2536)
val BorderColor = Color(0xFF2A3550)
val Blue = Color(0xFF3D7BFF)
val Cyan = Color(0xFF00E5FF)
val Purple = Color(0xFF9C5CFF)
val RedAccent = Color(0xFFFF4D5E)
val GreenAccent = Color(0xFF00E676)
val YellowAccent = Color(0xFFFFD54F)
val OrangeAccent = Color(0xFFFF9100)
val MutedGray = Color(0xFF7D879C)
val SubGray = Color(0xFFB0B8C9)
val ProgressTrack = Color(0xFF232B3F)
/**
 * Alpha 0xCC is 204 of 255, so this black is about 80% opaque and dims what lies beneath.
 */
val overlayScrim = Color(0xCC000000)

val FacebookBrandBlue = Color(0xFF1877F2)
val FacebookBrandBlueDark = Color(0xFF0B4FA8)
val FacebookBrandBlueDeep = Color(0xFF06306B)
val FacebookBrandBlueMuted = Color(0xFF8DB4EA)

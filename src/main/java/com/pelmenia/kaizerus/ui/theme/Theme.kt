/*
 * Wraps app content in a MaterialTheme with a fixed dark color scheme and the app typography, and
 * installs a Coil image loader that can decode SVG images.
 */
package com.pelmenia.kaizerus.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.compose.setSingletonImageLoaderFactory
import coil3.svg.SvgDecoder

private val DarkColorScheme = darkColorScheme(
    primary = blue,
    onPrimary = Color.White,
    primaryContainer = surfaceDark,
    secondary = cyan,
    onSecondary = Color.White,
    tertiary = purple,
    background = bgDark,
    onBackground = Color.White,
    surface = surfaceDark,
    onSurface = Color.White,
    surfaceVariant = surfaceDark,
    error = redAccent,
    outline = borderColor,
)

@Composable
fun GameBoosterXTheme(
    content: @Composable () -> Unit
) {
    val ctx = LocalContext.current
    // Keyed on the context, so the loader is built once and rebuilt only when the context changes.
    val imageLoader = remember(ctx) {
        ImageLoader.Builder(ctx)
            .components { add(SvgDecoder.Factory()) }
            .build()
    }

    // Registers this loader as Coil's singleton, so images loaded through it can use the SVG
    // decoder.
    setSingletonImageLoaderFactory { imageLoader }
    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = appTypography,
        content = content
    )
}

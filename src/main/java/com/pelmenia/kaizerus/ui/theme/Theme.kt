package com.pelmenia.kaizerus.ui.theme

import E7.a_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import p2.B_2
import q2.t_2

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
    val registry = remember(ctx) {
        val builder = N3.s_2(ctx)
        builder.c = o2.b_2(
            a_2.H(ArrayList()),
            a_2.H(ArrayList()),
            a_2.H(ArrayList()),
            a_2.H(ArrayList()),
            a_2.H(arrayListOf(t_2()))
        )
        builder.b()
    }

    CompositionLocalProvider(B_2.a.b(registry)) {
        MaterialTheme(
            colorScheme = DarkColorScheme,
            typography = appTypography,
            content = content
        )
    }
}

package com.pelmenia.kaizerus.ads

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Tarjeta de anuncio nativo; delega en [AdMobNativeAdCompose]. */
@Composable
fun AdMobNativeAdCard(adUnitId: String, modifier: Modifier = Modifier) {
    // Arguments pass through unchanged, and blank-id handling is left to the delegate.
    AdMobNativeAdCompose(adUnitId, modifier)
}

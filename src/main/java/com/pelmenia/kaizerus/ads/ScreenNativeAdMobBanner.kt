package com.pelmenia.kaizerus.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.AuraRemotePayload

/**
 * Muestra un anuncio nativo si la configuración remota lo permite; sin payload, usa el de caché y lo actualiza.
 */
@Composable
fun ScreenNativeAdMobBanner(
    modifier: Modifier = Modifier,
    route: String? = null,
    payload: AuraRemotePayload? = null,
    showDivider: Boolean = false
) {
    if (LocalInspectionMode.current) return
    if (payload != null) {
        // With a caller-supplied payload, nothing renders unless ads are enabled.
        if (!payload.showAds) return
        // A blank route is passed on as null here, while the cached-payload path below passes
        // it unchanged.
        RoutedNativeAdCard(
            payload = payload,
            adUnitId = route.takeIf { !it.isNullOrBlank() },
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16))
        )
        return
    }
    // Starting from the cached payload lets a known config render at once; the effect runs once
    // and replaces it.
    var adPayload by remember { mutableStateOf(AuraRemoteConfig.peekCachedPayload()) }
    LaunchedEffect(Unit) {
        adPayload = AuraRemoteConfig.fetchOrGetCachedPayload()
    }
    // No payload yet means no ad.
    val currentPayload = adPayload ?: return
    if (!currentPayload.showAds) return
    RoutedNativeAdCard(
        payload = currentPayload,
        adUnitId = route,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16))
    )
}

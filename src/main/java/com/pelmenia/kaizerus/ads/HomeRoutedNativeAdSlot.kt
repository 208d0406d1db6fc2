/*
 * Draws a black-backed column that holds a routed native ad card between two 12dp spacers. The
 * card appears only when show is true and a payload exists; otherwise the column is left empty.
 */
package com.pelmenia.kaizerus.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.pelmenia.kaizerus.data.AuraRemotePayload

@Composable
fun HomeRoutedNativeAdSlot(
    show: Boolean,
    payload: AuraRemotePayload?,
    adUnitId: String?,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    // The fill goes on the caller's modifier, so whatever size the caller gives the slot stays
    // black even with no ad inside.
    val slotModifier = modifier.background(Color.Black, RectangleShape)
    Column(
        modifier = slotModifier,
    ) {
        if (show && payload != null) {
            // A blank unit id is passed on as null.
            val unit = adUnitId?.takeIf { it.isNotBlank() }
            Spacer(modifier = Modifier.height(12.dp))
            // When compact, weight 1f from the column scope lets the card take the column's
            // leftover height instead of its own.
            RoutedNativeAdCard(
                payload = payload,
                adUnitId = unit,
                modifier = Modifier.fillMaxWidth().then(if (compact) Modifier.weight(1f) else Modifier),
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

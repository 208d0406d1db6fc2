package com.pelmenia.kaizerus.data

/** Resultado de la verificación para mostrar el popup de calificación. */
data class RatingPopupGate(
    val remoteGateEnabled: Boolean,
    val parsedShowRatingFromPayload: Boolean?,
    val rawJsonValue: String?,
    val networkSuccess: Boolean,
)

package com.pelmenia.kaizerus.ui.screens

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import com.pelmenia.kaizerus.util.TrickSystemOverlayController

/**
 * Oculta el overlay de [TrickSystemOverlayController] al salir de la composición.
 */
internal class AppContextOverlayDisposable(
    private val appContext: Context,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change, hiding the overlay through the
     * app context.
     */
    override fun dispose() {
        TrickSystemOverlayController.hide(appContext)
    }
}

/*
 * Checks the overlay PNG exporter by decoding each exported file and reading pixel alpha at points
 * worked out from the shape formulas, and checks that the system overlay controller shows nothing
 * without overlay permission and sends the user to the overlay settings. png exports one style in
 * red at the given size and opacity, and fails the test if the export fails.
 */
package com.pelmenia.kaizerus

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.Settings
import android.view.WindowManager
import android.view.WindowManagerImpl
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelmenia.kaizerus.util.TrickExportConfig
import com.pelmenia.kaizerus.util.TrickOverlayPngExporter
import com.pelmenia.kaizerus.util.TrickOverlayStyle
import com.pelmenia.kaizerus.util.TrickSystemOverlayController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Native graphics mode makes Robolectric really draw into bitmaps, so the decoded pixels hold the
 * painted shapes.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrickTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    private fun png(style: TrickOverlayStyle, size: Float = 0.5f, opacity: Float = 1f): Bitmap {
        val file = TrickOverlayPngExporter.exportToPictures(ctx, TrickExportConfig(style, Color.Red, size, opacity, 0.35f)).getOrThrow()
        val bytes = file.readBytes()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Alpha 255 means a fully painted pixel and 0 an empty one.
     */
    private fun Bitmap.alphaAt(x: Int, y: Int) = android.graphics.Color.alpha(getPixel(x, y))

    @Test
    fun exporterSizesTheBitmapAndCentresEachShape() {
        // Side 256 + 512 × size, clamped to 256..1024.
        assertEquals(256, png(TrickOverlayStyle.Circle, size = 0f).width)
        // Size 2 gives 256 + 1024 = 1280, clamped to 1024.
        assertEquals(1024, png(TrickOverlayStyle.Circle, size = 2f).width)
        // Size 0.5: 512 px, centre 256, radius 256 × 0.44 = 112.6 px, stroke 8.3 px.
        val circle = png(TrickOverlayStyle.Circle)
        assertEquals(512, circle.height)
        assertEquals(255, circle.alphaAt(256 + 112, 256))
        // Only the outline is drawn, so the centre stays empty.
        assertEquals(0, circle.alphaAt(256, 256))
        // This diagonal point lies about 158 px from the centre, outside the circle, yet on the
        // square frame's corner.
        assertEquals(0, circle.alphaAt(256 - 112, 256 - 112))
        val square = png(TrickOverlayStyle.SquareFrame)
        assertEquals(255, square.alphaAt(256 - 112, 256 - 112))
        assertEquals(255, square.alphaAt(256 + 112, 256))
        // Crosshair: ring of 0.35 r (39 px), an empty gap up to 0.45 r (51 px), arms out to 1.1 r (124 px).
        val cross = png(TrickOverlayStyle.Crosshair)
        assertEquals(255, cross.alphaAt(256 + 39, 256))
        // 47 px falls in the gap between the ring at 39 px and the arms starting at 51 px.
        assertEquals(0, cross.alphaAt(256 + 47, 256))
        assertEquals(255, cross.alphaAt(256, 256 - 100))
        assertEquals(0, cross.alphaAt(256, 256 - 130))
        // Rounded button: 2.2 r wide (ends at ±124 px), 0.95 r high (edges at ±53 px).
        val pill = png(TrickOverlayStyle.RoundedButton)
        assertEquals(255, pill.alphaAt(256 - 124, 256))
        assertEquals(255, pill.alphaAt(256, 256 - 53))
        assertEquals(0, pill.alphaAt(256, 256 - 80))
        // Opacity 0 still leaves a faint outline (alpha floor 0.04).
        assertEquals(10, png(TrickOverlayStyle.Circle, opacity = 0f).alphaAt(256 + 112, 256))
    }

    @Test
    fun overlayWithoutPermissionShowsNothingAndRequestOpensOverlaySettings() {
        // With overlay drawing denied, show returns false and adds no view to the window manager.
        ShadowSettings.setCanDrawOverlays(false)
        val config = TrickExportConfig(TrickOverlayStyle.Circle, Color.Green, 0.45f, 0.9f, 0.35f)
        assertFalse(TrickSystemOverlayController.show(ctx, config))
        assertFalse(TrickSystemOverlayController.isShowing())
        val wm = ctx.getSystemService(WindowManager::class.java) as WindowManagerImpl
        assertTrue(Shadow.extract<ShadowWindowManagerImpl>(wm).views.isEmpty())

        TrickSystemOverlayController.requestOverlayPermission(ctx)
        val intent = shadowOf(ctx).nextStartedActivity
        // The request opens the overlay permission screen for this package.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.action)
        assertEquals("package:${ctx.packageName}", intent.dataString)
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}

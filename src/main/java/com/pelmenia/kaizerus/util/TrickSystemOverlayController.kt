/*
 * Manages a single draggable reticle window that floats above other apps, shown through the system
 * WindowManager. The singleton holds the current view and its WindowManager. show always calls
 * hide first, so at most one overlay exists, and isShowing reports whether that pair is set. The
 * overlay window type needs the draw-over-apps permission: callers check canDrawOverlays and send
 * the user to requestOverlayPermission when it is missing.
 */
package com.pelmenia.kaizerus.util

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewManager
import android.view.WindowManager

object TrickSystemOverlayController {
  private var windowManager: WindowManager? = null
  private var overlayView: TrickReticleOverlayView? = null

  fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

  /** Opens system "Allow over other apps" for this package. */
  fun requestOverlayPermission(context: Context) {
    val app = context.applicationContext
    // The package URI makes the settings screen open directly on this app's entry.
    val uri: Uri = Uri.parse("package:${app.packageName}")
    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    app.startActivity(intent)
  }

  /**
   * Draggable square reticle overlay drawn ON TOP of other apps (WindowManager + TYPE_APPLICATION_OVERLAY).
   * Touches outside of it pass through to apps underneath.
   */
  fun show(context: Context, config: TrickExportConfig): Boolean {
    // Removes any existing overlay first, so calling show again replaces the window instead of
    // stacking a second one.
    hide(context.applicationContext)
    val app = context.applicationContext
    if (!canDrawOverlays(app)) return false
    val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = app.resources.displayMetrics
    val density = metrics.density
    // The window side in dp grows with config.size and is clamped: size 0 gives 140 dp, 0.5 gives
    // 230 dp, and 1 or more gives 280 dp. It is then converted to px, e.g. 230 dp × density 2 =
    // 460 px.
    val sizePx = (180f * config.size + 140f).coerceIn(140f, 280f)
    val sizePxSquare = (sizePx * density).toInt()

    val view = TrickReticleOverlayView(app, config)
    val type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    // NOT_FOCUSABLE leaves keyboard and back-key input with the app underneath. NOT_TOUCH_MODAL
    // lets touches outside this small window reach other windows.
    val flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
      WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN

    val lp = WindowManager.LayoutParams(
      sizePxSquare,
      sizePxSquare,
      type,
      flags,
      PixelFormat.TRANSLUCENT
    ).apply {
      gravity = Gravity.TOP or Gravity.START
      // With TOP|START gravity, x and y are offsets from the top-left corner. These values centre
      // the square, floored at 0 for screens smaller than the window.
      x = ((metrics.widthPixels - sizePxSquare) / 2f).toInt().coerceAtLeast(0)
      y = ((metrics.heightPixels - sizePxSquare) / 2f).toInt().coerceAtLeast(0)
    }

    var startX = 0
    var startY = 0
    var startTouchX = 0f
    var startTouchY = 0f
    // Drag uses raw screen coordinates relative to the touch-down point and window position.
    // Relative coordinates would shift as the window itself moves under the finger.
    view.setOnTouchListener { _, ev ->
      when (ev.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
          startX = lp.x
          startY = lp.y
          startTouchX = ev.rawX
          startTouchY = ev.rawY
          true
        }
        MotionEvent.ACTION_MOVE -> {
          lp.x = startX + (ev.rawX - startTouchX).toInt()
          lp.y = startY + (ev.rawY - startTouchY).toInt()
          // Errors while moving are ignored, so a move after the view has been detached does not
          // crash the touch handler.
          try {
            wm.updateViewLayout(view, lp)
          } catch (_: Exception) {
          }
          true
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> true
        else -> false
      }
    }

    try {
      wm.addView(view, lp)
    } catch (_: Exception) {
      // If the window cannot be added, the state stays cleared, so isShowing remains false.
      return false
    }
    overlayView = view
    windowManager = wm
    return true
  }

  fun hide(context: Context) {
    val app = context.applicationContext
    val v = overlayView ?: return
    // Falls back to a fresh system WindowManager if the stored one is missing.
    val wm: ViewManager = windowManager ?: app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    try {
      wm.removeView(v)
    } catch (_: Exception) {
    }
    // State is cleared even if removeView threw, so a broken overlay never blocks later show
    // calls.
    overlayView = null
    windowManager = null
  }

  fun isShowing(): Boolean = overlayView != null
}

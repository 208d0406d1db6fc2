/*
 * Cleans up a user-supplied WhatsApp channel address and opens it. It tries a Custom Tab first,
 * which needs an Activity found by unwrapping the given context. If no Activity is found, or the
 * Custom Tab launch throws, it sends a plain ACTION_VIEW intent. Each step logs the mode it used
 * under one tag, and failures are logged rather than thrown, so open never reports an error to its
 * caller.
 */
package com.pelmenia.kaizerus.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens WhatsApp channel links, preferring Custom Tabs and falling back to ACTION_VIEW.
 *
 * Log tags: [WhatsAppPopup]
 */
object WhatsappChannelLinkOpener {
  private const val TAG = "WhatsAppPopup"

  internal fun findActivity(context: Context): Activity? {
    var c: Context? = context
    // Walks the ContextWrapper chain through baseContext, because a themed or wrapped context may
    // hold an Activity underneath. It returns null for an application context.
    while (c is ContextWrapper) {
      if (c is Activity) return c
      c = c.baseContext
    }
    return null
  }

  /** ACTION_VIEW with no package — any default handler (WhatsApp if installed, else Browser). */
  private fun tryOpenActionView(context: Context, uri: Uri) {
    try {
      val intent = Intent(Intent.ACTION_VIEW, uri).apply {
        // Clearing the package and component leaves the choice of handler to the system's normal
        // intent resolution.
        setPackage(null)
        component = null
        if (context !is Activity) {
          // Starting an activity from a context that is not an Activity requires NEW_TASK.
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
      }
      context.startActivity(intent)
      Log.i(TAG, "openingMode=action_view")
    } catch (ex: Exception) {
      Log.e(TAG, "ACTION_VIEW failed: ${ex.message}", ex)
    }
  }

  /** A path containing `/channel` on whatsapp.com → use www host for app link. */
  fun normalizeWhatsappChannelUrl(raw: String): String? {
    var s = raw.trim()
    // Null is returned only for blank input; every other input comes back as a string, even if it
    // cannot be parsed.
    if (s.isEmpty()) return null
    if (!s.startsWith("http://", ignoreCase = true) && !s.startsWith("https://", ignoreCase = true)) {
      s = "https://$s"
    }
    try {
      val u = Uri.parse(s)
      val host = u.host
      if (host != null) {
        val lowerHost = host.lowercase()
        val path = u.path ?: ""
        if (path.contains("/channel", ignoreCase = true) && lowerHost == "whatsapp.com") {
          s = u.buildUpon().authority("www.whatsapp.com").build().toString()
        }
      }
    } catch (_: Exception) {
    }
    return s
  }

  /**
   * 1) Custom Tabs with an Activity (preferred) → browser_custom_tab
   * 2) ACTION_VIEW (no package) → action_view
   * 3) Custom Tabs failed but Activity exists → same as 2
   * 4) No Activity (application context only) → action_view with NEW_TASK
   */
  fun open(context: Context, rawUrl: String) {
    Log.i(TAG, "raw whatsapp channel url = $rawUrl")
    val normalized = normalizeWhatsappChannelUrl(rawUrl)
    // normalizeWhatsappChannelUrl returns null only for empty or whitespace input, and this check
    // covers that case.
    if (normalized.isNullOrBlank()) {
      Log.w(TAG, "normalized url = (invalid or empty)")
      return
    }
    Log.i(TAG, "normalized url = $normalized")

    val parsed = Uri.parse(normalized)

    val activity = findActivity(context)
    if (activity != null) {
      try {
        val intent = CustomTabsIntent.Builder()
          .setShowTitle(true)
          .build()
        intent.launchUrl(activity, parsed)
        Log.i(TAG, "openingMode=browser_custom_tab")
        // Returns on success, so the ACTION_VIEW fallback below runs only when no Activity was
        // found or the Custom Tab launch threw.
        return
      } catch (e: Exception) {
        Log.w(TAG, "openingMode=browser_custom_tab failed (${e.message}); fallback to ACTION_VIEW (no package)", e)
      }
    } else {
      Log.w(TAG, "No Activity for Custom Tabs; openingMode=action_view (NEW_TASK, no package)")
    }

    tryOpenActionView(context, parsed)
  }
}

/*
 * Tells Compose whether the active network has validated internet access.
 * rememberIsInternetValidated holds the answer in remembered state and registers a
 * ConnectivityManager callback while in composition. Every callback and an initial reading go
 * through updateOnline, which waits out a two-second grace period before showing offline.
 * Callbacks ignore the network they receive and re-read the active network through
 * isInternetValidatedNow.
 */
package com.pelmenia.kaizerus.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

/**
 * Returns true while the active network has both internet and validated capabilities, with drops
 * under two seconds hidden.
 */
@Composable
fun rememberIsInternetValidated(): Boolean {
    val context = LocalContext.current
    var isOnline by remember { mutableStateOf(isInternetValidatedNow(context)) }
    // Seeded with the composition time only when the first reading is online; 0 means "not online
    // yet", so a start while offline is reported at once.
    var lastOnlineAtMs by remember { mutableStateOf(if (isOnline) SystemClock.elapsedRealtime() else 0L) }

    // This local helper is shared by the callbacks, the initial reading and its own delayed
    // recheck, and it writes both remembered states.
    fun updateOnline(online: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (online) {
            lastOnlineAtMs = now
            isOnline = true
        } else {
            // If we've been offline for a while, reflect it; otherwise keep UX stable.
            val graceMs = 2_000L
            // Inside the grace window the reading is checked again once the window ends, so
            // offline shows even when no later update arrives.
            isOnline = lastOnlineAtMs > 0L && now - lastOnlineAtMs < graceMs
            if (isOnline) {
                // Example: last online at 10000 ms and an offline reading at 11200 ms, so isOnline
                // stays true and a recheck runs after 800 ms; at 12000 ms the gap is 2000, which
                // is not under 2000, so offline is reported.
                Handler(Looper.getMainLooper()).postDelayed(
                    { updateOnline(isInternetValidatedNow(context.applicationContext)) },
                    graceMs - (now - lastOnlineAtMs),
                )
            }
        }
    }

    val applicationContext = context.applicationContext

    DisposableEffect(applicationContext) {
        // Without a ConnectivityManager the device is treated as online and nothing is registered.
        val cm = applicationContext.getSystemService(ConnectivityManager::class.java) ?: run {
            updateOnline(online = true)
            return@DisposableEffect object : DisposableEffectResult {
                override fun dispose() {}
            }
        }

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                updateOnline(online = isInternetValidatedNow(applicationContext))
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                updateOnline(online = isInternetValidatedNow(applicationContext))
            }

            override fun onLost(network: Network) {
                updateOnline(online = isInternetValidatedNow(applicationContext))
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // A failed registration is swallowed, leaving only the initial reading and any grace
        // rechecks to update the state.
        runCatching { cm.registerNetworkCallback(request, callback) }

        // Initial update.
        updateOnline(online = isInternetValidatedNow(applicationContext))

        // Disposal, which also runs when applicationContext changes, unregisters the callback.
        object : DisposableEffectResult {
            override fun dispose() {
                runCatching { cm.unregisterNetworkCallback(callback) }
            }
        }
    }

    return isOnline
}

private fun isInternetValidatedNow(context: Context): Boolean {
    // A missing service counts as online, matching the effect above; no active network or no
    // capabilities counts as offline.
    val cm = context.getSystemService(ConnectivityManager::class.java) ?: return true
    val network = cm.activeNetwork ?: return false
    val caps = cm.getNetworkCapabilities(network) ?: return false
    val hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    val isValidated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    return hasInternet && isValidated
}

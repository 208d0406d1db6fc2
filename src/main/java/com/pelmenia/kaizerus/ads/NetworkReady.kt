/*
 * Defers an action until the device reports a validated internet connection, with a timeout
 * fallback. The current active network is checked first, and the action runs right away on the
 * caller's thread if that network is validated. Otherwise a NetworkCallback and a delayed
 * main-thread post are both set up, and whichever fires first wins through the shared
 * AtomicBoolean.
 */
package com.pelmenia.kaizerus.ads

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs [action] once the active network is **validated** (has internet and is validated).
 * After [timeoutMs] the action runs anyway; it runs at most once.
 */
fun runWhenInternetValidated(
    application: Application,
    timeoutMs: Long = 8_000L,
    action: () -> Unit,
) {
    // Without a ConnectivityManager the action runs synchronously on the caller's thread.
    val cm = application.getSystemService(ConnectivityManager::class.java) ?: run {
        action()
        return
    }
    fun capabilitiesValidated(caps: NetworkCapabilities?): Boolean {
        return caps != null &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    fun activeNetworkValidated(): Boolean {
        val active = cm.activeNetwork ?: return false
        return capabilitiesValidated(cm.getNetworkCapabilities(active))
    }
    if (activeNetworkValidated()) {
        action()
        return
    }
    val ran = AtomicBoolean(false)
    fun runOnce() {
        if (ran.compareAndSet(false, true)) {
            // Posting means the action runs on the main thread whichever path wins.
            Handler(Looper.getMainLooper()).post(action)
        }
    }
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            if (!capabilitiesValidated(networkCapabilities)) return
            try {
                cm.unregisterNetworkCallback(this)
            } catch (_: Exception) {
                /* ignore */
            }
            runOnce()
        }
    }
    // The request only asks for INTERNET, so unvalidated networks reach the callback and are
    // skipped until they become validated.
    val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
    try {
        cm.registerNetworkCallback(request, callback)
    } catch (_: Exception) {
        runOnce()
        return
    }
    // The timeout always fires, by default after 8000 ms. If the callback already won,
    // unregistering again may throw, which is swallowed, and runOnce does nothing.
    Handler(Looper.getMainLooper()).postDelayed(
        {
            try {
                cm.unregisterNetworkCallback(callback)
            } catch (_: Exception) {
                /* ignore */
            }
            runOnce()
        },
        timeoutMs,
    )
}

/*
 * Logs startup milestones under one tag, each with its wall-clock time and its delta from app
 * start. Start methods store a timestamp in a volatile field, and matching end methods log the
 * time elapsed since it. A zero field means the milestone was never started, and both helpers then
 * report 0 rather than a span measured from the epoch. Calls must come in start-then-end order for
 * a duration to mean anything.
 */
package com.pelmenia.kaizerus.util

import android.util.Log

object StartupTiming {
    private const val TAG = "SplashTiming"

    /**
     * Volatile so that marks made on one thread are seen by reads on another; 0 means unset.
     */
    @Volatile private var appStartMs: Long = 0L
    @Volatile private var splashStartMs: Long = 0L
    @Volatile private var splashFirstFrameMs: Long = 0L
    @Volatile private var remoteFetchStartMs: Long = 0L
    @Volatile private var maxInitStartMs: Long = 0L
    @Volatile private var oneSignalInitStartMs: Long = 0L
    @Volatile private var adsPreloadStartMs: Long = 0L

    /**
     * Only the first call records the start, so later calls still log but never move the base of
     * every delta.
     */
    @JvmStatic
    fun markAppStart(now: Long = System.currentTimeMillis()) {
        if (appStartMs == 0L) {
            appStartMs = now
        }
        Log.i(TAG, "App start = $now")
    }

    fun markSplashStarted(now: Long = System.currentTimeMillis()) {
        splashStartMs = now
        Log.i(TAG, "Splash started at = $splashStartMs (delta = ${deltaFromAppStartMs(now)}ms)")
    }

    fun markSplashFirstFrame(now: Long = System.currentTimeMillis()) {
        splashFirstFrameMs = now
        Log.i(TAG, "Splash first frame rendered at = $splashFirstFrameMs (delta = ${deltaFromAppStartMs(now)}ms)")
    }

    fun remoteConfigStart(now: Long = System.currentTimeMillis()) {
        remoteFetchStartMs = now
        Log.i(TAG, "Remote config start (t=$now delta=${deltaFromAppStartMs(now)}ms)")
    }

    /**
     * Called before remoteConfigStart, this logs a 0 ms duration.
     */
    fun remoteConfigEnd(now: Long = System.currentTimeMillis()) {
        val took = durationSince(remoteFetchStartMs, now)
        Log.i(TAG, "Remote config end (duration = ${took}ms) (t=$now delta=${deltaFromAppStartMs(now)}ms)")
    }

    @JvmStatic
    fun sdkInitStart(which: String, now: Long = System.currentTimeMillis()) {
        // Only these two names are tracked; any other name is logged, but its end reports a 0 ms
        // duration.
        if (which == "AppLovin") maxInitStartMs = now
        if (which == "OneSignal") oneSignalInitStartMs = now
        Log.i(TAG, "SDK init start ($which) (t=$now delta=${deltaFromAppStartMs(now)}ms)")
    }

    @JvmStatic
    fun sdkInitEnd(which: String, now: Long = System.currentTimeMillis()) {
        val start = when (which) {
            "AppLovin" -> maxInitStartMs
            "OneSignal" -> oneSignalInitStartMs
            else -> 0L
        }
        val took = durationSince(start, now)
        Log.i(TAG, "SDK init end ($which) (duration = ${took}ms) (t=$now delta=${deltaFromAppStartMs(now)}ms)")
    }

    fun adsPreloadStart(now: Long = System.currentTimeMillis()) {
        adsPreloadStartMs = now
        Log.i(TAG, "Ads preload start (t=$now delta=${deltaFromAppStartMs(now)}ms)")
    }

    fun adsPreloadEnd(now: Long = System.currentTimeMillis()) {
        val took = durationSince(adsPreloadStartMs, now)
        Log.i(TAG, "Ads preload end (duration = ${took}ms) (t=$now delta=${deltaFromAppStartMs(now)}ms)")
    }

    fun navigateToHome(now: Long = System.currentTimeMillis()) {
        Log.i(TAG, "Navigate to Home (t=$now delta=${deltaFromAppStartMs(now)}ms)")
        Log.i(TAG, "Total startup time = ${deltaFromAppStartMs(now)}ms")
    }

    /**
     * Measures from the latest markSplashStarted to now.
     */
    fun splashDurationTotal(now: Long = System.currentTimeMillis()) {
        val took = durationSince(splashStartMs, now)
        Log.i(TAG, "Splash duration total = ${took}ms")
    }

    /**
     * Example: start 1000 and end 1350 give 350; an end before its start is clamped to 0.
     */
    private fun durationSince(startMs: Long, endMs: Long): Long {
        if (startMs <= 0L) return 0L
        return (endMs - startMs).coerceAtLeast(0L)
    }

    private fun deltaFromAppStartMs(nowMs: Long): Long {
        val start = appStartMs
        return if (start <= 0L) 0L else (nowMs - start).coerceAtLeast(0L)
    }
}

package com.pelmenia.kaizerus.ads

import android.content.Context
import android.os.Handler
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Global readiness gate for AppLovin MAX SDK.
 *
 * Actions passed to [runWhenReady] are queued until the SDK is initialized or the gate is marked
 * ready, then posted to the main thread.
 */
object MaxSdkInitGate {
    private val ready = AtomicBoolean(false)
    private val pending = CopyOnWriteArrayList<() -> Unit>()

    /** Opens the gate once and posts every queued action to the main thread. */
    private fun openGateAndFlushPending(context: Context) {
        // Only the first caller flushes, even if markReady and runWhenReady race to open the gate.
        if (!ready.compareAndSet(false, true)) return
        val pendingSnapshot = pending.toList()
        pending.clear()
        val main = Handler(context.mainLooper)
        // Actions are posted, not run inline, so they always execute on the main thread after the
        // caller returns.
        pendingSnapshot.forEach { action ->
            main.post { action() }
        }
    }

    /** `true` once the gate has been opened. */
    fun isReady(): Boolean = ready.get()

    /**
     * Opens the gate and runs every queued [runWhenReady] action.
     */
    internal fun markReady(context: Context) {
        openGateAndFlushPending(context.applicationContext)
    }

    /** Test-only: clears gate state between runs. */
    internal fun resetForTestsOnly() {
        ready.set(false)
        pending.clear()
    }

    /**
     * Run after MAX init completes (or immediately if already initialized or the gate is marked ready).
     *
     * - If [AppLovinSdk.isInitialized]: opens the gate and runs [action] on a later main-thread message.
     * - Else if the gate is already open: posts [action] to the main thread.
     * - Else defers until the gate is opened.
     */
    fun runWhenReady(context: Context, action: () -> Unit) {
        val appContext = context.applicationContext
        val main = Handler(appContext.mainLooper)
        val sdk = AppLovinSdk.getInstance(appContext)
        when {
            sdk.isInitialized -> {
                // Opening the gate here first posts older queued actions. Handler messages run in
                // FIFO order, so those run before this action.
                openGateAndFlushPending(appContext)
                main.post { action() }
            }

            ready.get() -> {
                main.post { action() }
            }

            else -> {
                // pending.size + 1 includes the action about to be queued.
                AuraAdsSessionDiagnostics.maybeRecordFirstQueueBeforeSdkInit(
                    sdk.isInitialized,
                    pending.size + 1,
                )
                pending.add(action)
            }
        }
    }
}

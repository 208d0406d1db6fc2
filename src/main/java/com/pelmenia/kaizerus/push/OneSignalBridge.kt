/*
 * Wraps the OneSignal SDK in a singleton with two static entry points: one starts the SDK with the
 * context and APP_ID, the other asks the user for notification permission.
 */
package com.pelmenia.kaizerus.push

import android.content.Context
import com.onesignal.OneSignal
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

object OneSignalBridge {

    const val APP_ID = "YOUR_ONESIGNAL_APP_ID"

    @JvmStatic
    fun init(context: Context) {
        OneSignal.initWithContext(context, APP_ID)
    }

    /**
     * The suspending request is started from ordinary code. It uses an empty coroutine context and
     * a continuation that does nothing, so it runs on the calling thread until its first
     * suspension, and any result or exception it ends with is dropped.
     */
    @JvmStatic
    fun requestNotificationPermission() {
        // Fire-and-forget request; the permission result is ignored.
        suspend { OneSignal.Notifications.requestPermission(false) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { })
    }
}

/*
 * Starts the AdMob SDK at most once per process: the first ensureInitialized call calls
 * MobileAds.initialize, and isInitialized turns true only once the SDK's completion callback sets
 * initCompleted.
 */
package com.pelmenia.kaizerus.ads

import android.app.Application
import android.util.Log
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.atomic.AtomicBoolean

/** AdMob SDK init on demand when remote JSON selects AdMob for a format. */
internal object AdMobSdkBootstrap {
    private val initStarted = AtomicBoolean(false)
    private val initCompleted = AtomicBoolean(false)

    fun ensureInitialized(app: Application) {
        // compareAndSet lets only the first caller through, even across threads, so later calls
        // return before the SDK's callback has fired.
        if (!initStarted.compareAndSet(false, true)) return
        Log.i(
            "AuraAds",
            "AdMob SDK: MobileAds.initialize() starting (provider selected in remote JSON)",
        )
        MobileAds.initialize(app) { status ->
            initCompleted.set(true)
            Log.i("AuraAds", "AdMob SDK: initialization callback completed status=$status")
        }
    }

    fun isInitialized(): Boolean = initCompleted.get()
}

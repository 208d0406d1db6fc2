/*
 * Starts Meta Audience Network at most once per process, and only after the facebook_app_id string
 * passes a placeholder check. The configRejected flag makes every later call return at once after
 * a bad id. The initStarted flag lets only the first caller with a valid id run initialize. The
 * initCompleted flag backs isInitialized and is set once initialize returns.
 */
package com.pelmenia.kaizerus.ads

import android.app.Application
import android.util.Log
import com.facebook.ads.AudienceNetworkAds
import com.pelmenia.kaizerus.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Initializes Meta Audience Network (`AudienceNetworkAds.initialize`) once per process when a
 * usable `facebook_app_id` is configured.
 */
internal object MetaAudienceBootstrap {
    private val initStarted = AtomicBoolean(false)
    private val initCompleted = AtomicBoolean(false)
    private val configRejected = AtomicBoolean(false)

    /**
     * @param app Main application context.
     */
    fun ensureInitialized(app: Application) {
        if (configRejected.get()) return
        // If the resource lookup throws, the value falls back to an empty string, which the blank
        // check then rejects.
        val appId =
            runCatching { app.getString(R.string.facebook_app_id).trim() }
                .getOrDefault("")
        // An id of " 0 " trims to "0" and is rejected, as is any value that starts with REPLACE_.
        if (appId.isBlank() || appId == "0" || appId.startsWith("REPLACE_")) {
            // compareAndSet makes sure the error is logged once, even when several calls arrive
            // together.
            if (configRejected.compareAndSet(false, true)) {
                Log.e(
                    "AuraAds",
                    "Meta Audience Network: facebook_app_id is missing or placeholder in " +
                        "res/values/ads.xml (AndroidManifest meta-data com.facebook.sdk.ApplicationId). " +
                        "Meta ads will not load.",
                )
            }
            return
        }
        // Any later or concurrent call returns here, so isInitialized can still be false while the
        // first caller is inside initialize.
        if (!initStarted.compareAndSet(false, true)) return
        Log.i("AuraAds", "Meta Audience Network: AudienceNetworkAds.initialize() starting")
        AudienceNetworkAds.initialize(app)
        initCompleted.set(true)
        Log.i("AuraAds", "Meta Audience Network: initialize invoked (provider selected in remote JSON)")
    }

    val isInitialized: Boolean
        get() = initCompleted.get()
}

package com.pelmenia.kaizerus

import android.app.Application
import com.pelmenia.kaizerus.ads.AuraAdsSessionDiagnostics
import com.pelmenia.kaizerus.ads.ForegroundActivityTracker
import com.pelmenia.kaizerus.ads.MaxAdsBootstrap
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.push.OneSignalBridge
import com.pelmenia.kaizerus.util.StartupTiming

/**
 * Process start: records the start time, hands the application context to the remote config,
 * installs the activity trackers, then starts push and the ads SDK.
 */
class GameBoosterApp : Application() {

    override fun onCreate() {
        super.onCreate()
        StartupTiming.markAppStart()
        AuraRemoteConfig.install(this)
        ForegroundActivityTracker.install(this)
        AuraAdsSessionDiagnostics.install(this)

        StartupTiming.sdkInitStart("OneSignal")
        OneSignalBridge.init(this)
        StartupTiming.sdkInitEnd("OneSignal")

        // Waits for validated internet itself before fetching the remote key.
        MaxAdsBootstrap.initFromRemote(this)
    }
}

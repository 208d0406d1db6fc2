/*
 * Starts the app by installing the system splash, running blocking setup that decides whether Home
 * is forced, and then setting the Compose root with both flags.
 */
package com.pelmenia.kaizerus

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.pelmenia.kaizerus.push.OneSignalBridge

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash screen library requires, so it can take over
        // the starting theme.
        installSplashScreen()

        val isFreshStart = savedInstanceState == null
        val forceOpenHome = runMainActivityBlockingSetup(this, isFreshStart)

        // When Home is forced, the saved state is dropped so restored state cannot bring back an
        // earlier screen.
        super.onCreate(if (forceOpenHome) null else savedInstanceState)
        enableEdgeToEdge()
        // Posting delays the permission request until after onCreate has returned.
        Handler(Looper.getMainLooper()).post {
            OneSignalBridge.requestNotificationPermission()
        }
        setContent {
            GameBoosterRoot(
                forceOpenHome = forceOpenHome,
                isFreshStart = isFreshStart,
            )
        }
    }
}

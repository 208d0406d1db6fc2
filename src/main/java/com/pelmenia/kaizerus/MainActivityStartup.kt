package com.pelmenia.kaizerus

import androidx.appcompat.app.AppCompatActivity
import com.pelmenia.kaizerus.data.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Consume de forma síncrona el flag de arranque y lanza en segundo plano el trabajo sobre [UserPrefs].
 * Los errores de ese trabajo se descartan.
 */
internal fun runMainActivityBlockingSetup(activity: AppCompatActivity, isFreshStart: Boolean): Boolean {
    // Read synchronously so the return value is settled before the background job starts. The job
    // later calls UserPrefs.consumeForceMainHome separately.
    val forceMainHome = StartupFlags.consumeForceMainHome(activity)
    // Each call creates a new scope that is never stored or cancelled. runCatching drops any
    // failure of the three steps.
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
        runCatching {
            if (isFreshStart) {
                UserPrefs.incrementSessionLaunchCount(activity)
            }
            UserPrefs.ensureBootstrapMirrorFromDataStore(activity)
            UserPrefs.consumeForceMainHome(activity)
        }
    }
    return forceMainHome
}

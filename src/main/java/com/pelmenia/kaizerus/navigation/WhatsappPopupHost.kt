/*
 * Watches the navigation back stack and shows a prompt to join a WhatsApp channel when the user
 * moves from Home to another route, at most once while this host stays composed. Each route change
 * restarts one effect. The effect records the previous route, checks the remote config flag and
 * local preferences, picks a channel URL, waits one second and checks the route again before
 * setting showDialog. The dialog's buttons launch coroutines on the composition scope that record
 * the user's choice in UserPrefs and clear the shared dialog state. All flags live in remember, so
 * they reset if the host leaves composition.
 */
package com.pelmenia.kaizerus.navigation

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.data.AuraRemoteConfig
import com.pelmenia.kaizerus.data.UserPrefs
import com.pelmenia.kaizerus.ui.components.WhatsappChannelPromptDialog
import com.pelmenia.kaizerus.util.WhatsappChannelLinkOpener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "WhatsAppPopup"

/**
 * Shows the WhatsApp channel prompt after the user leaves Home for another screen
 * (detected by `Home` → non-Home in the navigation back stack). Reads [currentBackStackEntry]
 * to follow route changes.
 */
@Composable
fun WhatsappPopupHost(navController: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each destination change updates this state, which triggers recomposition and gives a new
    // currentRoute to key the effect below.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    /** Route from the previous destination change (for Home → other screen detection). */
    var previousRoute by remember { mutableStateOf<String?>(null) }
    var showDialog by remember { mutableStateOf(false) }
    var pendingJoinUrl by remember { mutableStateOf<String?>(null) }
    /** True once the prompt has been shown; it is not cleared afterwards. */
    var sessionPromptConsumed by remember { mutableStateOf(false) }

    // A new route cancels any running effect, including one suspended in the fetch or the delay,
    // and starts a fresh one.
    LaunchedEffect(currentRoute) {
        Log.i(TAG, "Current screen = ${currentRoute ?: "(null)"}")

        // On Home, any open dialog is dismissed and Home becomes the previous route, so the next
        // non-Home route counts as arriving from Home.
        if (currentRoute == Screen.Home.route) {
            if (showDialog) {
                Log.i(TAG, "WhatsApp popup closed: navigated back to Home")
                showDialog = false
                pendingJoinUrl = null
            }
            previousRoute = currentRoute
            Log.i(TAG, "WhatsApp popup blocked because current screen is Home")
            return@LaunchedEffect
        }

        // A null route clears previousRoute, so the sequence Home, null, Details does not count as
        // leaving Home.
        if (currentRoute == null) {
            previousRoute = null
            return@LaunchedEffect
        }

        // For example, Home then Details gives true, while Details then Settings gives false.
        // previousRoute is updated before the early returns below, so each route is compared with
        // the one just before it.
        val cameFromHome = previousRoute == Screen.Home.route && currentRoute != Screen.Home.route
        Log.i(TAG, "Came from Home = $cameFromHome")
        previousRoute = currentRoute

        if (!cameFromHome) {
            Log.i(TAG, "WhatsApp popup final show = false (not arriving from Home)")
            return@LaunchedEffect
        }

        if (sessionPromptConsumed) {
            Log.i(TAG, "WhatsApp popup final show = false (session already showed or scheduled)")
            return@LaunchedEffect
        }

        // This call suspends; if the route changes meanwhile, the effect is cancelled and nothing
        // is shown.
        val payload = AuraRemoteConfig.fetchOrGetCachedPayload()
        val remoteOn = payload.showWhatsappPopup
        Log.i(TAG, "WhatsApp popup remote enabled = $remoteOn")
        if (!remoteOn) {
            Log.i(TAG, "WhatsApp popup final show = false (remote disabled)")
            return@LaunchedEffect
        }

        val prefsAllow = UserPrefs.shouldOfferWhatsappChannelPopup(context)
        if (!prefsAllow) {
            Log.i(TAG, "WhatsApp popup final show = false (local: joined or Later cooldown)")
            return@LaunchedEffect
        }

        // The default string resource is used unless the remote URL is still non-empty after
        // trimming.
        var urlTrim = context.getString(R.string.whatsapp_channel_url_default).trim()
        payload.whatsappChannelUrl?.trim()?.takeIf { it.isNotEmpty() }?.let { urlTrim = it }
        Log.i(TAG, "whatsapp_channel_url from remote JSON = ${payload.whatsappChannelUrl ?: "(null, using default string)"}")

        if (urlTrim.isEmpty()) {
            Log.i(TAG, "WhatsApp popup final show = false (no channel URL)")
            return@LaunchedEffect
        }

        delay(1_000)
        // The route is read from the live back stack after the wait, and the consumed flag is
        // checked again, before anything is shown.
        if (navController.currentBackStackEntry?.destination?.route != currentRoute) {
            Log.i(TAG, "WhatsApp popup final show = false (user left screen before delay)")
            return@LaunchedEffect
        }
        if (sessionPromptConsumed) {
            Log.i(TAG, "WhatsApp popup final show = false (session consumed during delay)")
            return@LaunchedEffect
        }

        // This is set before the dialog opens, so no later route change in this composition shows
        // the prompt again.
        sessionPromptConsumed = true
        pendingJoinUrl = urlTrim
        showDialog = true
        Log.i(TAG, "WhatsApp popup shown on post-Home screen=$currentRoute")
        Log.i(TAG, "WhatsApp popup final show = true")
    }

    if (showDialog) {
        WhatsappChannelPromptDialog(
            onJoinChannelClick = {
                val url = pendingJoinUrl ?: return@WhatsappChannelPromptDialog
                scope.launch {
                    WhatsappChannelLinkOpener.open(context, url)
                    // The joined state is stored only after the opener call returns in the same
                    // coroutine; clearing both values then removes the dialog from composition.
                    UserPrefs.markWhatsappChannelJoined(context)
                    showDialog = false
                    pendingJoinUrl = null
                }
            },
            onLaterClick = {
                scope.launch {
                    // The Later choice is stored first, and the dialog hides only after that call
                    // returns.
                    UserPrefs.markWhatsappPopupLater(context)
                    showDialog = false
                    pendingJoinUrl = null
                }
            },
        )
    }
}

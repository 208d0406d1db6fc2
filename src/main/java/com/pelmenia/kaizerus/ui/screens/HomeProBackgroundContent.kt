/*
 * Builds the scrollable body of the home screen as one padded column: a top bar, a stats card, an
 * AI optimization entry card, a boost banner, then six action rows. Every clickable card gets a
 * lambda that calls navController.navigate with a Screen route, so this content owns no state of
 * its own. The two State parameters are read at each inline ad slot, and an ad slot follows the
 * boost banner and each action row except the last.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryChargingFull
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material.icons.filled.DesktopWindows
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.WifiTethering
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.data.AuraRemotePayload
import com.pelmenia.kaizerus.navigation.Screen
import java.util.Locale

// Home cards laid out inside HomeProBackground; each card navigates to its screen.
@Composable
internal fun ColumnScope.HomeProBackgroundContent(
    navController: NavController,
    nativeAdsAllowed: State<Boolean>,
    auraPayload: State<AuraRemotePayload?>
) {
    // Horizontal padding sits on this inner column, so every card shares the same 18dp side margin
    // while still filling the width of the enclosing ColumnScope.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp)) {
        Spacer(Modifier.height(10.dp))
        HomeTopBar()
        Spacer(Modifier.height(14.dp))
        // The two lambdas are positional: the first opens the Fps screen and the second opens the
        // Network screen, so swapping them swaps the destinations.
        StatsCard(
            Modifier.fillMaxWidth(),
            { navController.navigate(Screen.Fps.route) },
            { navController.navigate(Screen.Network.route) }
        )
        Spacer(Modifier.height(12.dp))
        AiOptimizationHomeEntryCard(
            Modifier.fillMaxWidth(),
            { navController.navigate(Screen.AIOptimizationResults.route) }
        )
        Spacer(Modifier.height(16.dp))
        BoostBannerCard(
            Modifier.fillMaxWidth(),
            { navController.navigate(Screen.SystemBoost.route) }
        )
        // Reading .value during composition subscribes this content to both States, so a change to
        // ad permission or payload recomposes every ad slot below; what a slot shows for false or
        // null is decided inside HomeInlineNativeAd.
        HomeInlineNativeAd(nativeAdsAllowed.value, auraPayload.value)
        Spacer(Modifier.height(16.dp))
        // Arguments run modifier, section label, title, subtitle, icon, click; the gaming-tool
        // titles and subtitles here are fixed literals, while the section label comes from
        // resources.
        ActionRowCard(
            Modifier.fillMaxWidth(),
            stringResource(R.string.home_section_gaming_tools),
            "SENSITIVITY MANAGER",
            "Adjust your sensitivity easily",
            Icons.Filled.GpsFixed,
            { navController.navigate(Screen.Sensitivity.route) }
        )
        HomeInlineNativeAd(nativeAdsAllowed.value, auraPayload.value)
        Spacer(Modifier.height(12.dp))
        ActionRowCard(
            Modifier.fillMaxWidth(),
            stringResource(R.string.home_section_gaming_tools),
            "HUD SETUP",
            "Customize your game HUD",
            Icons.Filled.DesktopWindows,
            { navController.navigate(Screen.Hud.route) }
        )
        HomeInlineNativeAd(nativeAdsAllowed.value, auraPayload.value)
        Spacer(Modifier.height(12.dp))
        ActionRowCard(
            Modifier.fillMaxWidth(),
            stringResource(R.string.home_section_gaming_tools),
            "PING STABILIZER",
            "Reduce ping and lag",
            Icons.Filled.WifiTethering,
            { navController.navigate(Screen.Stabilizer.route) }
        )
        HomeInlineNativeAd(nativeAdsAllowed.value, auraPayload.value)
        Spacer(Modifier.height(12.dp))
        ActionRowCard(
            Modifier.fillMaxWidth(),
            stringResource(R.string.home_section_gaming_tools),
            "GAME PROFILES",
            "Save and manage your profiles",
            Icons.Filled.SportsEsports,
            { navController.navigate(Screen.GameProfiles.route) }
        )
        HomeInlineNativeAd(nativeAdsAllowed.value, auraPayload.value)
        Spacer(Modifier.height(14.dp))
        // Locale.ROOT makes the uppercasing independent of the device locale, so a title
        // containing "i" stays "I" rather than becoming a dotted capital under Turkish rules.
        ActionRowCard(
            Modifier.fillMaxWidth(),
            stringResource(R.string.home_section_maintenance),
            stringResource(R.string.maint_cache_title).uppercase(Locale.ROOT),
            "Clean junk files and free storage",
            Icons.Filled.CleaningServices,
            { navController.navigate(Screen.CacheCleaner.route) }
        )
        HomeInlineNativeAd(nativeAdsAllowed.value, auraPayload.value)
        Spacer(Modifier.height(12.dp))
        ActionRowCard(
            Modifier.fillMaxWidth(),
            stringResource(R.string.home_section_maintenance),
            stringResource(R.string.maint_battery_title).uppercase(Locale.ROOT),
            "Optimize battery temperature",
            Icons.Filled.BatteryChargingFull,
            { navController.navigate(Screen.BatteryCooler.route) }
        )
        // The larger trailing gap ends the list after the battery card, which, unlike the cards
        // above, has no ad slot after it.
        Spacer(Modifier.height(40.dp))
    }
}

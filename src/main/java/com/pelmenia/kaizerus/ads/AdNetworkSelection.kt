/*
 * Turns the remote payload's per-format provider strings into an AdNetworkSelection and resolves
 * the unit or placement id that each chosen provider needs. from builds a signature of the
 * ad-related payload fields and returns the cached selection while that signature is unchanged.
 * Otherwise it trims each raw string, parses it through resolveProvider, caches the result and
 * logs it. The companion keeps two process-wide references: the last selection with its signature,
 * and the last signature logged. invalidateCache clears both, so the next from recomputes and logs
 * again.
 */
package com.pelmenia.kaizerus.ads

import android.util.Log
import com.pelmenia.kaizerus.data.AuraRemotePayload
import java.util.concurrent.atomic.AtomicReference

/**
 * Resolved mediation provider per placement type.
 * Use [AuraRemotePayload.nativeAds] / [bannerAds] / [interstitialAds] = `applovin` | `admob` | `meta`.
 *
 * Blank, null, or unrecognized values fall back to [AdSdkProvider.APPLOVIN] (never ADMOB).
 *
 * Logged once per distinct config; use Logcat filter `AuraAds`.
 */
data class AdNetworkSelection(
    val nativeProvider: AdSdkProvider,
    val bannerProvider: AdSdkProvider,
    val interstitialProvider: AdSdkProvider,
    val rawNativeAds: String?,
    val rawBannerAds: String?,
    val rawInterstitialAds: String?,
) {
    /** Resolved unit or Meta placement id for the selected provider, or null when not configured. */
    fun bannerUnitOrPlacement(payload: AuraRemotePayload): String? = when (bannerProvider) {
        // Uses the payload id when it is non-blank, otherwise the literal id here; that literal is
        // non-blank, so the APPLOVIN branch never returns null.
        AdSdkProvider.APPLOVIN -> payload.bannerAdUnitId?.takeIf { it.isNotBlank() }
            ?: "YOUR_APPLOVIN_BANNER_AD_UNIT_ID".takeIf { it.isNotBlank() }
        // AdMob and Meta have no fallback: a null or blank payload id gives null, which logOne
        // reports as NOT CONFIGURED.
        AdSdkProvider.ADMOB -> payload.admobBannerAdUnitId?.takeIf { it.isNotBlank() }
        AdSdkProvider.META -> payload.metaBannerPlacementId?.takeIf { it.isNotBlank() }
    }

    fun interstitialUnitOrPlacement(payload: AuraRemotePayload): String? = when (interstitialProvider) {
        AdSdkProvider.APPLOVIN -> payload.interstitialAdUnitId?.takeIf { it.isNotBlank() }
            ?: "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID".takeIf { it.isNotBlank() }
        AdSdkProvider.ADMOB -> payload.admobInterstitialAdUnitId?.takeIf { it.isNotBlank() }
        AdSdkProvider.META -> payload.metaInterstitialPlacementId?.takeIf { it.isNotBlank() }
    }

    fun nativeUnitOrPlacement(payload: AuraRemotePayload): String? = when (nativeProvider) {
        AdSdkProvider.APPLOVIN -> payload.nativeAdUnitId?.takeIf { it.isNotBlank() }
            ?: "YOUR_APPLOVIN_NATIVE_AD_UNIT_ID".takeIf { it.isNotBlank() }
        AdSdkProvider.ADMOB -> payload.admobNativeAdUnitId?.takeIf { it.isNotBlank() }
        AdSdkProvider.META -> payload.metaNativePlacementId?.takeIf { it.isNotBlank() }
    }

    companion object {
        /** Logcat tag for ad configuration logs. */
        private const val TAG = "AuraAds"

        /**
         * Holds the signature that was last logged; getAndSet in from compares against it to
         * decide whether to log.
         */
        private val lastLoggedSignature = AtomicReference<String?>(null)
        /**
         * Single-entry cache pairing a signature with its selection; a new config overwrites the
         * entry rather than adding one.
         */
        private val cachedSelection = AtomicReference<Pair<String, AdNetworkSelection>?>(null)

        /**
         * The NUL separator keeps neighbouring fields from running together, so "ab","c" and
         * "a","bc" give different signatures; null fields are written as "null".
         */
        private fun configSignature(payload: AuraRemotePayload): String =
            listOf(
                payload.showAds.toString(),
                payload.nativeAds,
                payload.bannerAds,
                payload.interstitialAds,
                payload.admobNativeAdUnitId,
                payload.admobBannerAdUnitId,
                payload.admobInterstitialAdUnitId,
                payload.metaNativePlacementId,
                payload.metaBannerPlacementId,
                payload.metaInterstitialPlacementId,
            ).joinToString("\u0000")

        /**
         * Only the unrecognized case logs an error naming jsonKey; null, blank and unknown values
         * all end on APPLOVIN.
         */
        private fun resolveProvider(raw: String?, jsonKey: String): AdSdkProvider {
            if (raw.isNullOrBlank()) {
                // Unset in JSON → library default only (never AdMob).
                return AdSdkProvider.APPLOVIN
            }
            // lowercase() does not depend on the device locale, so "AdMob" or "META" match here.
            when (raw.lowercase()) {
                "applovin" -> return AdSdkProvider.APPLOVIN
                "admob" -> return AdSdkProvider.ADMOB
                "meta" -> return AdSdkProvider.META
            }
            // Typo / invalid → stay on AppLovin (never silently switch networks).
            Log.e(
                TAG,
                "Ads config: invalid $jsonKey=\"$raw\" (use applovin|admob|meta) → default APPLOVIN",
            )
            return AdSdkProvider.APPLOVIN
        }

        fun from(payload: AuraRemotePayload): AdNetworkSelection {
            val sig = configSignature(payload)
            // A hit returns the earlier instance and skips parsing and logging.
            cachedSelection.get()?.let { (s, cached) ->
                if (s == sig) {
                    return cached
                }
            }
            // Trimming first means " meta " selects META, and a value of only whitespace becomes
            // null and is logged as <default applovin>.
            val nativeRaw = payload.nativeAds?.trim()?.takeIf { it.isNotEmpty() }
            val bannerRaw = payload.bannerAds?.trim()?.takeIf { it.isNotEmpty() }
            val interstitialRaw = payload.interstitialAds?.trim()?.takeIf { it.isNotEmpty() }
            val nativeProvider = resolveProvider(nativeRaw, "native_ads")
            val bannerProvider = resolveProvider(bannerRaw, "banner_ads")
            val interstitialProvider = resolveProvider(interstitialRaw, "interstitial_ads")
            val selection = AdNetworkSelection(
                nativeProvider = nativeProvider,
                bannerProvider = bannerProvider,
                interstitialProvider = interstitialProvider,
                rawNativeAds = nativeRaw,
                rawBannerAds = bannerRaw,
                rawInterstitialAds = interstitialRaw,
            )
            cachedSelection.set(sig to selection)
            // Records the new signature and returns the old one in one step, so switching back and
            // forth between two configs logs every switch.
            val previousSig = lastLoggedSignature.getAndSet(sig)
            if (previousSig != sig) {
                Log.i(TAG, "Ads config: native_ads = ${nativeRaw ?: "<default applovin>"}")
                Log.i(TAG, "Ads config: banner_ads = ${bannerRaw ?: "<default applovin>"}")
                Log.i(TAG, "Ads config: interstitial_ads = ${interstitialRaw ?: "<default applovin>"}")
                Log.i(TAG, "Native provider selected = $nativeProvider")
                Log.i(TAG, "Banner provider selected = $bannerProvider")
                Log.i(TAG, "Interstitial provider selected = $interstitialProvider")
                // Adds one placement line per format, showing whether each chosen provider has an
                // id.
                selection.logPlacementConfig(payload)
            }
            return selection
        }

        /** Drops the cached selection so the next [from] re-resolves and re-logs the config. */
        fun invalidateCache() {
            // Both are cleared; clearing only the cache would recompute the selection but skip
            // logging when the signature matches the last one logged.
            cachedSelection.set(null)
            lastLoggedSignature.set(null)
        }
    }
}

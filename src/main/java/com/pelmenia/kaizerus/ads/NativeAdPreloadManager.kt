/*
 * Preloads native ads from one of three ad SDKs into a per-slot cache, so a screen can take an ad
 * that is already loaded. startSplashPreload reads the provider and unit from the remote payload,
 * loads up to five slots two at a time, and reports progress through status. That status is marked
 * finished either when every chunk ends or when the timeout fires first. warmReplaceAsync refills
 * a single slot using the resumed activity. Both paths go through preloadOne, which guards each
 * slot with a flag in inFlight and then stores the ad or counts a failure.
 */
package com.pelmenia.kaizerus.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.data.AuraRemotePayload
import com.pelmenia.kaizerus.util.StartupTiming
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preloads native ads before splash ends so screens can show them immediately.
 */
object NativeAdPreloadManager {
	/**
	 * Maps a slot key to its loaded ad. A new successful load destroys the old entry and replaces
	 * it, and consume removes the entry and hands the ad to its caller.
	 */
	private val cache = ConcurrentHashMap<String, CachedNative>()
	/**
	 * Holds one busy flag per slot. preloadOne sets the flag for the length of one load and clears
	 * it in finally, so a second load for the same slot returns at once.
	 */
	private val inFlight = ConcurrentHashMap<String, AtomicBoolean>()
	/**
	 * Coroutines resume on the main thread. Because of this, the read-then-copy updates of _status
	 * in preloadOne do not interleave. SupervisorJob keeps one failed child from cancelling the
	 * other loads.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

	private val _status = MutableStateFlow(PreloadStatus())
	val status: StateFlow<PreloadStatus> = _status.asStateFlow()

	/**
	 * Holds the counters for the current splash run. Replacement loads from warmReplaceAsync also
	 * go through preloadOne, so they raise started, succeeded and failed on whatever status is
	 * current.
	 */
	data class PreloadStatus(
		val provider: AdSdkProvider? = null,
		val total: Int = 0,
		val started: Int = 0,
		val succeeded: Int = 0,
		val failed: Int = 0,
		val finished: Boolean = false,
		val timeoutMs: Long = 0L,
	) {
		val doneCount: Int get() = succeeded + failed
		// With total 5, succeeded 2 and failed 1, progress is 3/5 = 0.6. A total of 0 reads as 1f,
		// so an empty run shows as complete. coerceIn caps progress at 1 when replacement loads
		// push doneCount past total.
		val progress: Float
			get() = if (total <= 0) 1f else (doneCount.toFloat() / total.toFloat()).coerceIn(0f, 1f)
	}

	/** Ordered slot keys for startup preload. */
	fun defaultStartupSlots(): List<String> =
		listOf(
			"onboarding_intro",
			"onboarding_next",
			"onboarding_language",
			"fps",
			"network",
			"boost",
			"sensitivity",
			"hud",
			"stabilizer",
			"stability_fix",
			"recommended_settings",
			"game_profiles",
			"cache_cleaner",
			"battery_cooler",
			"system_boost",
			"boost_plan_ready",
		)

	/**
	 * Each subclass owns one loaded SDK ad, and destroy releases it. Every SDK call is wrapped in
	 * runCatching, so an exception from one step does not skip the next.
	 */
	sealed class CachedNative {
		abstract val provider: AdSdkProvider
		abstract val unitOrPlacement: String
		abstract fun destroy()

		data class AdMob(
			val ad: NativeAd,
			override val unitOrPlacement: String,
		) : CachedNative() {
			override val provider: AdSdkProvider = AdSdkProvider.ADMOB
			override fun destroy() {
				runCatching { ad.destroy() }
			}
		}

		data class Max(
			val loader: MaxNativeAdLoader,
			val ad: MaxAd,
			val view: MaxNativeAdView,
			override val unitOrPlacement: String,
		) : CachedNative() {
			override val provider: AdSdkProvider = AdSdkProvider.APPLOVIN
			override fun destroy() {
				// The ad is released first, then the loader itself. preloadMax creates a new
				// loader for every load, so each loader here serves exactly one ad.
				runCatching { loader.destroy(ad) }
				runCatching { loader.destroy() }
			}
		}

		data class Meta(
			val ad: com.facebook.ads.NativeAd,
			override val unitOrPlacement: String,
		) : CachedNative() {
			override val provider: AdSdkProvider = AdSdkProvider.META
			override fun destroy() {
				// The view registration is dropped before the ad is destroyed.
				runCatching { ad.unregisterView() }
				runCatching { ad.destroy() }
			}
		}
	}

	data class SlotConfig(
		val slotKey: String,
		val provider: AdSdkProvider,
		val unitOrPlacement: String,
	)

	/**
	 * With five slots and a parallelism of 2, the loads run in chunks of [2, 2, 1], and all of
	 * them share the 900 ms budget.
	 */
	private const val SPLASH_PRELOAD_TIMEOUT_MS = 900L
	private const val SPLASH_PRELOAD_MAX_SLOTS = 5
	private const val SPLASH_PRELOAD_PARALLELISM = 2

	/** Critical slots preloaded during splash. */
	fun splashPrioritySlots(): List<String> =
		listOf(
			"home",
			"onboarding_intro",
			"fps",
			"network",
			"game_profiles",
		)

	fun startSplashPreload(
		activity: Activity,
		payload: AuraRemotePayload,
		slotKeys: List<String> = splashPrioritySlots(),
		timeoutMs: Long = SPLASH_PRELOAD_TIMEOUT_MS,
	) {
		// Each path through this method reports a start to StartupTiming and exactly one matching
		// end. The three early returns set finished = true, so observers of status are not left
		// waiting.
		StartupTiming.adsPreloadStart(System.currentTimeMillis())
		if (!payload.showAds) {
			_status.value = PreloadStatus(finished = true, timeoutMs = timeoutMs)
			StartupTiming.adsPreloadEnd(System.currentTimeMillis())
			return
		}
		val selection = AdNetworkSelection.from(payload)
		val provider = selection.nativeProvider
		// A blank unit is treated the same as a missing one.
		val unit = selection.nativeUnitOrPlacement(payload)?.takeIf { it.isNotBlank() }
		if (unit == null) {
			AuraAdsLog.w("Ads splash preload skipped: blank native unit/placement for provider=$provider")
			_status.value = PreloadStatus(provider = provider, finished = true, timeoutMs = timeoutMs)
			StartupTiming.adsPreloadEnd(System.currentTimeMillis())
			return
		}
		// distinct and take run before the cache filter, so slots that are already cached still
		// count toward the limit of five. For example, with the default list and "home" already
		// cached, total is 4.
		val configs =
			slotKeys
				.distinct()
				.take(SPLASH_PRELOAD_MAX_SLOTS)
				.map { SlotConfig(it, provider, unit) }
				.filter { !cache.containsKey(it.slotKey) }
		AuraAdsLog.i("Ads splash preload started provider=$provider slots=${configs.size} timeoutMs=$timeoutMs")
		_status.value =
			PreloadStatus(provider = provider, total = configs.size, timeoutMs = timeoutMs)
		if (configs.isEmpty()) {
			_status.value = _status.value.copy(finished = true)
			StartupTiming.adsPreloadEnd(System.currentTimeMillis())
			return
		}
		scope.launch {
			// The end of timing can be reached from both the timeout job and the normal finish.
			// This flag makes sure adsPreloadEnd is reported only once.
			val timingEnded = AtomicBoolean(false)
			fun endTimingOnce() {
				if (timingEnded.compareAndSet(false, true)) {
					StartupTiming.adsPreloadEnd(System.currentTimeMillis())
				}
			}
			val started = System.currentTimeMillis()
			// The timeout only marks status as finished. It does not cancel the loads that are
			// running, so the current chunk can still raise succeeded or failed afterwards. The
			// loop then stops before it starts the next chunk.
			val timeoutJob =
				launch {
					delay(timeoutMs)
					val current = _status.value
					if (!current.finished) {
						val elapsed = System.currentTimeMillis() - started
						AuraAdsLog.w(
							"Ads splash preload timeout after ${elapsed}ms done=${current.doneCount}/${current.total}",
						)
						_status.value = current.copy(finished = true)
						endTimingOnce()
					}
				}
			// Chunks run one after another, and the loads inside a chunk run at the same time.
			// Each chunk must finish before the finished flag is checked again.
			for (chunk in configs.chunked(SPLASH_PRELOAD_PARALLELISM)) {
				if (_status.value.finished) break
				chunk.map { config -> async { preloadOne(activity, config, replacement = false) } }.awaitAll()
			}
			// The timeout is cancelled once all chunks end before it fires.
			timeoutJob.cancel()
			val final = _status.value
			AuraAdsLog.i(
				"Ads splash preload finished provider=$provider success=${final.succeeded} fail=${final.failed} total=${final.total}",
			)
			// This sets finished even when the timeout never fired, and it is harmless when the
			// timeout already set it.
			_status.value = final.copy(finished = true)
			endTimingOnce()
		}
	}

	/** Loads a replacement native ad for the slot in the background. */
	fun warmReplaceAsync(
		payload: AuraRemotePayload,
		slotKey: String,
	) {
		// Unlike the splash path, this one does not check showAds. It returns only when the unit
		// is null, so a blank unit is passed on to the loader.
		val selection = AdNetworkSelection.from(payload)
		val provider = selection.nativeProvider
		val unit = selection.nativeUnitOrPlacement(payload) ?: return
		// The loaders need an Activity, so a replacement is only attempted while some activity is
		// resumed.
		val activity = ForegroundActivityTracker.resumedActivity()
		if (activity == null) {
			AuraAdsLog.w("Ads native replace skipped: no resumed activity slot=$slotKey")
			return
		}
		val config = SlotConfig(slotKey, provider, unit)
		// A filled or busy slot is skipped here. preloadOne still checks the gate again, in case
		// another load starts between this check and the launch.
		if (cache.containsKey(slotKey)) return
		if (inFlight[config.slotKey]?.get() == true) return
		AuraAdsLog.d("Ads native replacement load started slot=$slotKey provider=$provider")
		scope.launch {
			preloadOne(activity, config, replacement = true)
		}
	}

	/**
	 * Work that is already running is not cancelled. Such a load can still put its ad into the
	 * cache after this call.
	 */
	fun clearAll() {
		cache.values.forEach { it.destroy() }
		cache.clear()
		inFlight.clear()
		_status.value = PreloadStatus()
	}

	/**
	 * The ad stays owned by the cache, so the caller must not destroy it.
	 */
	fun peek(slotKey: String): CachedNative? = cache[slotKey]

	/**
	 * On a hit, the entry is removed and ownership passes to the caller. On a provider mismatch
	 * the entry is destroyed and the slot is left empty. For example, a cached ADMOB entry
	 * requested with META returns null.
	 */
	fun consume(slotKey: String, expectedProvider: AdSdkProvider): CachedNative? {
		val cached = cache.remove(slotKey) ?: run {
			AuraAdsLog.d("Ads native cache miss slot=$slotKey provider=$expectedProvider")
			return null
		}
		if (cached.provider != expectedProvider) {
			AuraAdsLog.w("Ads native cache mismatch slot=$slotKey expected=$expectedProvider actual=${cached.provider} (destroying)")
			cached.destroy()
			return null
		}
		AuraAdsLog.i("Ads native cache hit slot=$slotKey provider=$expectedProvider")
		return cached
	}

	private suspend fun preloadOne(
		activity: Activity,
		config: SlotConfig,
		replacement: Boolean,
	) {
		// getOrPut creates the slot's flag once. compareAndSet then lets only one caller through
		// until finally clears the flag.
		val gate = inFlight.getOrPut(config.slotKey) { AtomicBoolean(false) }
		if (!gate.compareAndSet(false, true)) return
		try {
			_status.value = _status.value.copy(started = _status.value.started + 1)
			AuraAdsLog.d(
				"Ads native preload request started slot=${config.slotKey} provider=${config.provider} replacement=$replacement",
			)
			val cached =
				when (config.provider) {
					AdSdkProvider.ADMOB -> preloadAdMob(activity, config.unitOrPlacement)
					AdSdkProvider.APPLOVIN -> preloadMax(activity, config.unitOrPlacement)
					AdSdkProvider.META -> preloadMeta(activity, config.unitOrPlacement)
				}
			if (cached != null) {
				// If the slot was filled while this load was running, the older ad is destroyed so
				// it does not leak.
				cache[config.slotKey]?.destroy()
				cache[config.slotKey] = cached
				_status.value = _status.value.copy(succeeded = _status.value.succeeded + 1)
				AuraAdsLog.i("Ads native preload success slot=${config.slotKey} provider=${config.provider}")
			} else {
				_status.value = _status.value.copy(failed = _status.value.failed + 1)
				AuraAdsLog.w("Ads native preload failed slot=${config.slotKey} provider=${config.provider}")
			}
		} finally {
			// This runs on success, failure and cancellation alike, so the slot never stays
			// blocked.
			gate.set(false)
		}
	}

	private suspend fun preloadAdMob(
		context: Context,
		unitId: String,
	): CachedNative? {
		// This cast requires that the application context is an Application instance.
		val appContext = context.applicationContext as Application
		AdMobSdkBootstrap.ensureInitialized(appContext)
		AuraAdsSessionDiagnostics.armLoadTimeout("native", unitId)
		val ad =
			suspendCancellableCoroutine<NativeAd?> { cont ->
				val guard = AtomicBoolean(false)
				// Only the first callback resumes the coroutine, and any ad that arrives later is
				// destroyed. If the coroutine was cancelled, the resume's onCancellation destroys
				// the ad instead of leaking it.
				fun deliver(adOrNull: NativeAd?) {
					if (!guard.compareAndSet(false, true)) {
						adOrNull?.destroy()
						return
					}
					cont.resume(adOrNull) { adOrNull?.destroy() }
				}
				val loader =
					AdLoader
						.Builder(context, unitId)
						.forNativeAd { nativeAd ->
							deliver(nativeAd)
						}.withNativeAdOptions(
							NativeAdOptions.Builder().setRequestMultipleImages(false).build(),
						).withAdListener(
							object : AdListener() {
								override fun onAdFailedToLoad(error: LoadAdError) {
									AuraAdsSessionDiagnostics.recordThirdPartyLoadFailure(
										"native",
										unitId,
										error.code,
										error.message,
										"admob_native_preload",
									)
									deliver(null)
								}
							},
						).build()
				loader.loadAd(AdRequest.Builder().build())
			}
		// A null result means the load failed, and preloadOne counts it as a failure.
		return ad?.let { CachedNative.AdMob(it, unitId) }
	}

	private suspend fun preloadMax(
		activity: Activity,
		unitId: String,
	): CachedNative? =
		suspendCancellableCoroutine { cont ->
			val adView =
				MaxNativeAdView(
					MaxNativeAdViewBinder
						.Builder(R.layout.native_max_ad_item)
						.setTitleTextViewId(R.id.native_ad_title)
						.setBodyTextViewId(R.id.native_ad_body)
						.setAdvertiserTextViewId(R.id.native_ad_advertiser)
						.setIconImageViewId(R.id.native_ad_icon)
						.setMediaContentViewGroupId(R.id.native_ad_media)
						.setOptionsContentViewGroupId(R.id.native_ad_options)
						.setCallToActionButtonId(R.id.native_ad_cta)
						.setStarRatingContentViewGroupId(R.id.native_ad_stars)
						.build(),
					activity,
				)
			// A fresh loader is created for every call. On success, CachedNative.Max takes
			// ownership of it and destroys it later.
			val adLoader = MaxNativeAdLoader(unitId, activity)
			val guard = AtomicBoolean(false)
			fun deliver(cached: CachedNative?) {
				if (!guard.compareAndSet(false, true)) {
					cached?.destroy()
					return
				}
				cont.resume(cached, onCancellation = { cached?.destroy() })
			}
			adLoader.setNativeAdListener(object : MaxNativeAdListener() {
				override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
					// Falls back to the view built above when the SDK passes no view.
					val view = nativeAdView ?: adView
					deliver(CachedNative.Max(adLoader, ad, view, unitId))
				}

				override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
					AuraAdsSessionDiagnostics.recordMaxLoadFailure(
						"native",
						adUnitId,
						error,
						"preload",
					)
					deliver(null)
				}
			})
			// The load request waits until the MAX SDK reports ready. Until then, the coroutine
			// stays suspended and counts against the splash timeout.
			MaxSdkInitGate.runWhenReady(activity) {
				AuraAdsSessionDiagnostics.armLoadTimeout("native", unitId)
				adLoader.loadAd(adView)
			}
		}

	private suspend fun preloadMeta(
		context: Context,
		placementId: String,
	): CachedNative? =
		suspendCancellableCoroutine { cont ->
			MetaAudienceBootstrap.ensureInitialized(context.applicationContext as Application)
			val nativeAd = com.facebook.ads.NativeAd(context, placementId)
			val guard = AtomicBoolean(false)
			fun deliver(cached: CachedNative?) {
				if (!guard.compareAndSet(false, true)) {
					cached?.destroy()
					return
				}
				cont.resume(cached, onCancellation = { cached?.destroy() })
			}
			nativeAd.loadAd(
				nativeAd
					.buildLoadAdConfig()
					.withAdListener(
						object : NativeAdListener {
							override fun onError(
								ad: Ad,
								error: AdError,
							) {
								AuraAdsSessionDiagnostics.recordThirdPartyLoadFailure(
									"native",
									placementId,
									error.errorCode,
									error.errorMessage,
									"meta_native_preload",
								)
								deliver(null)
							}

							override fun onAdLoaded(ad: Ad) {
								// Callbacks for any ad object other than the one created here are
								// ignored.
								if (ad != nativeAd) return
								deliver(CachedNative.Meta(nativeAd, placementId))
							}

							override fun onAdClicked(ad: Ad) = Unit

							override fun onLoggingImpression(ad: Ad) = Unit

							override fun onMediaDownloaded(ad: Ad) = Unit
						},
					).build(),
			)
			// The load timeout is armed right after the request is issued, inside the same
			// suspending block.
			AuraAdsSessionDiagnostics.armLoadTimeout("native", placementId)
		}

	/** Cancels all preload work; meant for tests. */
	fun shutdownForTests() {
		// Once the scope is cancelled, every later launch on it is cancelled immediately. After
		// this call, this object cannot preload again in the same process.
		scope.cancel()
	}
}

/*
 * Refreshes the Header that matches the current placement unless a state flag rules it out. update
 * returns early if adsEnabled is false or any of the six blocking flags is set. It then waits 120
 * ms and maps the placement to one header. Errors from Header.refresh are swallowed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class VisibilityUpdater(
	private val topBanner: Header,
	private val bottomBanner: Header,
	private val isTablet: Boolean,
	private val connectivity: PlaybackSession,
	private val leftBanner: Header,
	private val fallbackBanner: Header,
	private val isLandscape: Boolean,
	private val sideBanner: Header,
	private val interstitial: Header,
	private val rewarded: Header,
	private val nativeAd: Header,
	private val splashAd: Header,
	private val appOpenAd: Header,
	private val inlineAd: Header,
	private val adsEnabled: MutableState<Boolean>,
	private val inTrial: MutableState<Boolean>,
	private val inPurchase: MutableState<Boolean>,
	private val isLoading: MutableState<Boolean>,
	private val isOffline: MutableState<Boolean>,
	private val isWatching: MutableState<Boolean>,
	private val isTest: MutableState<Boolean>,
	private val placement: MutableState<Placement>,
) {
	suspend fun CoroutineScope.update() {
		val isUnavailable = !adsEnabled.value || inTrial.value || inPurchase.value ||
			isLoading.value || isOffline.value || isWatching.value || isTest.value
		if (isUnavailable) return
		delay(120)
		// Pick the header for the current placement
		val ref = if (!adsEnabled.value) null else when (placement.value) {
			Placement.CLOSED_TOP_BANNER -> topBanner

			Placement.CLOSED_BOTTOM_BANNER -> bottomBanner

			// On a phone with a prepared session this picks leftBanner; on a tablet, or when
			// isPrepared() is false, it picks fallbackBanner.
			Placement.CLOSED_LEFT_BANNER -> if (isTablet || !connectivity.isPrepared()) fallbackBanner else leftBanner

			// In landscape this gives null, so nothing is refreshed.
			Placement.EXIT_LEFT_BANNER -> if (isLandscape) null else fallbackBanner

			Placement.LANDSCAPE_RIGHT_BANNER -> if (isTablet || !connectivity.isPrepared()) fallbackBanner else sideBanner

			Placement.FULLSCREEN_INTERSTITIAL -> interstitial

			Placement.REWARDED_REWARDED -> rewarded

			Placement.NATIVE_FULLSCREEN_NATIVE -> nativeAd

			Placement.SPLASH_INTERSTITIAL -> splashAd

			Placement.APPOPEN_INTERSTITIAL -> appOpenAd

			Placement.PLAYER_INLINE_BANNER -> if (isTablet || !connectivity.isPrepared()) fallbackBanner else inlineAd
		}
		if (ref != null) {
			try {
				Header.refresh(ref)
			} catch (e: Throwable) {
				// failures are ignored
			}
		}
	}
}

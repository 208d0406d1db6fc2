/*
 * Packs an ad unit id, a modifier and two int flags into one object whose invoke(composer,
 * changedFlags) forwards them unchanged to one of sixteen static functions picked by variant.
 * Fifteen explicit cases call into banner and native ad classes, and the default goes to a
 * screen-level recommendation slot. invoke returns whatever the chosen target returns. One capture
 * serves every target, so each target must accept the same six arguments in the same order.
 */
package com.pelmenia.kaizerus.ads;

import com.pelmenia.kaizerus.ui.screens.StabilizerScreenKt;

public final class AdSlotComposableLambda implements C7.e_2 {
    public final int variant;
    public final String adUnitId;
    /**
     * Passed through untouched; this class never reads it itself.
     */
    public final b0.o_2 modifier;
    /**
     * changed and defaults are forwarded exactly as captured at construction, while changedFlags
     * arrives fresh on each invoke call.
     */
    public final int changed;
    public final int defaults;

    public AdSlotComposableLambda(String adUnitId, b0.o_2 modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.adUnitId = adUnitId;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Variants 0 to 14 each select one specific target; 15, -1 or any other value fall through
        // to the default screen slot.
        switch (this.variant) {
            case 0:
                return AdMobBannerAdKt.gateAndRenderAdAware(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 1:
                return AdMobBannerAdKt.tryMobileAdsInitThenAd(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 2:
                return AdMobNativeAdCardKt.restartAdMobNativeAdCard(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 3:
                return AdMobNativeAdComposeKt.handleBannerAttachedVariant(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 4:
                return AdMobNativeAdComposeKt.executeRetryNativeWithFallback(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 5:
                return AdMobNativeAdComposeKt.renderNativeReflectionAffixed(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 6:
                return AdMobNativeAdComposeKt.handleBannerInitializedVariant(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 7:
                return MaxBannerAdKt.GateAndRenderRecLegacyAdAware(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 8:
                return MaxBannerAdKt.tryMaxInitThenAd(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 9:
                return MaxNativeAdCardKt.RecommendedNativeAdInSlot(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 10:
                return MaxNativeAdCardKt.RecommendedSurfaceNativeSlotInAdWrapper(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 11:
                return MetaBannerAdKt.HeaderBannerRecSlotDefaultPlacementNewRecUsage(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 12:
                return MetaBannerAdKt.MetaBannerRecLegacyNewRecSlotDefaultPlacement(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 13:
                return MetaNativeAdCardKt.RecommendedSurfaceNativeSlotWithOptionalShellUsageAdAware(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 14:
                return MetaNativeAdCardKt.nativeSlotShellFallbackEntry(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            // Reached by every variant outside 0 to 14, not only by 15.
            default:
                return StabilizerScreenKt.dashboardRecommendationHostSlot(this.adUnitId, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

/*
 * Single-argument callback around a cached AdMob native ad. Variant 0 treats its argument as a
 * Context and builds the host view; any other variant treats it as a NativeAdView and applies the
 * cached ad to it.
 */
package com.pelmenia.kaizerus.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class CachedAdMobNativeViewLambda implements C7.c_2 {
    public final int variant;
    public final NativeAdPreloadManager.CachedNative.AdMob cachedNative;

    public CachedAdMobNativeViewLambda(NativeAdPreloadManager.CachedNative.AdMob adMob, int variant) {
        this.variant = variant;
        this.cachedNative = adMob;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                return CachedNativeAdCardsKt.initializeAdMobHostView(this.cachedNative, (Context) arg);
            default:
                return CachedNativeAdCardsKt.applyAdMobToViewHierarchy(this.cachedNative, (NativeAdView) arg);
        }
    }
}

/*
 * Single-argument callback around a loaded AdMob native slot state. Variant 0 takes a Context and
 * constructs the native view; any other variant takes an existing NativeAdView and binds the
 * loaded ad to it.
 */
package com.pelmenia.kaizerus.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdViewLambda implements C7.c_2 {
    public final int variant;
    public final AdMobNativeSlotState.Loaded loaded;

    public NativeAdViewLambda(AdMobNativeSlotState.Loaded loaded, int variant) {
        this.variant = variant;
        this.loaded = loaded;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                return AdMobNativeAdComposeKt.constructNativeView(this.loaded, (Context) arg);
            default:
                return AdMobNativeAdComposeKt.bindNativeView(this.loaded, (NativeAdView) arg);
        }
    }
}

/*
 * Captures a modifier, a placement string, an AuraRemotePayload, an enabled flag and two int
 * flags. On invoke it forwards all six with composer and changedFlags to one of six
 * ScreenNativeAdMobBannerKt restart functions chosen by variant. The targets differ only in which
 * part of the banner wrapper they restart: the wrapper itself, its content, slot, host, frame or
 * placeholder. Every target takes the same argument list, so the fields are passed in their
 * declaration order.
 */
package com.pelmenia.kaizerus.ads;

import com.pelmenia.kaizerus.data.AuraRemotePayload;

public final class ScreenNativeBannerLambda implements C7.e_2 {
    public final int variant;
    public final b0.o_2 modifier;
    public final String placement;
    public final AuraRemotePayload payload;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public ScreenNativeBannerLambda(b0.o_2 modifier, String placement, AuraRemotePayload auraRemotePayload, boolean enabled, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.placement = placement;
        this.payload = auraRemotePayload;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Variants 0 to 4 name one part each; 5 and any other value, negatives included, reach the
        // placeholder.
        switch (this.variant) {
            case 0:
                return ScreenNativeAdMobBannerKt.restartBannerWrapper(this.modifier, this.placement, this.payload, this.enabled, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 1:
                return ScreenNativeAdMobBannerKt.restartBannerWrapperContent(this.modifier, this.placement, this.payload, this.enabled, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 2:
                return ScreenNativeAdMobBannerKt.restartBannerWrapperSlot(this.modifier, this.placement, this.payload, this.enabled, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 3:
                return ScreenNativeAdMobBannerKt.restartBannerWrapperHost(this.modifier, this.placement, this.payload, this.enabled, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 4:
                return ScreenNativeAdMobBannerKt.restartBannerWrapperFrame(this.modifier, this.placement, this.payload, this.enabled, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            default:
                return ScreenNativeAdMobBannerKt.restartBannerWrapperPlaceholder(this.modifier, this.placement, this.payload, this.enabled, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

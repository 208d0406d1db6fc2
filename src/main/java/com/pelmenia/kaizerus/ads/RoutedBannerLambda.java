/*
 * Captures an AuraRemotePayload, a modifier and two int flags. On invoke it forwards them with
 * composer and changedFlags to one of four RoutedBannerAdKt restart functions, chosen by variant:
 * the banner, its content, its slot or its host.
 */
package com.pelmenia.kaizerus.ads;

import com.pelmenia.kaizerus.data.AuraRemotePayload;

public final class RoutedBannerLambda implements C7.e_2 {
    public final int variant;
    public final AuraRemotePayload payload;
    public final b0.o_2 modifier;
    public final int changed;
    public final int defaults;

    public RoutedBannerLambda(AuraRemotePayload auraRemotePayload, b0.o_2 modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.payload = auraRemotePayload;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Variants 0, 1 and 2 pick banner, content and slot; 3 and every other value, such as 7,
        // reach the host.
        switch (this.variant) {
            case 0:
                return RoutedBannerAdKt.restartBanner(this.payload, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 1:
                return RoutedBannerAdKt.restartBannerContent(this.payload, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            case 2:
                return RoutedBannerAdKt.restartBannerSlot(this.payload, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            default:
                return RoutedBannerAdKt.restartBannerHost(this.payload, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

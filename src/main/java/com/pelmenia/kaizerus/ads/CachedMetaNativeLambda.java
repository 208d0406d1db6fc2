/*
 * Captures a cached Meta native ad, a modifier and two int flags. On invoke it forwards them with
 * composer and changedFlags to CachedNativeAdCardsKt: variant 0 restarts the card state, and any
 * other value restarts the card.
 */
package com.pelmenia.kaizerus.ads;

public final class CachedMetaNativeLambda implements C7.e_2 {
    public final int variant;
    public final NativeAdPreloadManager.CachedNative.Meta cachedNative;
    public final b0.o_2 modifier;
    public final int changed;
    public final int defaults;

    public CachedMetaNativeLambda(NativeAdPreloadManager.CachedNative.Meta meta, b0.o_2 modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.cachedNative = meta;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.variant) {
            case 0:
                return CachedNativeAdCardsKt.restartMetaCardState(this.cachedNative, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            default:
                return CachedNativeAdCardsKt.restartMetaCard(this.cachedNative, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

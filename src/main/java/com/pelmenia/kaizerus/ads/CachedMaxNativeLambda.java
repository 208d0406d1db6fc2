package com.pelmenia.kaizerus.ads;

/**
 * Captures a cached MAX native ad, a modifier and two int flags. On invoke it forwards them with
 * composer and changedFlags to CachedNativeAdCardsKt: variant 0 restarts the card state, and any
 * other value restarts the card.
 */
public final class CachedMaxNativeLambda implements C7.e_2 {
    public final int variant;
    public final NativeAdPreloadManager.CachedNative.Max cachedNative;
    public final b0.o_2 modifier;
    public final int changed;
    public final int defaults;

    public CachedMaxNativeLambda(NativeAdPreloadManager.CachedNative.Max max, b0.o_2 modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.cachedNative = max;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.variant) {
            case 0:
                return CachedNativeAdCardsKt.restartMaxCardState(this.cachedNative, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
            default:
                return CachedNativeAdCardsKt.restartMaxCard(this.cachedNative, this.modifier, this.changed, this.defaults, (P.o_2) composer, ((Integer) changedFlags).intValue());
        }
    }
}

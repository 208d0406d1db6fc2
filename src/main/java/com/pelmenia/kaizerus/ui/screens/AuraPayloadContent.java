/*
 * Holds a flag, an AuraRemotePayload and an int. On invoke it passes them, with the cast P.o_2 and
 * the unboxed Integer, to one of two HomeScreenKt functions. Variant 0 calls
 * restartHomeInlineNativeAd, and every other value calls restartHomeInlineNativeAdSlot. All fields
 * are set once in the constructor.
 */
package com.pelmenia.kaizerus.ui.screens;

import com.pelmenia.kaizerus.data.AuraRemotePayload;

public final class AuraPayloadContent implements C7.e_2 {
    public final boolean useCallbackSlot;
    public final AuraRemotePayload payload;
    public final int changed;
    // Selects which composable invoke() forwards to.
    public final int variant;

    public AuraPayloadContent(boolean useCallbackSlot, AuraRemotePayload payload, int changed, int variant) {
        this.variant = variant;
        this.useCallbackSlot = useCallbackSlot;
        this.payload = payload;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                return HomeScreenKt.restartHomeInlineNativeAd(this.useCallbackSlot, this.payload, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
            default:
                return HomeScreenKt.restartHomeInlineNativeAdSlot(this.useCallbackSlot, this.payload, this.changed, (P.o_2) composer, ((Integer) flags).intValue());
        }
    }
}

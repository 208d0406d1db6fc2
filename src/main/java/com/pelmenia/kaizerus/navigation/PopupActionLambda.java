/*
 * Wraps one of three popup button actions as a no-argument function object: joining the channel,
 * postponing the channel prompt, or handling the rating prompt. The constructor used decides the
 * variant. invoke() passes the stored state, change callback, context and fourth captured object
 * to the matching static handler.
 */
package com.pelmenia.kaizerus.navigation;

import P.g0_2;

import S7.e_2;

import android.app.Activity;
import android.content.Context;

import com.pelmenia.kaizerus.ui.screens.HomeScreenKt;

public final class PopupActionLambda implements C7.a_2 {
    public final Context $context$inlined;
    public final g0_2 $onStateChange;
    public final e_2 $state$inlined;
    // Holds a state for the popup actions, or the activity for the rating action.
    public final Object $whatsappPopupPreferences$delegate$inlined;
    // Selects which action invoke() runs.
    public final int $variant;

    /**
     * Variant 0, for the join action. This signature and the next differ only in the order of the
     * Context and the first g0_2, and that order is what picks the variant.
     */
    public PopupActionLambda(e_2 state, g0_2 onStateChange, Context context, g0_2 whatsappPopupPreferences) {
        this.$variant = 0;
        this.$state$inlined = state;
        this.$onStateChange = onStateChange;
        this.$context$inlined = context;
        this.$whatsappPopupPreferences$delegate$inlined = whatsappPopupPreferences;
    }

    public PopupActionLambda(e_2 state, Context context, g0_2 onStateChange, g0_2 whatsappPopupPreferences) {
        this.$variant = 1;
        this.$state$inlined = state;
        this.$context$inlined = context;
        this.$onStateChange = onStateChange;
        this.$whatsappPopupPreferences$delegate$inlined = whatsappPopupPreferences;
    }

    /**
     * Variant 2 keeps the activity in the shared Object field; invoke() casts it back to Activity.
     */
    public PopupActionLambda(Activity activity, e_2 state, g0_2 onStateChange, Context context) {
        this.$variant = 2;
        this.$whatsappPopupPreferences$delegate$inlined = activity;
        this.$state$inlined = state;
        this.$onStateChange = onStateChange;
        this.$context$inlined = context;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                return WhatsappPopupHostKt.onJoinChannelClick(this.$state$inlined, this.$onStateChange, this.$context$inlined, (g0_2) this.$whatsappPopupPreferences$delegate$inlined);
            case 1:
                return WhatsappPopupHostKt.onLaterClick(this.$state$inlined, this.$onStateChange, this.$context$inlined, (g0_2) this.$whatsappPopupPreferences$delegate$inlined);
            // Any variant other than 0 and 1 treats the Object field as an Activity, which only
            // the third constructor stores.
            default:
                return HomeScreenKt.handleRatingPromptAction((Activity) this.$whatsappPopupPreferences$delegate$inlined, this.$state$inlined, this.$onStateChange, this.$context$inlined);
        }
    }
}

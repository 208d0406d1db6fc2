/*
 * Forwards the Mobile Ads initialization status it receives to AdMobSdkBootstrap and adds no logic
 * of its own.
 */
package com.pelmenia.kaizerus.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SdkInitCompleteListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdMobSdkBootstrap.reportMobileAdsInitializationComplete(status);
    }
}

/*
 * Captures an Application and, when invoke() runs, hands it to one of two MaxAdsBootstrap steps
 * chosen by variant, returning that step's result.
 */
package com.pelmenia.kaizerus.ads;

import android.app.Application;

public final class ApplicationBootstrapSupplier implements C7.a_2 {
    public final int variant;
    public final Application application;

    public ApplicationBootstrapSupplier(Application application, int variant) {
        this.variant = variant;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MaxAdsBootstrap.waitForSdkInitComplete(this.application);
            // Every variant except 0 lands here.
            default:
                return MaxAdsBootstrap.dispatchToMainWhenNetworkReady(this.application);
        }
    }
}

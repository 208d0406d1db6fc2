// Stand-in for the Google Mobile Ads SDK, which cannot be had in this build: only the members the
// app calls. Loads end in the failure callbacks, as with no network.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

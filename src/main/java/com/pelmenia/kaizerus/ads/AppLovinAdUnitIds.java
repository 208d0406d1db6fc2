/*
 * Holds constant ad unit id strings for the banner, interstitial and native formats, plus one
 * click count. The private constructor leaves INSTANCE as the only instance.
 */
package com.pelmenia.kaizerus.ads;

public final class AppLovinAdUnitIds {
    private AppLovinAdUnitIds() {}

    public static final String BANNER = "YOUR_MAX_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIAL = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    public static final String NATIVE = "YOUR_MAX_NATIVE_AD_UNIT_ID";

    public static final int DEFAULT_INTERSTITIAL_AFTER_CLICKS = 5;

    public static final AppLovinAdUnitIds INSTANCE = new AppLovinAdUnitIds();
}

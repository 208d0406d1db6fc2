package com.pelmenia.kaizerus.ads;

/**
 * AdSdkProvider: the ad networks the app can route to.
 */
public enum AdSdkProvider {
    APPLOVIN,
    ADMOB,
    META;

    /**
     * Built once from values(), so getEntries always returns this same object.
     */
    private static final w7.a_2 $ENTRIES = o8.b_2.o(values());

    public static w7.a_2 getEntries() {
        return $ENTRIES;
    }
}

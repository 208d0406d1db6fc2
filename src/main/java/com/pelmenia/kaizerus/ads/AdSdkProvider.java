/*
 * Lists three ad SDK providers in fixed order; getEntries returns one list built from values()
 * when the class loads.
 */
package com.pelmenia.kaizerus.ads;

public enum AdSdkProvider {
    APPLOVIN,
    ADMOB,
    META;

    private static final kotlin.enums.EnumEntries<AdSdkProvider> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<AdSdkProvider> getEntries() {
        return $ENTRIES;
    }
}

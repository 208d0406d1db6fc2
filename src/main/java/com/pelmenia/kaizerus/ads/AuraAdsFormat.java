/*
 * Names three ad formats in fixed order; getEntries returns one list built from values() when the
 * class loads.
 */
package com.pelmenia.kaizerus.ads;

public enum AuraAdsFormat {
    NATIVE,
    BANNER,
    INTERSTITIAL;

    private static final kotlin.enums.EnumEntries<AuraAdsFormat> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<AuraAdsFormat> getEntries() {
        return $ENTRIES;
    }
}

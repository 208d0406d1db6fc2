package com.pelmenia.kaizerus.ui.screens;

public enum AimMode {
    Low,
    Balanced,
    High;

    /**
     * Built once from values(), so callers share one list instead of getting a fresh array copy
     * each call.
     */
    private static final kotlin.enums.EnumEntries<AimMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<AimMode> getEntries() {
        return $ENTRIES;
    }
}

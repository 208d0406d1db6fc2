package com.pelmenia.kaizerus.ui.screens;

enum AimMode {
    Low,
    Balanced,
    High;

    /**
     * Built once from values(), so callers share one list instead of getting a fresh array copy
     * each call.
     */
    private static final w7.a_2 $ENTRIES = o8.b_2.o(values());

    public static w7.a_2 getEntries() {
        return $ENTRIES;
    }
}

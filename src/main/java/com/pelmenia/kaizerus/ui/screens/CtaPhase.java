package com.pelmenia.kaizerus.ui.screens;

enum CtaPhase {
    Idle,
    Loading,
    Complete;

    /**
     * Built once from values(), so repeated getEntries() calls allocate nothing new.
     */
    private static final w7.a_2 $ENTRIES = o8.b_2.o(values());

    public static w7.a_2 getEntries() {
        return $ENTRIES;
    }
}

package com.pelmenia.kaizerus.ui.screens;

enum HudMode {
    TwoFinger,
    ThreeFinger,
    FourFinger;

    /**
     * Declaration order fixes each ordinal and the order of getEntries(); reordering changes both.
     */
    private static final w7.a_2 $ENTRIES = o8.b_2.o(values());

    public static w7.a_2 getEntries() {
        return $ENTRIES;
    }
}

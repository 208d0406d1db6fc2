package com.pelmenia.kaizerus.ui.screens;

enum TrickSettingsTab {
    Style,
    Color,
    Adjust;

    /**
     * Built once from values(), so the tab list is shared; reordering constants reorders the tabs'
     * ordinals.
     */
    private static final w7.a_2 $ENTRIES = o8.b_2.o(values());

    public static w7.a_2 getEntries() {
        return $ENTRIES;
    }
}

package com.pelmenia.kaizerus.ui.screens;

enum StepState {
    Pending,
    Running,
    Done;

    /**
     * Built once from values(); declaration order sets each ordinal and the order of getEntries().
     */
    private static final w7.a_2 $ENTRIES = o8.b_2.o(values());

    public static w7.a_2 getEntries() {
        return $ENTRIES;
    }
}

/*
 * Three step states, Pending, Running and Done, in declared order, with their entries cached once
 * for getEntries().
 */
package com.pelmenia.kaizerus.ui.screens;

public enum StepState {
    Pending,
    Running,
    Done;

    private static final kotlin.enums.EnumEntries<StepState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<StepState> getEntries() {
        return $ENTRIES;
    }
}

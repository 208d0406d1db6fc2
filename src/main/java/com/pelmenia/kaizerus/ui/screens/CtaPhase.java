/*
 * Three phases, Idle, Loading and Complete, declared in that order, with their entries cached once
 * for getEntries().
 */
package com.pelmenia.kaizerus.ui.screens;

public enum CtaPhase {
    Idle,
    Loading,
    Complete;

    private static final kotlin.enums.EnumEntries<CtaPhase> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<CtaPhase> getEntries() {
        return $ENTRIES;
    }
}

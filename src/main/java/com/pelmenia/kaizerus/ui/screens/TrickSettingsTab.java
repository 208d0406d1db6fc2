/*
 * Three settings tabs, Style, Color and Adjust, in declared order, with their entries cached once
 * when the class loads and returned by getEntries().
 */
package com.pelmenia.kaizerus.ui.screens;

public enum TrickSettingsTab {
    Style,
    Color,
    Adjust;

    private static final kotlin.enums.EnumEntries<TrickSettingsTab> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<TrickSettingsTab> getEntries() {
        return $ENTRIES;
    }
}

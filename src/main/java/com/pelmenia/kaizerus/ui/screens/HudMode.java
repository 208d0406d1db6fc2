/*
 * Three HUD modes, TwoFinger, ThreeFinger and FourFinger, in that declared order, with their
 * entries cached once for getEntries().
 */
package com.pelmenia.kaizerus.ui.screens;

public enum HudMode {
    TwoFinger,
    ThreeFinger,
    FourFinger;

    private static final kotlin.enums.EnumEntries<HudMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<HudMode> getEntries() {
        return $ENTRIES;
    }
}

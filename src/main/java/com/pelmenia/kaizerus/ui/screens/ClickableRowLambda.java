/*
 * Captures a checked flag, a title, a subtitle, a click action and a flag word, then forwards them
 * when invoked with two arguments. classId 0 selects
 * RecommendedSettingsScreenKt.recomposeSettingRow, and every other value selects
 * StabilityFixScreenKt.invokeStabilityActionCard.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class ClickableRowLambda implements C7.e_2 {
    public final boolean checked;
    public final String title;
    public final String subtitle;
    public final C7.a_2 onClick;
    public final int changedFlags;
    // Picks which call invoke() forwards to.
    public final int classId;

    public ClickableRowLambda(boolean checked, String title, String subtitle, C7.a_2 onClick, int changedFlags, int classId) {
        this.classId = classId;
        this.checked = checked;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        // Both targets take the same parameter list in the same order, so classId alone decides
        // the destination. A classId of 1, 7 or -1 all reach the default branch.
        switch (this.classId) {
            case 0:
                return RecommendedSettingsScreenKt.recomposeSettingRow(this.checked, this.title, this.subtitle, this.onClick, this.changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
            default:
                // The second invoke argument is unboxed from Integer, so null there throws
                // NullPointerException before the card is called.
                return StabilityFixScreenKt.invokeStabilityActionCard(this.checked, this.title, this.subtitle, this.onClick, this.changedFlags, (P.o_2) composer, ((Integer) changed).intValue());
        }
    }
}

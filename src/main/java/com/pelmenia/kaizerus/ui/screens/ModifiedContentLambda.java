/*
 * Captures an active flag, a click action, a modifier, two flag words and a content object, and
 * forwards them when invoked with two arguments. There are three targets: refreshRateChipContent
 * and drawCompactToggleButton, which take a String label, and
 * TrackedIconButtonKt.recomposeTrackedIconButton, which takes a nested C7.e_2 content instead. The
 * two constructors decide what the content slot holds.
 */
package com.pelmenia.kaizerus.ui.screens;

import com.pelmenia.kaizerus.ui.components.TrackedIconButtonKt;

public final class ModifiedContentLambda implements C7.e_2 {
    public final boolean active;
    public final b0.o_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;
    // Picks which call invoke() forwards to.
    public final int classId;
    public final Object content;
    public final C7.a_2 onClick;

    /**
     * This constructor serves the label-based targets, so classId must be 0 or 1. Any other value
     * reaches the default branch, which casts the String label to C7.e_2 and throws
     * ClassCastException.
     */
    public ModifiedContentLambda(String label, boolean active, C7.a_2 onClick, b0.o_2 modifier, int changedFlags, int defaultFlags, int classId) {
        this.classId = classId;
        this.content = label;
        this.active = active;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes classId at 2, which is handled by the default branch. Here the order is onClick,
     * modifier, active, content, which matches the forwarded call rather than the other
     * constructor.
     */
    public ModifiedContentLambda(C7.a_2 onClick, b0.o_2 modifier, boolean active, C7.e_2 content, int changedFlags, int defaultFlags) {
        this.classId = 2;
        this.onClick = onClick;
        this.modifier = modifier;
        this.active = active;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // C7.e_2
    public final Object invoke(Object composer, Object changed) {
        // Branches 0 and 1 pass label, active, onClick, modifier, and the default branch reorders
        // these to onClick, modifier, active, content.
        switch (this.classId) {
            case 0:
                return AIOptimizationResultsScreenKt.refreshRateChipContent((String) this.content, this.active, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, (P.o_2) composer, ((Integer) changed).intValue());
            case 1:
                return TrickButtonSettingsPanelKt.drawCompactToggleButton((String) this.content, this.active, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, (P.o_2) composer, ((Integer) changed).intValue());
            default:
                return TrackedIconButtonKt.recomposeTrackedIconButton(this.onClick, this.modifier, this.active, (C7.e_2) this.content, this.changedFlags, this.defaultFlags, (P.o_2) composer, ((Integer) changed).intValue());
        }
    }
}

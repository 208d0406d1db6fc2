/*
 * Wraps one C7.c_2 callback and, when invoked with no arguments, hands it to one of five
 * AIOptimizationResultsScreenKt methods chosen by classId. It returns whatever that method
 * returns.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class CallbackInvokerLambda implements C7.a_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final C7.c_2 onSelect;

    public CallbackInvokerLambda(int classId, C7.c_2 onSelect) {
        this.classId = classId;
        this.onSelect = onSelect;
    }

    @Override // C7.a_2
    public final Object invoke() {
        // Only 0 to 3 are matched. Any other value, negative or above 3, falls through to
        // panelSidebarSelect, so a mistyped classId still runs a handler instead of failing.
        switch (this.classId) {
            case 0:
                return AIOptimizationResultsScreenKt.panelSidebarClick(this.onSelect);
            case 1:
                return AIOptimizationResultsScreenKt.panelSidebarSelect2(this.onSelect);
            case 2:
                return AIOptimizationResultsScreenKt.panelSidebarToggle(this.onSelect);
            case 3:
                return AIOptimizationResultsScreenKt.panelSidebarItemClick(this.onSelect);
            default:
                return AIOptimizationResultsScreenKt.panelSidebarSelect(this.onSelect);
        }
    }
}

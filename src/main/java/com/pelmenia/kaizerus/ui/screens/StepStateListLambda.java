/*
 * Stores a long and either a StepState or a List. As a one-argument c_2, it passes them with the
 * j0.e_2 argument to a draw routine: the scan-card draw for kind 0, or the ping-line draw for any
 * other kind.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.c_2;
import j0.e_2;

import java.util.List;

public final class StepStateListLambda implements c_2 {
    public final int kind;
    /**
     * Holds a StepState when kind is 0 and a List for any other kind, and a mismatch throws
     * ClassCastException at invoke.
     */
    public final Object items;
    public final long id;

    public StepStateListLambda(long id, int kind, Object items) {
        this.kind = kind;
        this.items = items;
        this.id = id;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        e_2 scope = (e_2) o;
        switch (kind) {
            case 0:
                return SystemBoostScreenKt.scanCardDrawBehind((StepState) items, id, scope);
            default:
                return NetworkScreenKt.drawPingLine((List) items, id, scope);
        }
    }
}

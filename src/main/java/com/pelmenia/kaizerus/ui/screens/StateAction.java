/*
 * Binds one f0_2 to a zero-argument a_2, and kind picks which of seven handlers receives it. Kinds
 * 0 and 1 select a boost tab, and kinds 2 to 5 select a stabilizer action. Any other kind goes to
 * the AI optimization HUD panel.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.a_2;
import P.f0_2;

public final class StateAction implements a_2 {
    public final int kind;
    public final f0_2 state;

    public StateAction(int kind, f0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BoostScreenKt$BoostScreen$1.selectGraphicsTab(state);
            case 1:
                return BoostScreenKt$BoostScreen$1.selectBackgroundTab(state);
            case 2:
                return StabilizerScreenKt$StabilizerScreen$2.selectActionReduce(state);
            case 3:
                return StabilizerScreenKt$StabilizerScreen$2.selectActionNetwork(state);
            case 4:
                return StabilizerScreenKt$StabilizerScreen$2.selectActionLimit(state);
            case 5:
                return StabilizerScreenKt$StabilizerScreen$2.selectActionRoute(state);
            // This default is reached by every value outside 0 to 5.
            default:
                return AIOptimizationResultsScreenKt.hudIceOptimizerPanel(state);
        }
    }
}

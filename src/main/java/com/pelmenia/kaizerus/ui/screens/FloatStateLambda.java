/*
 * Binds one P.e0_2 state to a single-argument callback that receives a boxed Float. invoke unboxes
 * the input once, then classId chooses among twelve targets: six SensitivityScreen change
 * handlers, three SystemBoostScreen ring-progress handlers and three TrickButtonSettingsPanelKt
 * setters. Each target receives the stored state and the float.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class FloatStateLambda implements C7.c_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final P.e0_2 state;

    public FloatStateLambda(P.e0_2 state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override // C7.c_2
    public final Object invoke(Object input) {
        // Unboxing happens before the switch, so for every classId a null input throws
        // NullPointerException and a non-Float input throws ClassCastException.
        float value = ((Float) input).floatValue();
        // Cases 0 to 10 are explicit, and 11 and every other unmatched number reach
        // updateSliderValue. For example, classId 7 with input 0.5f calls
        // ringProgressToEightyEight(state, 0.5f).
        switch (this.classId) {
            case 0:
                return SensitivityScreenKt$SensitivityScreen$1.onGeneralSensChanged(this.state, value);
            case 1:
                return SensitivityScreenKt$SensitivityScreen$1.onRedDotSensChanged(this.state, value);
            case 2:
                return SensitivityScreenKt$SensitivityScreen$1.onScope2xSensChanged(this.state, value);
            case 3:
                return SensitivityScreenKt$SensitivityScreen$1.onScope4xSensChanged(this.state, value);
            case 4:
                return SensitivityScreenKt$SensitivityScreen$1.onSniperSensChanged(this.state, value);
            case 5:
                return SensitivityScreenKt$SensitivityScreen$1.onFreeLookSensChanged(this.state, value);
            case 6:
                return SystemBoostScreenKt$SystemBoostScreen$1$1.ringProgressToFourteen(this.state, value);
            case 7:
                return SystemBoostScreenKt$SystemBoostScreen$1$1.ringProgressToEightyEight(this.state, value);
            case 8:
                return SystemBoostScreenKt$SystemBoostScreen$1$1.ringProgressToFull(this.state, value);
            case 9:
                return TrickButtonSettingsPanelKt.setStrokeWidth(this.state, value);
            case 10:
                return TrickButtonSettingsPanelKt.setOpacity(this.state, value);
            default:
                return TrickButtonSettingsPanelKt.updateSliderValue(this.state, value);
        }
    }
}

/*
 * Bundles a settings state, a screen state and six P.e0_2 slider states so that a no-argument
 * action can call one of three SensitivityScreenKt$SensitivityScreen$1 methods: selectLowPreset,
 * selectBalancedPreset or selectHighPreset. Each receives all eight references in the same order,
 * and classId alone picks which one runs.
 */
package com.pelmenia.kaizerus.ui.screens;

public final class EightStateActionLambda implements C7.a_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final P.e0_2 firstSlider;
    public final P.e0_2 secondSlider;
    public final P.e0_2 thirdSlider;
    public final P.e0_2 fourthSlider;
    public final P.e0_2 fifthSlider;
    public final P.e0_2 sixthSlider;
    public final P.g0_2 settingsState;
    public final P.f0_2 screenState;

    /**
     * Parameters arrive as settings, screen, then sliders one to six, with classId last. All six
     * sliders share one type, so swapping two here compiles but silently swaps their positions in
     * every forwarded call.
     */
    public EightStateActionLambda(P.g0_2 settingsState, P.f0_2 screenState, P.e0_2 firstSlider, P.e0_2 secondSlider, P.e0_2 thirdSlider, P.e0_2 fourthSlider, P.e0_2 fifthSlider, P.e0_2 sixthSlider, int classId) {
        this.classId = classId;
        this.settingsState = settingsState;
        this.screenState = screenState;
        this.firstSlider = firstSlider;
        this.secondSlider = secondSlider;
        this.thirdSlider = thirdSlider;
        this.fourthSlider = fourthSlider;
        this.fifthSlider = fifthSlider;
        this.sixthSlider = sixthSlider;
    }

    @Override // C7.a_2
    public final Object invoke() {
        // 0 selects the low preset and 1 the balanced one. Any other value, for example 2 or -1,
        // selects selectHighPreset.
        switch (this.classId) {
            case 0:
                return SensitivityScreenKt$SensitivityScreen$1.selectLowPreset(this.settingsState, this.screenState, this.firstSlider, this.secondSlider, this.thirdSlider, this.fourthSlider, this.fifthSlider, this.sixthSlider);
            case 1:
                return SensitivityScreenKt$SensitivityScreen$1.selectBalancedPreset(this.settingsState, this.screenState, this.firstSlider, this.secondSlider, this.thirdSlider, this.fourthSlider, this.fifthSlider, this.sixthSlider);
            default:
                return SensitivityScreenKt$SensitivityScreen$1.selectHighPreset(this.settingsState, this.screenState, this.firstSlider, this.secondSlider, this.thirdSlider, this.fourthSlider, this.fifthSlider, this.sixthSlider);
        }
    }
}

/*
 * Packages five references for a no-argument action and routes them to onContinueClicked,
 * launchFix or onIntroActionClicked. The five Object slots hold different types depending on the
 * constructor used. Each constructor fixes classId, so the types stored always match the casts its
 * branch makes in invoke.
 */
package com.pelmenia.kaizerus.ui.screens;

import java.util.List;

public final class ScreenActionLambda implements C7.a_2 {
    // Picks which call invoke() forwards to.
    public final int classId;
    public final Object subject;
    public final Object source;
    public final P.g0_2 state;
    public final Object companion;
    public final Object extra;

    /**
     * For classId 0, subject holds the F1.r_2, source the N7.C_2, companion the second P.g0_2 and
     * extra the x.c_2.
     */
    public ScreenActionLambda(F1.r_2 screenViewModel, N7.C_2 screenNavigator, P.g0_2 settingsState, P.g0_2 otherSettingsState, x.c_2 screenCallbacks) {
        this.classId = 0;
        this.subject = screenViewModel;
        this.source = screenNavigator;
        this.state = settingsState;
        this.companion = otherSettingsState;
        this.extra = screenCallbacks;
    }

    /**
     * For classId 1, subject holds the List and extra the P.f0_2, so these slots carry different
     * types than in the first constructor.
     */
    public ScreenActionLambda(N7.C_2 screenNavigator, P.g0_2 settingsState, List items, P.f0_2 screenState, P.g0_2 otherSettingsState) {
        this.classId = 1;
        this.source = screenNavigator;
        this.state = settingsState;
        this.subject = items;
        this.extra = screenState;
        this.companion = otherSettingsState;
    }

    /**
     * For classId 2, source holds the n0.a_2 and subject the F1.r_2. The forwarded call reads the
     * slots in the order source, companion, state, extra, subject.
     */
    public ScreenActionLambda(n0.a_2 screenContentSlot, S7.e_2 screenStyle, P.g0_2 settingsState, x.c_2 screenCallbacks, F1.r_2 screenViewModel) {
        this.classId = 2;
        this.source = screenContentSlot;
        this.companion = screenStyle;
        this.state = settingsState;
        this.extra = screenCallbacks;
        this.subject = screenViewModel;
    }

    @Override // C7.a_2
    public final Object invoke() {
        // classId is final and set only by the three constructors, so only 0, 1 or 2 occur, and
        // the default branch serves exactly the third constructor.
        switch (this.classId) {
            case 0:
                return OnboardingNextScreenKt$OnboardingNextScreen$2.onContinueClicked((F1.r_2) this.subject, (N7.C_2) this.source, this.state, (P.g0_2) this.companion, (x.c_2) this.extra);
            case 1:
                return StabilityFixScreenKt$StabilityFixScreen$1.launchFix((N7.C_2) this.source, this.state, (List) this.subject, (P.f0_2) this.extra, (P.g0_2) this.companion);
            default:
                return OnboardingIntroScreenKt.onIntroActionClicked((n0.a_2) this.source, (S7.e_2) this.companion, this.state, (x.c_2) this.extra, (F1.r_2) this.subject);
        }
    }
}

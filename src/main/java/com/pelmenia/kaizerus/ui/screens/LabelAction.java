/*
 * Binds up to two objects to a zero-argument a_2 whose invoke forwards them to one of five screen
 * handlers chosen by kind. The handlers cover cache cleaning, language selection, profile
 * selection and country selection, and every other kind goes to the optimization tab selection.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.a_2;
import C7.c_2;
import P.g0_2;
import P.j1_2;

import com.pelmenia.kaizerus.data.AppLanguage;
import com.pelmenia.kaizerus.viewmodel.CacheViewModel;

public final class LabelAction implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing checks that first and second match the casts in invoke, so a mismatch throws
     * ClassCastException only when invoke runs.
     */
    public LabelAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CacheCleanerScreenKt$CacheCleanerScreen$1.cleanIfNotComplete((CacheViewModel) first, (j1_2) second);
            case 1:
                return ChooseLanguageScreenKt$ChooseLanguageScreen$2.selectLanguage((AppLanguage) first, (g0_2) second);
            case 2:
                return GameProfilesScreenKt$GameProfilesScreen$1.toggleProfileSelection((g0_2) first, (g0_2) second);
            case 3:
                return OnboardingNextScreenKt$CountryPickerSheet$1.selectCountry((c_2) first, (String) second);
            default:
                {
                    // The order flips here: second is passed first, and first, cast to String,
                    // comes after it.
                    String first = (String) this.first;
                    return AIOptimizationResultsScreenKt.optimizeTabOnSelect((g0_2) second, first);
                }
        }
    }
}

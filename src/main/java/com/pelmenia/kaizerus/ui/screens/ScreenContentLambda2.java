/*
 * Stores the arguments of one of five screen renderers and replays them as a two-argument e_2.
 * Each constructor fixes kind and spreads its arguments over the shared subtitle, modifier, title
 * and content fields, and those names often do not match what a given kind keeps in them. invoke
 * switches on kind, casts the fields back, and appends changedFlags plus the o_2 and Integer it
 * was given. Where each constructor puts a value must stay in step with the case that reads it.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.a_2;
import C7.c_2;
import C7.e_2;
import java.util.Locale;
import l0.g_2;

public final class ScreenContentLambda2 implements e_2 {
    public final int kind;
    /**
     * Holds a b0.o_2 for kind 1, a String for kinds 0, 2 and 3, and a Locale for kind 4.
     */
    public final Object subtitle;
    /**
     * Holds a g_2 for kinds 0 and 1, a c_2 for kinds 2 and 4, and a Locale for kind 3.
     */
    public final Object modifier;
    public final String title;
    /**
     * Holds a StepState for kind 0 and an a_2 for every other kind.
     */
    public final Object content;
    public final int changedFlags;

    /**
     * For kind 1 the b0.o_2 goes into subtitle and the g_2 into modifier, so case 1 reads them
     * from those fields.
     */
    public ScreenContentLambda2(b0.o_2 modifier, g_2 brush, String str, a_2 supplierFn, int changed) {
        this.kind = 1;
        this.subtitle = modifier;
        this.modifier = brush;
        this.title = str;
        this.content = supplierFn;
        this.changedFlags = changed;
    }

    public ScreenContentLambda2(String str, String str2, g_2 brush, StepState stepState, int changed) {
        this.kind = 0;
        this.title = str;
        this.subtitle = str2;
        this.modifier = brush;
        this.content = stepState;
        this.changedFlags = changed;
    }

    /**
     * Kind 4 keeps its Locale in subtitle, while kind 3 keeps it in modifier, and each case reads
     * the field its own constructor filled.
     */
    public ScreenContentLambda2(Locale locale, String str, c_2 actionFunction, a_2 supplierFn, int changed) {
        this.kind = 4;
        this.subtitle = locale;
        this.title = str;
        this.modifier = actionFunction;
        this.content = supplierFn;
        this.changedFlags = changed;
    }

    public ScreenContentLambda2(String str, Locale locale, String str2, a_2 supplierFn, int changed) {
        this.kind = 3;
        this.title = str;
        this.modifier = locale;
        this.subtitle = str2;
        this.content = supplierFn;
        this.changedFlags = changed;
    }

    /**
     * Kind 2's second String goes into subtitle and is passed last to renderNextItem, after the
     * a_2.
     */
    public ScreenContentLambda2(String str, c_2 actionFunction, a_2 supplierFn, String str2, int changed) {
        this.kind = 2;
        this.title = str;
        this.modifier = actionFunction;
        this.content = supplierFn;
        this.subtitle = str2;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                P.o_2 composer = (P.o_2) p0;
                int intValue = (Integer) p1;
                int changed = this.changedFlags;
                StepState stepState = (StepState) this.content;
                return SystemBoostScreenKt.boostScanCardRestart(this.title, (String) this.subtitle, (g_2) this.modifier, stepState, changed, composer, intValue);
            case 1:
                P.o_2 composer2 = (P.o_2) p0;
                int intValue2 = (Integer) p1;
                int changed2 = this.changedFlags;
                a_2 supplierFn = (a_2) this.content;
                return FpsScreenKt.renderQuickActionCard((b0.o_2) this.subtitle, (g_2) this.modifier, this.title, supplierFn, changed2, composer2, intValue2);
            case 2:
                P.o_2 composer3 = (P.o_2) p0;
                int intValue3 = (Integer) p1;
                int changed3 = this.changedFlags;
                c_2 actionFunction = (c_2) this.modifier;
                return OnboardingNextScreenKt.renderNextItem(this.title, actionFunction, (a_2) this.content, (String) this.subtitle, changed3, composer3, intValue3);
            case 3:
                P.o_2 composer4 = (P.o_2) p0;
                int intValue4 = (Integer) p1;
                int changed4 = this.changedFlags;
                a_2 supplierFn2 = (a_2) this.content;
                return OnboardingNextScreenKt.renderLanguageOption(this.title, (Locale) this.modifier, (String) this.subtitle, supplierFn2, changed4, composer4, intValue4);
            // This case handles kind 4 and any value no case lists, and 4 is the only such value a
            // constructor sets.
            default:
                P.o_2 composer5 = (P.o_2) p0;
                int intValue5 = (Integer) p1;
                int changed5 = this.changedFlags;
                a_2 supplierFn3 = (a_2) this.content;
                return OnboardingNextScreenKt.renderLocaleSelector((Locale) this.subtitle, this.title, (c_2) this.modifier, supplierFn3, changed5, composer5, intValue5);
        }
    }
}

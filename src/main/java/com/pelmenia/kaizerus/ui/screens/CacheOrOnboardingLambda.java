/*
 * Wraps one of two renderer calls as an e_2, and the constructor used decides kind. Kind 0 stores
 * two Strings for CacheCleanerScreenKt.invokeStorageStat, and kind 1 stores a g_2 and a b0.o_2 for
 * OnboardingIntroScreenKt.renderFloatingSymbol. invoke casts the untyped first and second fields
 * back to those types. Each call also gets the stored long and changedFlags, then the o_2 and
 * Integer passed to invoke.
 */
package com.pelmenia.kaizerus.ui.screens;

import C7.e_2;
import l0.g_2;

public final class CacheOrOnboardingLambda implements e_2 {
    public final int kind;
    /**
     * These fields are typed Object because the two constructors store different types in them, so
     * invoke's casts depend on kind matching the constructor that filled them.
     */
    public final Object first;
    public final Object second;
    public final long id;
    public final int changedFlags;

    /**
     * The parameter order differs from invokeStorageStat's argument order, which is first, second,
     * id, then changedFlags.
     */
    public CacheOrOnboardingLambda(String first, int changedFlags, String second, long id) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.id = id;
        this.changedFlags = changedFlags;
    }

    public CacheOrOnboardingLambda(g_2 first, long id, b0.o_2 second, int changedFlags) {
        this.kind = 1;
        this.first = first;
        this.id = id;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    P.o_2 composer = (P.o_2) o;
                    int intValue = (Integer) o1;
                    long id = this.id;
                    int changedFlags = this.changedFlags;
                    return CacheCleanerScreenKt.invokeStorageStat((String) first, (String) this.second, id, changedFlags, composer, intValue);
                }
            // Any kind other than 0 lands here, and the only other value a constructor sets is 1.
            default:
                {
                    P.o_2 composer = (P.o_2) o;
                    int intValue = (Integer) o1;
                    b0.o_2 second = (b0.o_2) this.second;
                    int changedFlags = this.changedFlags;
                    return OnboardingIntroScreenKt.renderFloatingSymbol((g_2) first, this.id, second, changedFlags, composer, intValue);
                }
        }
    }
}

/*
 * Packs the arguments of one of five composable calls into a single two-argument function object
 * and forwards them when invoked. The constructor stores two captured objects and two int flags.
 * invoke() casts the captured objects to the chosen target's parameter types and appends its own
 * two arguments, cast to o_2 and Integer.
 */
package com.pelmenia.kaizerus.navigation;

import C7.e_2;
import C7.f_2;

import F1.D_2;
import F1.r_2;

import P.o_2;

import com.pelmenia.kaizerus.ui.screens.BatteryCoolerScreenKt;
import com.pelmenia.kaizerus.ui.screens.CacheCleanerScreenKt;
import com.pelmenia.kaizerus.ui.screens.HomeScreenKt;
import com.pelmenia.kaizerus.ui.screens.NetworkScreenKt;
import com.pelmenia.kaizerus.viewmodel.BatteryViewModel;
import com.pelmenia.kaizerus.viewmodel.CacheViewModel;
import com.pelmenia.kaizerus.viewmodel.NetworkViewModel;

public final class AppNavigationLambda implements e_2 {
    public final int $changed;
    public final int $changed1;
    /**
     * Carries the second argument: a String for variant 0, a BatteryViewModel, CacheViewModel or
     * NetworkViewModel for the screen variants, and an f_2 for variant 3.
     */
    public final Object $onNavigateToProfile;
    /**
     * Carries the first argument: a D_2 for variant 0, an r_2 for variants 1, 2 and 4, and a
     * b0.o_2 for variant 3.
     */
    public final Object $profileId;
    // Selects which composable invoke() restarts.
    public final int $variant;

    public AppNavigationLambda(Object $profileId, Object $onNavigateToProfile, int $changed, int $changed1, int variant) {
        this.$variant = variant;
        this.$profileId = $profileId;
        this.$onNavigateToProfile = $onNavigateToProfile;
        this.$changed = $changed;
        this.$changed1 = $changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$variant) {
            case 0:
                return AppNavigationKt.recomposeAppNavigation((D_2) this.$profileId, (String) this.$onNavigateToProfile, this.$changed, this.$changed1, (o_2) p1, (Integer) p2);
            case 1:
                return BatteryCoolerScreenKt.invokeBatteryCoolerScreen((r_2) this.$profileId, (BatteryViewModel) this.$onNavigateToProfile, this.$changed, this.$changed1, (o_2) p1, (Integer) p2);
            case 2:
                return CacheCleanerScreenKt.invokeCacheCleanerScreen((r_2) this.$profileId, (CacheViewModel) this.$onNavigateToProfile, this.$changed, this.$changed1, (o_2) p1, (Integer) p2);
            case 3:
                return HomeScreenKt.restartHomeProBackground((b0.o_2) this.$profileId, (f_2) this.$onNavigateToProfile, this.$changed, this.$changed1, (o_2) p1, (Integer) p2);
            // Any variant other than 0 to 3 reaches the network screen, so the captured objects
            // must be an r_2 and a NetworkViewModel, or the casts throw ClassCastException.
            default:
                return NetworkScreenKt.invokeNetworkScreen((r_2) this.$profileId, (NetworkViewModel) this.$onNavigateToProfile, this.$changed, this.$changed1, (o_2) p1, (Integer) p2);
        }
    }
}

/*
 * Shows a dialog whose dismiss callback does nothing, plus helpers to re-enter it. The composable
 * attaches ScreenDispatchLambda variant 1 to the result of w(). That lambda calls
 * restartNoInternetBlockerDialog, which calls NoInternetBlockerDialog again.
 */
package com.pelmenia.kaizerus.ui.components;

import C7.a_2;

import P.n_2;
import P.o_2;
import P.s_2;
import P.t_2;
import P.w0_2;

import U0.i_2;
import U0.x_2;

import o7.k;

public final class NoInternetBlockerDialogKt {
    public static final void NoInternetBlockerDialog(o_2 $composer, final int $changed) {
        s_2 composer = (s_2) $composer;
        composer.X(-1681310389);
        // When $changed is 0 and composer.E() is true, only composer.R() runs and no dialog is
        // built.
        if ($changed == 0 && composer.E()) {
            composer.R();
        } else {
            composer.W(1849434622);
            Object remembered = composer.M();
            // The dismiss callback is created only when M() returns n_2.a, and is then passed to
            // i0; otherwise the value M() returned is used.
            if (remembered == n_2.a) {
                remembered = new DismissCallbackLambda(0);
                composer.i0(remembered);
            }
            a_2 onDismissRequest = (a_2) remembered;
            composer.s(false);
            i_2.Dialog(onDismissRequest, new x_2(), ComposableSingletons$NoInternetBlockerDialogKt.INSTANCE.getLambda$_314758700$app_release(), composer, 438, 0);
        }
        w0_2 endRestartGroup = composer.w();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ScreenDispatchLambda($changed, 1);
        }
    }

    // Dismiss requests are ignored, so the dialog stays open.
    private static final k NoInternetBlockerDialog$lambda$1$lambda$0() {
        return k.a;
    }

    private static final k NoInternetBlockerDialog$lambda$2(int i, o_2 composer, int i2) {
        // The flags are ORed with 1 before t_2.B, so 0 becomes 1 and 6 becomes 7. The third
        // argument is unused.
        NoInternetBlockerDialog(composer, t_2.B(i | 1));
        return k.a;
    }

    public static k restartNoInternetBlockerDialog(int i, o_2 composer, int i2) {
        return NoInternetBlockerDialog$lambda$2(i, composer, i2);
    }

    public static k ignoreNoInternetDismiss() {
        return NoInternetBlockerDialog$lambda$1$lambda$0();
    }
}

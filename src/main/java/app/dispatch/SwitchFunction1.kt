/*
 * Packs many one-argument callbacks into one class: an integer fixed at construction picks which
 * body runs on each call. Most kinds cast the argument to one expected type and pass it to a
 * single static helper or imported top-level function, so an argument of another type throws
 * ClassCastException at the cast. Kinds 20 and up hand ad views and layouts to teardown functions
 * imported from the app's ads package.
 */
package app.dispatch

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.onesignal.location.LocationModule
import com.onesignal.notifications.NotificationsModule
import com.pelmenia.kaizerus.ads.destroyAdMobView
import com.pelmenia.kaizerus.ads.destroyBannerView
import com.pelmenia.kaizerus.ads.destroyMaxLayout
import com.pelmenia.kaizerus.ads.destroyMetaBannerView
import com.pelmenia.kaizerus.ads.destroyNativeAdView
import com.pelmenia.kaizerus.ads.disposeBannerView
import com.pelmenia.kaizerus.ads.releaseMetaNativeView
import com.pelmenia.kaizerus.ads.releaseNativeAdFrame
import com.pelmenia.kaizerus.ads.runViewTagRunnable
import defaults.DefaultHolder
import org.json.JSONObject

/**
 * Runs one of several merged one-argument function bodies, chosen by [kind].
 */
public class SwitchFunction1(
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind 0 ignores its argument and kind 1 only tests it, and any kind above 27 or below 0 falls
     * to the else branch, which expects a View.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
        // The argument is ignored; the provider stored in DefaultHolder is called on each
        // invocation and its result returned.
        0 -> DefaultHolder.provider.invoke()
        // Returns a Boolean, true for null and false for every other value, with no cast involved.
        1 -> argument == null
        // Kinds 2 to 4 all expect a c4.b_2 argument but call different module methods.
        2 -> LocationModule.a(argument as c4.b_2)
        3 -> NotificationsModule.b(argument as c4.b_2)
        4 -> NotificationsModule.a(argument as c4.b_2)
        5 -> com.onesignal.core.internal.application.impl.c_2.b(argument as f4.e_2)
        6 -> com.onesignal.core.internal.application.impl.c_2.i(argument as f4.e_2)
        7 -> com.onesignal.core.internal.application.impl.c_2.g(argument as com.onesignal.core.internal.application.impl.d_2)
        8 -> com.onesignal.debug.internal.logging.b_2.a(argument as x4.c_2)
        9 -> com.onesignal.debug.internal.logging.b_2.b(argument as x4.c_2)
        10 -> com.onesignal.internal.i_2.f(argument as x4.c_2)
        11 -> com.onesignal.internal.i_2.g(argument as t5.f_2)
        12 -> com.onesignal.internal.i_2.d(argument as Context)
        13 -> com.onesignal.location.internal.permissions.b_2.b(argument as com.onesignal.location.internal.permissions.a_2)
        14 -> com.onesignal.location.internal.permissions.b_2.a(argument as com.onesignal.location.internal.permissions.a_2)
        // Unlike kind 13, this calls a through the member b of that class rather than on the class
        // itself.
        15 -> com.onesignal.location.internal.permissions.b_2.b.a(argument as com.onesignal.location.internal.permissions.a_2)
        16 -> com.onesignal.session.internal.session.impl.c_2.c(argument as C5.a_2)
        17 -> com.onesignal.session.internal.session.impl.c_2.a(argument as C5.a_2)
        18 -> com.onesignal.user.internal.backend.impl.b_2.a(argument as F5.g_2)
        19 -> com.onesignal.user.internal.backend.impl.b_2.b(argument as JSONObject)
        // Each of kinds 20 to 27 and the fallback takes one ad view or container type, so a view
        // of another class throws before any teardown starts.
        20 -> destroyBannerView(argument as AdView)
        21 -> destroyNativeAdView(argument as NativeAdView)
        22 -> runViewTagRunnable(argument as View)
        23 -> destroyMaxLayout(argument as FrameLayout)
        24 -> destroyAdMobView(argument as NativeAdView)
        25 -> disposeBannerView(argument as MaxAdView)
        26 -> releaseNativeAdFrame(argument as FrameLayout)
        // The com.facebook.ads AdView is written out in full because the plain name AdView already
        // refers to the imported com.google.android.gms.ads.AdView.
        27 -> destroyMetaBannerView(argument as com.facebook.ads.AdView)
        else -> releaseMetaNativeView(argument as View)
    }
}

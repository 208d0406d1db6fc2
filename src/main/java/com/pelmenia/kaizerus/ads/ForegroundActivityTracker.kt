/*
 * Keeps a weak reference to the last resumed Activity, set and cleared by the lifecycle callbacks
 * that install registers, so resumedActivity can give ad calls a live host without keeping it
 * alive. The top-level helpers apply the same finishing-or-destroyed check to an Activity found
 * under a Context.
 */
package com.pelmenia.kaizerus.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.pelmenia.kaizerus.util.WhatsappChannelLinkOpener.findActivity
import java.lang.ref.WeakReference

/**
 * Tracks the currently resumed [Activity] for SDK calls that require a host context.
 */
object ForegroundActivityTracker : Application.ActivityLifecycleCallbacks {

    private var resumedRef: WeakReference<Activity>? = null

    @JvmStatic
    fun install(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Null when none is resumed, when the Activity has been collected, or when it is finishing or
     * destroyed.
     */
    fun resumedActivity(): Activity? =
        resumedRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }

    override fun onActivityResumed(activity: Activity) {
        resumedRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Compared by identity, so a late pause from an older Activity does not clear a newer one
        // that was already resumed.
        if (resumedRef?.get() === activity) resumedRef = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (resumedRef?.get() === activity) resumedRef = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}

/** The Activity under [context], unless it is finishing or destroyed. */
internal fun findValidActivity(context: Context): Activity? =
    findActivity(context)?.takeIf { !it.isFinishing && !it.isDestroyed }

@JvmName("findValidActivityOf")
internal fun Context.findValidActivity(): Activity? = findValidActivity(this)

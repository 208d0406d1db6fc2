/*
 * Marks the rating flow as completed in UserPrefs for the given context.
 */
package com.pelmenia.kaizerus.ui.screens

import android.content.Context
import com.pelmenia.kaizerus.data.UserPrefs

internal suspend fun homeScreenMarkRatingCompleted(appContext: Context) {
    UserPrefs.markRatingFlowCompleted(appContext)
}

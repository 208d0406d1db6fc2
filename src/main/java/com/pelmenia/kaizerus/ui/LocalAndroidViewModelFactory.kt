/*
 * Builds the AndroidX view-model factory that passes the Application to view models, taking it
 * from the current composition's context.
 */
package com.pelmenia.kaizerus.ui

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider

@Composable
fun androidViewModelFactory(): ViewModelProvider.Factory {
    // The cast throws ClassCastException if applicationContext is not an Application.
    val application = LocalContext.current.applicationContext as Application
    return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
}

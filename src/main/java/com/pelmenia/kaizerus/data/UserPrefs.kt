package com.pelmenia.kaizerus.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate yields one shared instance, and two DataStores on one file throw.
 */
private val Context.userPrefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "kai_zerus_user")

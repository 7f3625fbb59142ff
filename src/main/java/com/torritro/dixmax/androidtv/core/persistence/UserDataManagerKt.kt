/*
 * Context extension whose delegate lazily creates one Preferences DataStore for the file
 * user_preferences.
 */
package com.torritro.dixmax.androidtv.core.persistence

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

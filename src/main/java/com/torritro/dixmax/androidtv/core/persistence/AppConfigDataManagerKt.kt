/*
 * Declares a Preferences DataStore named app_config_preferences as a Context extension; JvmName
 * fixes the Java facade class name.
 */
@file:JvmName("AppConfigDataManagerKt")

package com.torritro.dixmax.androidtv.core.persistence

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.appConfigDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_config_preferences")

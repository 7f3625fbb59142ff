/*
 * Hilt module that provides two app-wide Preferences DataStores, told apart by qualifier
 * annotations, so injection sites can choose between app config and user preferences storage.
 */
package com.torritro.dixmax.androidtv.core.persistence

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.torritro.dixmax.androidtv.core.helpers.AppConfigPreferencesDataStore
import com.torritro.dixmax.androidtv.core.helpers.UserPreferencesDataStore

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class PersistentDataModule {

    /**
     * Singleton scope matters because DataStore allows only one active instance per file in a
     * process.
     */
    @Provides
    @Singleton
    @AppConfigPreferencesDataStore
    fun provideAppConfigDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        context.appConfigDataStore

    @Provides
    @Singleton
    @UserPreferencesDataStore
    fun provideUserDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        context.userDataStore
}

/*
 * Lets code outside constructor or field injection obtain AppConfigDataManager from Hilt's
 * SingletonComponent through EntryPoints.
 */
package com.torritro.dixmax.androidtv.core.models

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun appConfigDataManager(): AppConfigDataManager
}

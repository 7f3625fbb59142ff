/*
 * Supplies one app-wide CoroutineScope through Hilt, bound to the ApplicationScope qualifier.
 */
package com.torritro.dixmax.androidtv.core.network

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Because of SupervisorJob, one failed child coroutine does not cancel the scope or its siblings;
 * work runs on Dispatchers.Default.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** Application-scoped CoroutineScope. Survives for app lifetime. */
    @Singleton
    @Provides
    @ApplicationScope
    fun provideApplicationScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

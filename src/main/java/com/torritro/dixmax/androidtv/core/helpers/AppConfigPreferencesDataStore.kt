/*
 * Injection qualifier that marks the app-configuration preferences store, so it is kept apart from
 * other bindings of the same type.
 */
package com.torritro.dixmax.androidtv.core.helpers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppConfigPreferencesDataStore

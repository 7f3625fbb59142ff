/*
 * Injection qualifier that marks the user preferences store, so it is kept apart from other
 * bindings of the same type.
 */
package com.torritro.dixmax.androidtv.core.helpers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserPreferencesDataStore

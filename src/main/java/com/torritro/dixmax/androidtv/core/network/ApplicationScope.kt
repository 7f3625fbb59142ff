/*
 * Qualifier that marks which CoroutineScope binding an injection point asks for.
 */
package com.torritro.dixmax.androidtv.core.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope

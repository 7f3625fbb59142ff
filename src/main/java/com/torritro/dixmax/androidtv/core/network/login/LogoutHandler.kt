/*
 * Clears the stored user data synchronously: runBlocking holds the calling thread until
 * UserDataManager.clear finishes, so logout returns only after the clear is done.
 */
package com.torritro.dixmax.androidtv.core.network.login

import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

class LogoutHandler @Inject constructor(
    private val userDataManager: UserDataManager
) {

    fun logout() {
        runBlocking(EmptyCoroutineContext) {
            userDataManager.clear()
        }
    }
}

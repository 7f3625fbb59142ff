/*
 * Pass-through layer: register forwards email, password and username, in that order, to
 * RegisterService and returns its response unchanged.
 */
package com.torritro.dixmax.androidtv.core.network.register

import com.torritro.dixmax.androidtv.core.models.RegisterResponse
import javax.inject.Inject

class RegisterRepository @Inject constructor(
    private val api: RegisterService
) {
    suspend fun register(email: String, password: String, username: String): RegisterResponse =
        api.register(email, password, username)
}

/*
 * Invokable entry point for sign-up: calling the use case like a function forwards to
 * RegisterRepository and returns its RegisterResponse.
 */
package com.torritro.dixmax.androidtv.core.network.register

import com.torritro.dixmax.androidtv.core.models.RegisterResponse
import javax.inject.Inject

class RegisterUseCase @Inject constructor(
    private val repository: RegisterRepository
) {
    suspend operator fun invoke(email: String, password: String, username: String): RegisterResponse =
        repository.register(email, password, username)
}

/*
 * Offers the login calls to callers as one injectable object and passes each one to
 * LoginRepository unchanged.
 */
package com.torritro.dixmax.androidtv.core.network.login

import com.torritro.dixmax.androidtv.core.models.FireLoginResponse
import com.torritro.dixmax.androidtv.core.models.LoginResponse
import com.torritro.dixmax.androidtv.core.models.SidByQrLoginResponse
import com.torritro.dixmax.androidtv.core.models.UserBySidLoginResponse
import javax.inject.Inject

class LoginUseCase @Inject constructor(
    private val repository: LoginRepository
) {
    /**
     * As an operator, invoke lets callers write loginUseCase(username, password) for the password
     * login.
     */
    suspend operator fun invoke(username: String, password: String): LoginResponse {
        return repository.login(username, password)
    }
    suspend fun getSidByQr(id: String): SidByQrLoginResponse {
        return repository.getSidByQr(id)
    }
    suspend fun getUserBySid(sid: String): UserBySidLoginResponse {
        return repository.getUserBySid(sid)
    }
    /**
     * The default null for pr makes the service send id as pr.
     */
    suspend fun fireLogin(id: Int, pr: Int? = null): FireLoginResponse? {
        return repository.fireLogin(id, pr)
    }
}

/*
 * Hands each login call straight to LoginService and returns its result unchanged, with no mapping
 * or catching, so any exception the service throws reaches the caller.
 */
package com.torritro.dixmax.androidtv.core.network.login

import com.torritro.dixmax.androidtv.core.models.FireLoginResponse
import com.torritro.dixmax.androidtv.core.models.LoginResponse
import com.torritro.dixmax.androidtv.core.models.SidByQrLoginResponse
import com.torritro.dixmax.androidtv.core.models.UserBySidLoginResponse
import javax.inject.Inject

class LoginRepository @Inject constructor(
    private val api: LoginService
) {
    /**
     * The email argument is passed on as the service's username.
     */
    suspend fun login(email: String, password: String): LoginResponse {
        return api.login(email, password)
    }
    suspend fun getSidByQr(id: String): SidByQrLoginResponse {
        return api.getSidByQr(id)
    }
    suspend fun getUserBySid(sid: String): UserBySidLoginResponse {
        return api.getUserBySid(sid)
    }
    /**
     * A null result comes from the service when no config exists or the response was not
     * successful.
     */
    suspend fun fireLogin(id: Int, pr: Int?): FireLoginResponse? {
        return api.fireLogin(id, pr)
    }
}

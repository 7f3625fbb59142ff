/*
 * Builds each endpoint URL from the stored config's apiBaseUrl and apiKey, calls LoginClient with
 * it and unwraps the response, all on the IO dispatcher. Each call reads only the first value the
 * config flow gives, so a changed config is picked up on the next call.
 */
package com.torritro.dixmax.androidtv.core.network.login

import com.torritro.dixmax.androidtv.core.models.FireLoginResponse
import com.torritro.dixmax.androidtv.core.models.LoginResponse
import com.torritro.dixmax.androidtv.core.models.SidByQrLoginResponse
import com.torritro.dixmax.androidtv.core.models.UserBySidLoginResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class LoginService @Inject constructor(
    private val loginClient: LoginClient,
    private val appConfigDataManager: AppConfigDataManager
) {
    suspend fun login(username: String, password: String): LoginResponse = withContext(Dispatchers.IO) {
        // The API key sits in the URL path, so this config is needed before any request can be
        // formed.
        val config = appConfigDataManager.config.first()
        // Without a config no request is made and the missing body fails below
        val response = config?.let {
            loginClient.login("${it.apiBaseUrl}/api/v1/get/login/${it.apiKey}", username, password)
        }
        // Retrofit returns a null body for a non-2xx status, so an error status also ends in a
        // NullPointerException here.
        response?.body()!!
    }
    suspend fun getSidByQr(id: String): SidByQrLoginResponse = withContext(Dispatchers.IO) {
        val config = appConfigDataManager.config.first()
        val response = config?.let {
            loginClient.getSidByQr("${it.apiBaseUrl}/api/v1/get/getsidqr/${it.apiKey}/${id}")
        }
        response?.body()!!
    }
    suspend fun getUserBySid(sid: String): UserBySidLoginResponse = withContext(Dispatchers.IO) {
        val config = appConfigDataManager.config.first()
        val response = config?.let {
            loginClient.getUserBySid("${it.apiBaseUrl}/api/v1/get/user/${it.apiKey}/${sid}")
        }
        response?.body()!!
    }
    suspend fun fireLogin(id: Int, pr: Int?): FireLoginResponse? = withContext(Dispatchers.IO) {
        val config = appConfigDataManager.config.first()
        val response = config?.let {
            // When pr is null the id is sent again as pr, so fireLogin(7, null) queries pr=7.
            loginClient.fireLogin("${it.apiBaseUrl}/api/fire/new/${it.apiKey}/$id", pr ?: id)
        }
        // Unlike the other three calls, a missing config or an error status gives null here
        // instead of an exception.
        if (response != null && response.isSuccessful) {
            response.body()
        } else {
            null
        }
    }
}

/*
 * Builds and sends a sign-up request. It reads the stored app config, writes the credentials as
 * JSON text and encodes it with encodeBase64. It then posts the result through RegisterClient to a
 * URL made from the config's base URL and API key.
 */
package com.torritro.dixmax.androidtv.core.network.register

import com.torritro.dixmax.androidtv.core.helpers.encodeBase64
import com.torritro.dixmax.androidtv.core.models.RegisterResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class RegisterService @Inject constructor(
    private val registerClient: RegisterClient,
    private val appConfigDataManager: AppConfigDataManager
) {
    suspend fun register(
        email: String,
        password: String,
        username: String
    ): RegisterResponse = withContext(Dispatchers.IO) {
        // first() takes one config value and stops collecting. A null config or a null response
        // body makes the !! throw instead of returning.
        appConfigDataManager.config.first()?.let {
            val regData = "{\"username\": \"${username.jsonEscaped()}\", \"pass\": \"${password.jsonEscaped()}\", \"email\": \"${email.jsonEscaped()}\"}"
            val encoded = encodeBase64(regData)
            val url = "${it.apiBaseUrl}/api/v1/get/register/${it.apiKey}"

            registerClient.register(url, encoded)
        }?.body()!!
    }

    // Escapes backslashes and quotes so a value cannot break out of its JSON string
    private fun String.jsonEscaped(): String = replace("\\", "\\\\").replace("\"", "\\\"")
}

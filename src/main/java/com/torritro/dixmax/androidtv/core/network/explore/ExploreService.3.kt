package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.helpers.encodeBase64
import com.torritro.dixmax.androidtv.core.models.ChangePasswordResponse
import com.torritro.dixmax.androidtv.core.models.ContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.DeleteAccountResponse
import com.torritro.dixmax.androidtv.core.models.DeleteProfileResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * Every call returns null when no user or config is stored, when the response is not 2xx, or when
 * anything throws, so callers cannot tell these cases apart.
 */
class ExploreService(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {
    /** Cambiar contraseña. URL dinámica y body Base64. */
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): ChangePasswordResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // first() takes only the current config value and stops collecting.
            val config = appConfigDataManager.config.first()
            // Without a user or config no request is sent.
            val response = if (user == null || config == null) null else {
                val url = config.apiBaseUrl + "/api/v1/get/password/change/" +
                    config.apiKey + "/" + user.sid
                // The whole JSON object is Base64-encoded into one string, so both passwords
                // travel together in the body.
                val encoded = encodeBase64(
                    JSONObject()
                        .put("password", currentPassword)
                        .put("newpassword", newPassword)
                        .toString()
                )
                exploreClient.changePassword(url, encoded)
            }
            // A non-2xx response gives null, the same as a missing body.
            response?.takeIf { it.isSuccessful }?.body()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun continueWatching(): ContinueWatchingResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val config = appConfigDataManager.config.first()

            val response = if (user == null || config == null) {
                null
            } else {
                val url = buildString {
                    append(config.apiBaseUrl)
                    append("/api/fire/get/fichas/")
                    append(config.apiKey)
                    append("/")
                    // This endpoint is keyed by objectId, while the other calls use sid.
                    append(user.objectId)
                }

                exploreClient.continueWatching(url = url)
            }

            response?.takeIf { it.isSuccessful }?.body()
        } catch (_: Exception) {
            null
        }
    }

    /** Eliminar cuenta. URL dinámica y body Base64. */
    suspend fun deleteAccount(password: String): DeleteAccountResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val config = appConfigDataManager.config.first()
            val response = if (user == null || config == null) null else {
                val url = config.apiBaseUrl + "/api/v1/get/account/delete/" +
                    config.apiKey + "/" + user.sid
                val encoded = encodeBase64(JSONObject().put("password", password).toString())
                exploreClient.deleteAccount(url, encoded)
            }
            response?.takeIf { it.isSuccessful }?.body()
        } catch (e: Exception) {
            null
        }
    }

    /** Eliminar perfil. URL dinámica, sin body. */
    suspend fun deleteProfile(profileId: Int): DeleteProfileResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val config = appConfigDataManager.config.first()
            val response = if (user == null || config == null) null else {
                // Builds apiBaseUrl +
                // "/api/v1/get/delete_user_profile/{apiKey}/{sid}/{profileId}", so profile 7 ends
                // in ".../{sid}/7".
                val url = config.apiBaseUrl + "/api/v1/get/delete_user_profile/" +
                    config.apiKey + "/" + user.sid + "/" + profileId
                exploreClient.deleteProfile(url)
            }
            response?.takeIf { it.isSuccessful }?.body()
        } catch (e: Exception) {
            null
        }
    }
}

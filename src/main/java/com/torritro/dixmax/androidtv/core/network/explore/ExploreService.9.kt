package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.FastAvailabilityResponse
import com.torritro.dixmax.androidtv.core.models.RemoveContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.UpdateProfileResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Every call returns null for any failure: missing user or config, a non-2xx response, or a thrown
 * exception. Callers cannot tell these cases apart.
 */
class ExploreService(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager,
) {
    // --- Continue Watching ---

    suspend fun removeContinueWatching(id: Int, type: Int): RemoveContinueWatchingResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // first() reads only the current config value and does not wait for later updates.
            val config = appConfigDataManager.getConfig().first()
            if (user == null || config == null) return@withContext null
            // This endpoint identifies the user by objectId, while the PIN and fast-availability
            // calls use sid. For id 12 and type 2 the path ends in "/12/2".
            val url = config.apiBaseUrl + "/api/fire/rm/ficha/" + config.apiKey + "/" + user.objectId + "/" + id + "/" + type
            val response = exploreClient.removeContinueWatching(url)
            if (response.isSuccessful) response.body() else null
        } catch (_: Exception) {
            null
        }
    }

    // --- Profile PIN ---

    suspend fun removeProfilePin(pin: String, profileId: Int): UpdateProfileResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val config = appConfigDataManager.getConfig().first()
            if (user == null || config == null) return@withContext null
            val url = config.apiBaseUrl + "/api/v1/get/remove_user_profile_pin/" + config.apiKey + "/" + user.sid + "/" + profileId
            val response = exploreClient.removeProfilePin(url, pin)
            if (response.isSuccessful) response.body() else null
        } catch (_: Exception) {
            null
        }
    }

    // --- Fast availability ---

    suspend fun requestFastAvailability(id: Int, season: Int): FastAvailabilityResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val profile = userDataManager.getSelectedProfile().first()
            val config = appConfigDataManager.getConfig().first()
            // Only this call also needs a selected profile. Its id goes to the client next to the
            // URL instead of in the path.
            if (user == null || config == null || profile == null) return@withContext null
            val url = config.apiBaseUrl + "/api/v1/get/link_fast_v2/request/" + config.apiKey + "/" + user.sid + "/" + id + "/" + season
            val response = exploreClient.requestFastAvailability(url, profile.id)
            if (response.isSuccessful) response.body() else null
        } catch (_: Exception) {
            null
        }
    }

}

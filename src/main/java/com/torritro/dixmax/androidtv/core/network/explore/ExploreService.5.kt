package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.IsPremiumResponse
import com.torritro.dixmax.androidtv.core.models.LastFastItemResponse
import com.torritro.dixmax.androidtv.core.models.UpdateProfileResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Every method here returns null on any failure, so callers cannot tell a missing user, config or
 * profile from an HTTP error or a thrown exception.
 */
class ExploreService(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager,
) {

    suspend fun isPremium(): IsPremiumResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                // first() takes the current config once and suspends until the flow has emitted.
                val appConfig = appConfigDataManager.getConfig().first()

                if (user == null || appConfig == null)
                    return@withContext null

                val url = "${appConfig.apiBaseUrl}/api/v1/get/is_premium/" +
                        "${appConfig.apiKey}/${user.sid}"

                val response = exploreClient.isPremium(url)

                // A non-2xx status gives null, and a successful response can also give a null
                // body.
                if (response.isSuccessful)
                    response.body()
                else
                    null
            } catch (e: Exception) {
                null
            }
        }

    suspend fun lastAvailableMovie(): LastFastItemResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.getConfig().first()
                // Both profile flags come from the selected profile, so without one no request is
                // made.
                val profile = userDataManager.getSelectedProfile().first()

                if (user == null || appConfig == null || profile == null)
                    return@withContext null

                val url =
                    "${appConfig.apiBaseUrl}/api/v1/get/last_fast/" +
                            "${appConfig.apiKey}/${user.sid}"

                // Profile flags are sent as 1/0
                val response = exploreClient.lastAvailableMovie(
                    url,
                    if (profile.isChildProfile()) 1 else 0,
                    if (profile.isAdultProfile()) 1 else 0
                )

                if (response.isSuccessful)
                    response.body()
                else
                    null
            } catch (e: Exception) {
                null
            }
        }

    suspend fun loginProfile(
        pin: String,
        profileId: Int
    ): UpdateProfileResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.getConfig().first()

                if (user == null || appConfig == null)
                    return@withContext null

                // profileId goes in the path after the sid, so profile 7 ends the URL with
                // "/<sid>/7", while the pin goes to the client separately.
                val url =
                    "${appConfig.apiBaseUrl}/api/v1/get/login_user_profile_pin/" +
                            "${appConfig.apiKey}/${user.sid}/$profileId"

                val response =
                    exploreClient.loginProfile(url, pin)

                if (response.isSuccessful)
                    response.body()
                else
                    null
            } catch (e: Exception) {
                null
            }
        }
}

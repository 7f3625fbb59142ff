package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.UpdateProfileResponse
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.models.UserProfileResponse
import com.torritro.dixmax.androidtv.core.models.UserProfilesResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Every method here returns null alike for a missing user, a missing config, a non-2xx reply or
 * any thrown exception, so callers cannot tell these cases apart.
 */
class ExploreService @Inject constructor(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {

    suspend fun updateProfile(profile: UserProfile): UpdateProfileResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user() ?: return@withContext null
                // first() takes only the current config and stops collecting, so later config
                // changes apply only to later calls.
                val config = appConfigDataManager.getConfig().first() ?: return@withContext null

                // The full URL is built from the config base URL, key, user sid and profile id;
                // for profile id 7 the path ends in /{apiKey}/{sid}/7.
                val path = "${config.apiBaseUrl}/api/v1/get/update_user_profile/${config.apiKey}/${user.sid}/${profile.id}"
                
                val response = exploreClient.updateProfile(path, profile)
                if (response.isSuccessful) {
                    // A successful reply can still carry a null body, which is returned as null.
                    response.body()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    suspend fun updateProfilePin(pin: String, password: String, profileId: Int): UpdateProfileResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user() ?: return@withContext null
                val config = appConfigDataManager.getConfig().first() ?: return@withContext null

                val path = "${config.apiBaseUrl}/api/v1/get/update_user_profile_pin/${config.apiKey}/${user.sid}/${profileId}"
                
                val response = exploreClient.updateProfilePin(path, password, pin)
                if (response.isSuccessful) {
                    response.body()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    suspend fun userProfile(profileId: Int): UserProfileResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user() ?: return@withContext null
                val config = appConfigDataManager.getConfig().first() ?: return@withContext null

                val path = "${config.apiBaseUrl}/api/v1/get/user_profile/${config.apiKey}/${user.sid}/${profileId}"
                
                val response = exploreClient.userProfile(path)
                if (response.isSuccessful) {
                    response.body()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    suspend fun userProfiles(): UserProfilesResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user() ?: return@withContext null
                val config = appConfigDataManager.getConfig().first() ?: return@withContext null

                // This path has no profile id; it covers all profiles of the signed-in user.
                val path = "${config.apiBaseUrl}/api/v1/get/user_profiles/${config.apiKey}/${user.sid}"
                
                val response = exploreClient.userProfiles(path)
                if (response.isSuccessful) {
                    response.body()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

}

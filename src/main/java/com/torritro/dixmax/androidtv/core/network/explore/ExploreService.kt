package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.AddMovieResponse
import com.torritro.dixmax.androidtv.core.models.AddProfileResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ExploreService @Inject constructor(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {

    /**
     * Every failure ends as null: no stored user, no config, a non-success status, or any thrown
     * exception. Callers cannot tell these cases apart.
     */
    suspend fun addMovie(id: Int, type: Int): AddMovieResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // first() reads the config once per call and does not follow later changes.
            val config = appConfigDataManager.getConfig().first()
            
            if (user != null && config != null) {
                val url = "${config.apiBaseUrl}/api/v1/get/add/ficha/${config.apiKey}/${user.sid}/${id}/${type}"
                
                val response = exploreClient.addMovie(url)
                
                if (response.isSuccessful) {
                    // A successful response can still carry no body, which also yields null.
                    return@withContext response.body()
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    suspend fun addProfile(profileName: String, profileType: Int, profileImage: String): AddProfileResponse? = 
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val config = appConfigDataManager.getConfig().first()
                
                if (user != null && config != null) {
                    val url = "${config.apiBaseUrl}/api/v1/get/add_user_profile/${config.apiKey}/${user.sid}"
                    
                    // The client takes the image before the type, unlike this method's own
                    // parameter order.
                    val response = exploreClient.addProfile(url, profileName, profileImage, profileType)
                    
                    if (response.isSuccessful) {
                        return@withContext response.body()
                    }
                }
                null
            } catch (e: Exception) {
                null
            }
        }
}

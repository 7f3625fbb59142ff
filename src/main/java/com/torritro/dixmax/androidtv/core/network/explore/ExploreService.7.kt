package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.FastItemsResponse
import com.torritro.dixmax.androidtv.core.models.MarkSeasonAsWatchedResponse
import com.torritro.dixmax.androidtv.core.models.MovieDetailsResponse
import com.torritro.dixmax.androidtv.core.models.User
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import retrofit2.Response

// Suspending requests to the explore API: marking a season's episodes as watched,
// loading movie details and loading movie requests.
// Each one reads the current user and profile, builds a URL from the app config
// and returns the parsed body, or null on failure.
class ExploreService(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {

    suspend fun markSeasonAsWatched(
        id: Int,
        season: Int,
        episode: Int,
        all: Int,
        mark: Int
    ): MarkSeasonAsWatchedResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // firstOrNull takes only the first value the flow emits, so a later profile change
            // does not affect this call.
            val selectedProfile = userDataManager.getSelectedProfile().firstOrNull()
            val appConfig = appConfigDataManager.getConfig().firstOrNull()

            // If the user, config or profile is missing, no request is sent and the result is
            // null.
            if (user != null && appConfig != null && selectedProfile != null) {
                val url = "${appConfig.apiBaseUrl}/api/v1/get/episode/mark/${appConfig.apiKey}/${user.sid}/$id"

                // Only id is in the path; mark is sent as tipo, episode as ini and all as fin.
                val response = exploreClient.markSeasonAsWatched(
                    url = url,
                    tipo = mark,
                    season = season,
                    ini = episode,
                    fin = all,
                    profile = selectedProfile.id
                )

                // A failed HTTP status gives null; a successful response with no body also gives
                // null.
                if (response.isSuccessful) {
                    return@withContext response.body()
                }
            }
            null
        } catch (e: Exception) {
            // Any exception from reading the user, profile or config, the request or body parsing
            // becomes null, so callers cannot tell a failed call from a missing user, profile or
            // config.
            null
        }
    }

    suspend fun movieDetails(id: Int, type: Int): MovieDetailsResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val selectedProfile = userDataManager.getSelectedProfile().firstOrNull()
            val appConfig = appConfigDataManager.getConfig().firstOrNull()

            if (user != null && appConfig != null && selectedProfile != null) {
                val url = "${appConfig.apiBaseUrl}/api/v1/get/ficha/${appConfig.apiKey}/${user.sid}/${id}/${type}"

                // Only the id of the selected profile is sent, alongside the URL.
                val response = exploreClient.movieDetails(
                    url = url,
                    profile = selectedProfile.id
                )

                if (response.isSuccessful) {
                    return@withContext response.body()
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    suspend fun movieRequest(
        id: Int,
        season: Int
    ): FastItemsResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val selectedProfile = userDataManager.getSelectedProfile().firstOrNull()
            val appConfig = appConfigDataManager.getConfig().firstOrNull()

            if (user != null && appConfig != null && selectedProfile != null) {
                val url = "${appConfig.apiBaseUrl}/api/v1/get/my_fast_requests/${appConfig.apiKey}/${user.sid}"

                // id and season are not in this URL; they are sent as trId and tipo.
                val response = exploreClient.movieRequest(
                    url = url,
                    trId = id,
                    tipo = season,
                    profile = selectedProfile.id
                )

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

package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.core.models.LogOutResponse
import com.torritro.dixmax.androidtv.core.models.MarkMovieAsResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

// Logs out and marks movies through the explore network client, using the
// current user, profile and app configuration. Every call returns null when
// data is missing, the request fails or an exception is thrown.
class ExploreService(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {

    /**
     * Dispatchers.IO keeps the data store reads and the network call off the caller's thread.
     */
    suspend fun logout(): LogOutResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // firstOrNull takes only the current config; an empty flow gives null instead of
            // waiting for a later value.
            val appConfig = appConfigDataManager.getConfig().firstOrNull()

            // The URL needs the base URL, apiKey and sid, so no request is sent without both.
            if (user == null || appConfig == null) {
                return@withContext null
            }

            val logoutUrl = "${appConfig.apiBaseUrl}/api/v1/get/logout/${appConfig.apiKey}/${user.sid}"

            val response = exploreClient.logout(logoutUrl)

            if (response.isSuccessful) {
                // A successful reply with no body also yields null, like a failure.
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception from the data managers or the client becomes null.
            null
        }
    }

    suspend fun markMovieAs(id: Int, type: Int, mark: Int): MarkMovieAsResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // Unlike logout, marking also needs the selected profile, whose id is sent.
            val profile = userDataManager.getSelectedProfile().firstOrNull()
            val appConfig = appConfigDataManager.getConfig().firstOrNull()

            if (user == null || profile == null || appConfig == null) {
                return@withContext null
            }

            // For id 42 and type 1 the path ends in "/ficha/mark/<apiKey>/<sid>/42/1".
            val markUrl = "${appConfig.apiBaseUrl}/api/v1/get/ficha/mark/${appConfig.apiKey}/${user.sid}/${id}/$type"

            val response = exploreClient.markMovieAs(markUrl, mark, profile.id)

            if (response.isSuccessful) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun markMovieAsWatched(id: Int): MarkMovieAsResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val profile = userDataManager.getSelectedProfile().firstOrNull()
            val appConfig = appConfigDataManager.getConfig().firstOrNull()

            if (user == null || profile == null || appConfig == null) {
                return@withContext null
            }

            // The last path segment is always 0 here, where markMovieAs uses the caller's type.
            val markUrl = "${appConfig.apiBaseUrl}/api/v1/get/ficha/mark/${appConfig.apiKey}/${user.sid}/${id}/0"

            val response = exploreClient.markMovieAsWatched(
                markUrl,
                MovieListMark.Watched.id,
                1,
                profile.id
            )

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

package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Each request reads the user, profile and app configuration from the data managers,
// builds the request URL and returns the parsed body, or null on failure.
class ExploreService(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {
    /**
     * Returns early in this order: a missing config skips the profile and user reads. Season and
     * episode are passed to the client separately and are not part of the path.
     */
    suspend fun episode(id: Int, season: Int, episode: Int): EpisodeDetailsResponse? = withContext(Dispatchers.IO) {
        try {
            val appConfig = appConfigDataManager.config.first() ?: return@withContext null
            val selectedProfile = userDataManager.selectedProfile.first() ?: return@withContext null
            val user = userDataManager.user() ?: return@withContext null

            val url = "${appConfig.apiBaseUrl}/api/v1/get/episode/${appConfig.apiKey}/${user.sid}/$id"

            val response = exploreClient.episode(
                url = url,
                profileId = selectedProfile.id,
                season = season,
                episode = episode
            )

            // A null response and a non-2xx status both give null, the same as a thrown exception,
            // so callers cannot tell these cases apart.
            if (response?.isSuccessful == true) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun episodes(id: Int): EpisodesResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val selectedProfile = userDataManager.selectedProfile.first()
            val appConfig = appConfigDataManager.config.first()
            // All three values are read before this check, so user() runs even when the config is
            // missing.
            if (user == null || appConfig == null || selectedProfile == null) return@withContext null

            val url = "${appConfig.apiBaseUrl}/api/v1/get/episodes/${appConfig.apiKey}/${user.sid}/$id/1"

            val response = exploreClient.episodes(
                url = url,
                profileId = selectedProfile.id
            )

            if (response?.isSuccessful == true) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun episodesDetail(id: Int): EpisodesResponseDetail? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val appConfig = appConfigDataManager.config.first()
            val selectedProfile = userDataManager.selectedProfile.first()
            if (user == null || appConfig == null || selectedProfile == null) return@withContext null

            // This is the same URL as episodes(). Only the client call and the parsed response
            // type differ.
            val url = "${appConfig.apiBaseUrl}/api/v1/get/episodes/${appConfig.apiKey}/${user.sid}/$id/1"

            val response = exploreClient.episodesDetail(
                url = url,
                profileId = selectedProfile.id
            )

            if (response?.isSuccessful == true) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

}

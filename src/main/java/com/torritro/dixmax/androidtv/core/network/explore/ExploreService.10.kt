package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.CoinsTaskRewardResponse
import com.torritro.dixmax.androidtv.core.models.MovieUpdateResponse
import com.torritro.dixmax.androidtv.core.models.TabResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Network calls that fetch a tab, the reward task status and a movie update.
 * Each call reads the current user, profile and app config, builds the request
 * URL and returns the response body, or null when the request is not possible
 * or fails.
 */
class ExploreService(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {
    suspend fun tab(tab: String): TabResponse? {
        // Storage reads and the network call both run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                // first() takes the current stored value; an empty flow throws
                // NoSuchElementException, which the catch below turns into null.
                val selectedProfile = userDataManager.getSelectedProfile().first()
                val appConfig = appConfigDataManager.getConfig().first()

                // All three values are needed; if any is missing, no request is sent and the call
                // returns null.
                val response = if (user != null && appConfig != null && selectedProfile != null) {
                    val url = "${appConfig.apiBaseUrl}/api/v1/get/tab/${appConfig.apiKey}/${user.sid}"
                    exploreClient.tab(
                        url = url,
                        isChildMode = if (selectedProfile.isChildProfile) 1 else 0,
                        isAdult = if (selectedProfile.isAdultProfile) 1 else 0,
                        id = selectedProfile.id,
                        tab = tab,
                        language = selectedProfile.displayLanguage
                    )
                } else null

                // A non-2xx response gives null, as does a successful one with an empty body.
                if (response != null && response.isSuccessful) {
                    response.body()
                } else null
            } catch (e: Exception) {
                // Any exception, including one from reading stored data, yields null, so callers
                // cannot tell a failure from an unavailable user, profile or config.
                null
            }
        }
    }

    suspend fun updateMovie(id: Int, type: Int): MovieUpdateResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.getConfig().first()
                // This request needs no profile, only the user and config.
                val response = if (user != null && appConfig != null) {
                    val url = "${appConfig.apiBaseUrl}/api/v1/get/update/ficha/${appConfig.apiKey}/${user.sid}/$id/$type"
                    exploreClient.updateMovie(url = url)
                } else null
                if (response != null && response.isSuccessful) {
                    response.body()
                } else null
            } catch (e: Exception) {
                null
            }
        }
    }

    suspend fun taskRewardStatus(): CoinsTaskRewardResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.getConfig().first()
                val selectedProfile = userDataManager.getSelectedProfile().first()
                val response = if (user != null && appConfig != null && selectedProfile != null) {
                    val url = "${appConfig.apiBaseUrl}/api/v1/get/coins_reward_task_status/${appConfig.apiKey}/${user.sid}"
                    exploreClient.taskRewardStatus(url = url, profileId = selectedProfile.id)
                } else null
                if (response != null && response.isSuccessful) {
                    response.body()
                } else null
            } catch (e: Exception) {
                null
            }
        }
    }
}

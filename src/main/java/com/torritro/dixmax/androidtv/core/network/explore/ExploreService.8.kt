package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.ContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.ProfilesAvatarsResponse
import com.torritro.dixmax.androidtv.core.models.RandomMovieResponse
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.torritro.dixmax.androidtv.core.plain.TabsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Every call builds its URL from the stored config, so a changed base URL or key takes effect on
 * the next request.
 */
class ExploreService(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager,
) {

    suspend fun movieStatus(
        id: Int,
        type: Int,
    ): ContinueWatchingResponse? = withContext(Dispatchers.IO) {
        // Any exception, network or parsing, is swallowed and reported as null, the same as a
        // failed request.
        try {
            val user = userDataManager.user()
            // first() reads only the currently selected profile, so the call never waits for later
            // changes.
            val profile = userDataManager.getSelectedProfile().first()
            val appConfig = appConfigDataManager.getConfig().first()

            val response =
                if (user != null && appConfig != null && profile != null) {
                    val endpoint =
                        "${appConfig.apiBaseUrl}/api/fire/get/ficha/${appConfig.apiKey}/${user.objectId}/$id/$type"
                    exploreClient.movieStatus(endpoint, profile.id)
                } else {
                    null
                }

            // Null here means a missing user, config or profile, a non-2xx reply, or an empty
            // body. Callers cannot tell these apart.
            if (response?.isSuccessful == true) response.body() else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Obtiene avatares de perfiles disponibles
     * GET {apiBaseUrl}/api/v1/get/profiles_avatars/{apiKey}/{sid}
     *
     * The child and adult flags are sent as 1 (active) or 0 (inactive).
     */
    suspend fun profilesAvatars(
        isChildProfile: Boolean,
        isAdultProfile: Boolean,
    ): ProfilesAvatarsResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val appConfig = appConfigDataManager.getConfig().first()

            val response =
                if (user != null && appConfig != null) {
                    val endpoint = "${appConfig.apiBaseUrl}/api/v1/get/profiles_avatars/${appConfig.apiKey}/${user.sid}"
                    exploreClient.profilesAvatars(
                        endpoint = endpoint,
                        isChildProfileActive = if (isChildProfile) 1 else 0,
                        isAdultProfileActive = if (isAdultProfile) 1 else 0,
                    )
                } else {
                    null
                }

            if (response?.isSuccessful == true) response.body() else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Obtiene una pelicula o serie aleatoria
     * GET {apiBaseUrl}/api/v1/get/featured_ficha/{apiKey}/{sid}
     *
     * Uses the given profile, or the selected one when none is given.
     * The child and adult flags are sent as 1 or 0; the tab defaults to the home source.
     */
    suspend fun randomMovie(
        fichaType: Int? = null,
        profile: UserProfile? = null,
        tab: String? = null,
    ): RandomMovieResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // An explicitly passed profile wins, and the selected profile is not read at all in
            // that case.
            val profileToUse = profile ?: userDataManager.getSelectedProfile().first()
            val appConfig = appConfigDataManager.getConfig().first()

            val response =
                if (user != null && appConfig != null && profileToUse != null) {
                    val endpoint = "${appConfig.apiBaseUrl}/api/v1/get/featured_ficha/${appConfig.apiKey}/${user.sid}"

                    val isChildProfile: Int = if (profileToUse.isChildProfile) 1 else 0
                    val isAdultProfile: Int = if (profileToUse.isAdultProfile) 1 else 0

                    exploreClient.randomMovie(
                        endpoint = endpoint,
                        profileId = profileToUse.id,
                        fichaType = fichaType,
                        isChildProfile = isChildProfile,
                        isAdultProfile = isAdultProfile,
                        tab = tab ?: TabsSource.Home.source,
                    )
                } else {
                    null
                }

            if (response?.isSuccessful == true) response.body() else null
        } catch (e: Exception) {
            null
        }
    }
}

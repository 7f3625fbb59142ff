/*
 * Wraps the app's remote API in suspend functions that each switch to Dispatchers.IO and read the
 * stored user from UserDataManager. Each one also takes the first emission of the config flow from
 * AppConfigDataManager, and many take the selected profile as well. From these it builds an
 * absolute URL out of apiBaseUrl, apiKey and either the user's sid or, for the "/api/fire/"
 * endpoints, objectId. It then passes that URL and any extra arguments to ExploreClient and
 * returns the parsed body only when the response is successful. A missing value, a non-2xx status
 * and a thrown exception are all turned into null inside the function itself. The class keeps
 * nothing between calls, so the user and config must already be stored before any call can return
 * data.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.api.ApiLimits
import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.core.helpers.encodeBase64
import com.torritro.dixmax.androidtv.core.models.AddMovieResponse
import com.torritro.dixmax.androidtv.core.models.AddProfileResponse
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.ChangePasswordResponse
import com.torritro.dixmax.androidtv.core.models.CoinsTaskRewardResponse
import com.torritro.dixmax.androidtv.core.models.ContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.DeleteAccountResponse
import com.torritro.dixmax.androidtv.core.models.DeleteProfileResponse
import com.torritro.dixmax.androidtv.core.models.ExploreResponse
import com.torritro.dixmax.androidtv.core.models.FastAvailabilityResponse
import com.torritro.dixmax.androidtv.core.models.FastItemsResponse
import com.torritro.dixmax.androidtv.core.models.IsPremiumResponse
import com.torritro.dixmax.androidtv.core.models.LastFastItemResponse
import com.torritro.dixmax.androidtv.core.models.LogOutResponse
import com.torritro.dixmax.androidtv.core.models.MarkMovieAsResponse
import com.torritro.dixmax.androidtv.core.models.MarkSeasonAsWatchedResponse
import com.torritro.dixmax.androidtv.core.models.MovieDetailsResponse
import com.torritro.dixmax.androidtv.core.models.MovieUpdateResponse
import com.torritro.dixmax.androidtv.core.models.ProfilesAvatarsResponse
import com.torritro.dixmax.androidtv.core.models.RandomMovieResponse
import com.torritro.dixmax.androidtv.core.models.RemoveContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.TabResponse
import com.torritro.dixmax.androidtv.core.models.UpdateProfileResponse
import com.torritro.dixmax.androidtv.core.models.User
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.models.UserProfileResponse
import com.torritro.dixmax.androidtv.core.models.UserProfilesResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.torritro.dixmax.androidtv.core.plain.CatalogSource
import com.torritro.dixmax.androidtv.core.plain.TabsSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

/**
 * Holds no state beyond the three injected collaborators; every method reads the user, the config
 * flow and, where needed, the selected profile again on each call, so a changed session or config
 * takes effect on the next request without rebuilding the service.
 */
class ExploreService @Inject constructor(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {

    /**
     * Needs a stored user and a config emission; id and type are the last two path segments, e.g.
     * id 42 and type 1 give ".../add/ficha/{apiKey}/{sid}/42/1", and a non-2xx status falls
     * through to the trailing null.
     */
    suspend fun addMovie(id: Int, type: Int): AddMovieResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // first() suspends until the config flow emits and throws NoSuchElementException if
            // the flow completes empty; that exception lands in the catch below, so the method
            // returns null.
            val config = appConfigDataManager.config.first()
            
            if (user != null && config != null) {
                val url = "${config.apiBaseUrl}/api/v1/get/add/ficha/${config.apiKey}/${user.sid}/${id}/${type}"
                
                val response = exploreClient.addMovie(url)
                
                if (response.isSuccessful) {
                    return@withContext response.body()
                }
            }
            // Reached both when user or config is missing and when the status is not successful,
            // so these cases share the same null result.
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The URL carries only apiKey and sid; the profile fields go to the client in the order name,
     * image, type, which differs from this method's parameter order, so any edit here must still
     * match the client's signature.
     */
    suspend fun addProfile(profileName: String, profileType: Int, profileImage: String): AddProfileResponse? = 
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val config = appConfigDataManager.config.first()
                
                if (user != null && config != null) {
                    val url = "${config.apiBaseUrl}/api/v1/get/add_user_profile/${config.apiKey}/${user.sid}"
                    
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

    /**
     * Picks one of four client requests from source, always paging by offset, and needs the user,
     * the config and a selected profile; any of them missing gives null.
     */
    suspend fun catalog(
        offset: Int = 0,
        source: CatalogSource = CatalogSource.Explore,
        categoryIndex: Int = 0,
        query: String = "",
        types: List<Int> = emptyList(),
        suggestion: Boolean = false,
        genres: List<Int> = emptyList()
    ): ExploreResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val config = appConfigDataManager.config.first()
                val profile = userDataManager.selectedProfile.first()
                // The user is checked only after both flows have been read, so a missing user
                // still waits for the first config and profile emissions before returning null.
                if (user == null) return@withContext null
                // one is 1 for suggestion requests and 0 otherwise; only the Search branch sends
                // it, as sintext.
                val one = if (suggestion) 1 else 0

                if (config != null && profile != null) {
                    // trimEnd strips trailing slashes from the base so exactly one slash precedes
                    // "api"; the other methods in this class join apiBaseUrl without trimming.
                    val apiLink = "${config.apiBaseUrl.trimEnd('/')}/api/v1/get/${source.source}/${config.apiKey}/${user.sid}"
                    val response: Response<ExploreResponse>? = when {
                        source == CatalogSource.Explore -> {
                            // Worked through: with no types given, categoryIndex 0 sends [2] and
                            // categoryIndex 1 sends [1]; explicit types such as [3] are kept for
                            // those indexes; categoryIndex 2 always sends an empty list,
                            // overriding both defaults and explicit types; any other index behaves
                            // like 0.
                            var adjustedTypes = types
                            var tst = 2
                            if (categoryIndex == 1) tst = 1
                            if (adjustedTypes.isEmpty()) adjustedTypes = listOf(tst)
                            if (categoryIndex == 2) adjustedTypes = emptyList()

                            // The profile's child and adult checks become 1 or 0 request flags;
                            // the Search branch derives them the same way.
                            val isChild = if (profile.isChildProfile()) 1 else 0
                            val isAdult = if (profile.isAdultProfile()) 1 else 0
                            
                            // After the link come the catalog page limit, the literals 2 and 0,
                            // then offset, all positional; the client's parameter order gives them
                            // meaning, so keep them in place.
                            exploreClient.catalog(
                                apiLink,
                                ApiLimits.Catalog.limit,
                                2,
                                0,
                                offset,
                                fichaTypes = adjustedTypes,
                                selectedGenres = genres,
                                pr = profile.id,
                                chp = isChild,
                                adp = isAdult
                            )
                        }
                        source == CatalogSource.Following -> {
                            // Following ignores categoryIndex, types, genres and query, and pages
                            // only by offset and the profile id.
                            exploreClient.subCatalogFollowing(apiLink, ApiLimits.Catalog.limit, offset, profile = profile.id)
                        }
                        source == CatalogSource.Search -> {
                            // Suggestion requests use the Sugestion limit instead of the Search
                            // limit, and the same flag is sent as sintext below.
                            val limit = if (suggestion) ApiLimits.Sugestion.limit else ApiLimits.Search.limit
                            // categoryIndex 1 sends fichaType 1; every other value, including 0
                            // and 2, sends 2. Unlike the other branches, no profile id is sent
                            // here, only the child and adult flags.
                            val index = if (categoryIndex == 1) 1 else 2

                            val isChild = if (profile.isChildProfile()) 1 else 0
                            val isAdult = if (profile.isAdultProfile()) 1 else 0
                            
                            exploreClient.catalogSearch(
                                nextPage = apiLink,
                                limit = limit,
                                start = offset,
                                query = query,
                                sintext = one,
                                fichaType = index,
                                chp = isChild,
                                adp = isAdult
                            )
                        }
                        else -> {
                            // Any other source adds categoryIndex as an extra path segment, e.g.
                            // index 3 ends the path in ".../{sid}/3", and uses the subCatalog
                            // request; apiLink from above is not used here.
                            val nesRoot = "${config.apiBaseUrl.trimEnd('/')}/api/v1/get/${source.source}/${config.apiKey}/${user.sid}/${categoryIndex}"
                            exploreClient.subCatalog(nesRoot, ApiLimits.Catalog.limit, offset, profile = profile.id)
                        }
                    }

                    // The when result is nullable, so a null response and a non-2xx status both
                    // yield null.
                    if (response?.isSuccessful == true) response.body() else null
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /** Cambiar contraseña. URL dinámica y body Base64. */
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): ChangePasswordResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val config = appConfigDataManager.config.first()
            // A missing user or config produces a null response instead of an early return, and
            // the takeIf line below turns that into null.
            val response = if (user == null || config == null) null else {
                val url = config.apiBaseUrl + "/api/v1/get/password/change/" +
                    config.apiKey + "/" + user.sid
                // The passwords go into a JSON object under "password" and "newpassword".
                // JSONObject quotes and escapes the values, and the serialized text is passed
                // through encodeBase64 before sending.
                val encoded = encodeBase64(
                    JSONObject()
                        .put("password", currentPassword)
                        .put("newpassword", newPassword)
                        .toString()
                )
                exploreClient.changePassword(url, encoded)
            }
            // takeIf keeps the response only when its status is successful; otherwise body() is
            // never read and the result is null.
            response?.takeIf { it.isSuccessful }?.body()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike the sid-based endpoints, this uses the "/api/fire/" prefix and identifies the user by
     * objectId; no profile is read or sent, giving ".../api/fire/get/fichas/{apiKey}/{objectId}".
     */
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
                    append(user.objectId)
                }

                exploreClient.continueWatching(continueWatchingUrl = url)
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
                // The password alone is wrapped as a one-key JSON object and encoded the same way
                // as in changePassword.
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
                val url = config.apiBaseUrl + "/api/v1/get/delete_user_profile/" +
                    config.apiKey + "/" + user.sid + "/" + profileId
                exploreClient.deleteProfile(url)
            }
            response?.takeIf { it.isSuccessful }?.body()
        } catch (e: Exception) {
            null
        }
    }

    // Each request reads the user, profile and app configuration from the data managers,
    // builds the request URL and returns the parsed body, or null on failure.
    suspend fun episode(id: Int, season: Int, episode: Int): EpisodeDetailsResponse? = withContext(Dispatchers.IO) {
        try {
            // Each lookup returns null early through the elvis operator; config is read first,
            // then the profile, then the user, so a missing config returns before the other two
            // are read.
            val appConfig = appConfigDataManager.config.first() ?: return@withContext null
            val selectedProfile = userDataManager.selectedProfile.first() ?: return@withContext null
            val user = userDataManager.user() ?: return@withContext null

            // Only the title id is in the path; season, episode and the profile id are separate
            // request arguments.
            val url = "${appConfig.apiBaseUrl}/api/v1/get/episode/${appConfig.apiKey}/${user.sid}/$id"

            val response = exploreClient.episode(
                nextPage = url,
                profile = selectedProfile.id,
                season = season,
                episode = episode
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

    /**
     * episodes and episodesDetail build the same URL, ending in the content id and a fixed 1, and
     * send the same profile id; they differ only in the client call and the response type parsed.
     */
    suspend fun episodes(id: Int): EpisodesResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val selectedProfile = userDataManager.selectedProfile.first()
            val appConfig = appConfigDataManager.config.first()
            if (user == null || appConfig == null || selectedProfile == null) return@withContext null

            val url = "${appConfig.apiBaseUrl}/api/v1/get/episodes/${appConfig.apiKey}/${user.sid}/$id/1"

            val response = exploreClient.episodes(
                nextPage = url,
                profile = selectedProfile.id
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

    /**
     * Keep this URL in step with episodes by hand, since the two methods build it separately.
     */
    suspend fun episodesDetail(id: Int): EpisodesResponseDetail? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val appConfig = appConfigDataManager.config.first()
            val selectedProfile = userDataManager.selectedProfile.first()
            if (user == null || appConfig == null || selectedProfile == null) return@withContext null

            val url = "${appConfig.apiBaseUrl}/api/v1/get/episodes/${appConfig.apiKey}/${user.sid}/$id/1"

            val response = exploreClient.episodesDetail(
                nextPage = url,
                profile = selectedProfile.id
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

    /**
     * Needs only the user and config; no profile is read, so it can return data before a profile
     * is selected.
     */
    suspend fun isPremium(): IsPremiumResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.config.first()

                if (user == null || appConfig == null)
                    return@withContext null

                val url = "${appConfig.apiBaseUrl}/api/v1/get/is_premium/" +
                        "${appConfig.apiKey}/${user.sid}"

                val response = exploreClient.isPremium(url)

                if (response.isSuccessful)
                    response.body()
                else
                    null
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Sends the selected profile's flags but not its id, so the result depends on the profile's
     * kind rather than on which profile it is.
     */
    suspend fun lastAvailableMovie(): LastFastItemResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.config.first()
                val profile = userDataManager.selectedProfile.first()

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

    /**
     * profileId is the last path segment and the pin is passed separately. The body is parsed as
     * UpdateProfileResponse, the same type used by updateProfile, updateProfilePin and
     * removeProfilePin.
     */
    suspend fun loginProfile(
        pin: String,
        profileId: Int
    ): UpdateProfileResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.config.first()

                if (user == null || appConfig == null)
                    return@withContext null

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

    // Logs out and marks movies through the explore network client, using the
    // current user, profile and app configuration. Every call returns null when
    // data is missing, the request fails or an exception is thrown.
    suspend fun logout(): LogOutResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            // firstOrNull returns null on a flow that completes without emitting, so an empty
            // config flow is caught by the check below rather than by an exception; either way the
            // caller gets null.
            val appConfig = appConfigDataManager.config.firstOrNull()

            if (user == null || appConfig == null) {
                return@withContext null
            }

            val logoutUrl = "${appConfig.apiBaseUrl}/api/v1/get/logout/${appConfig.apiKey}/${user.sid}"

            val response = exploreClient.logout(logoutUrl)

            if (response.isSuccessful) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * id and type are path segments while mark and the profile id are passed separately, e.g. id
     * 42, type 1 and mark 3 give ".../ficha/mark/{apiKey}/{sid}/42/1" with 3 sent alongside.
     */
    suspend fun markMovieAs(id: Int, type: Int, mark: Int): MarkMovieAsResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val profile = userDataManager.selectedProfile.firstOrNull()
            val appConfig = appConfigDataManager.config.firstOrNull()

            if (user == null || profile == null || appConfig == null) {
                return@withContext null
            }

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

    /**
     * Same endpoint as markMovieAs with the type segment fixed at 0 and the mark taken from
     * MovieListMark.Watched. The extra literal 1 sits positionally before the profile id, so its
     * position must match the client's parameter order.
     */
    suspend fun markMovieAsWatched(id: Int): MarkMovieAsResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val profile = userDataManager.selectedProfile.firstOrNull()
            val appConfig = appConfigDataManager.config.firstOrNull()

            if (user == null || profile == null || appConfig == null) {
                return@withContext null
            }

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

    // Suspending requests to the explore API: marking a season's episodes as watched,
    // loading movie details and loading movie requests.
    // Each one reads the current user and profile, builds a URL from the app config
    // and returns the parsed body, or null on failure.
    suspend fun markSeasonAsWatched(
        id: Int,
        season: Int,
        episode: Int,
        all: Int,
        mark: Int
    ): MarkSeasonAsWatchedResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val selectedProfile = userDataManager.selectedProfile.firstOrNull()
            val appConfig = appConfigDataManager.config.firstOrNull()

            // All three values must be present; if any is missing, or the status is not
            // successful, execution reaches the trailing null.
            if (user != null && appConfig != null && selectedProfile != null) {
                val url = "${appConfig.apiBaseUrl}/api/v1/get/episode/mark/${appConfig.apiKey}/${user.sid}/$id"

                // Only id is in the path; mark, season, episode and all go in the query.
                val response = exploreClient.markSeasonAsWatched(
                    nextPage = url,
                    mark_type = mark,
                    season = season,
                    episode = episode,
                    all = all,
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

    /**
     * id and type are both path segments; the profile id goes as a separate argument.
     */
    suspend fun movieDetails(id: Int, type: Int): MovieDetailsResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val selectedProfile = userDataManager.selectedProfile.firstOrNull()
            val appConfig = appConfigDataManager.config.firstOrNull()

            if (user != null && appConfig != null && selectedProfile != null) {
                val url = "${appConfig.apiBaseUrl}/api/v1/get/ficha/${appConfig.apiKey}/${user.sid}/${id}/${type}"

                val response = exploreClient.movieDetails(
                    nextPage = url,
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
            val selectedProfile = userDataManager.selectedProfile.firstOrNull()
            val appConfig = appConfigDataManager.config.firstOrNull()

            if (user != null && appConfig != null && selectedProfile != null) {
                val url = "${appConfig.apiBaseUrl}/api/v1/get/my_fast_requests/${appConfig.apiKey}/${user.sid}"

                // id and season are not in this URL; they are sent as fichaId and season.
                val response = exploreClient.movieRequest(
                    url = url,
                    ficha_id = id,
                    season = season,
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

    /**
     * Uses the "/api/fire/" prefix with objectId, like continueWatching, but narrowed to one title
     * by id and type and to the selected profile's id. It parses into ContinueWatchingResponse as
     * well.
     */
    suspend fun movieStatus(
        id: Int,
        type: Int,
    ): ContinueWatchingResponse? = withContext(Dispatchers.IO) {
        try {
            val user = userDataManager.user()
            val profile = userDataManager.selectedProfile.first()
            val appConfig = appConfigDataManager.config.first()

            val response =
                if (user != null && appConfig != null && profile != null) {
                    val endpoint =
                        "${appConfig.apiBaseUrl}/api/fire/get/ficha/${appConfig.apiKey}/${user.objectId}/$id/$type"
                    exploreClient.movieStatus(endpoint, profile.id)
                } else {
                    null
                }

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
            val appConfig = appConfigDataManager.config.first()

            // The flags come from the arguments rather than from the selected profile, so no
            // profile is read, and callers can ask for avatars matching a kind of profile that
            // does not yet exist.
            val response =
                if (user != null && appConfig != null) {
                    val endpoint = "${appConfig.apiBaseUrl}/api/v1/get/profiles_avatars/${appConfig.apiKey}/${user.sid}"
                    exploreClient.profilesAvatars(
                        nextPage = endpoint,
                        chp_flag = if (isChildProfile) 1 else 0,
                        adp_flag = if (isAdultProfile) 1 else 0,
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
            // selectedProfile.first() is evaluated only when the profile argument is null, so a
            // caller-supplied profile skips waiting on that flow.
            val profileToUse = profile ?: userDataManager.selectedProfile.first()
            val appConfig = appConfigDataManager.config.first()

            val response =
                if (user != null && appConfig != null && profileToUse != null) {
                    val endpoint = "${appConfig.apiBaseUrl}/api/v1/get/featured_ficha/${appConfig.apiKey}/${user.sid}"

                    val isChildProfile: Int = if (profileToUse.isChildProfile()) 1 else 0
                    val isAdultProfile: Int = if (profileToUse.isAdultProfile()) 1 else 0

                    // fichaType is forwarded unchanged, null included.
                    exploreClient.randomMovie(
                        nextPage = endpoint,
                        profile = profileToUse.id,
                        ficha = fichaType,
                        chp_flag = isChildProfile,
                        adp_flag = isAdultProfile,
                        base_title = tab ?: TabsSource.Home.source,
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
     * Every call returns null for any failure: missing user or config, a non-2xx response, or a thrown
     * exception. Callers cannot tell these cases apart.
     */
    // --- Continue Watching ---

    suspend fun removeContinueWatching(id: Int, type: Int): RemoveContinueWatchingResponse? = withContext(Dispatchers.IO) {
        // The path ends in objectId, id and type under "/api/fire/rm/", e.g. id 7 and type 2 give
        // ".../rm/ficha/{apiKey}/{objectId}/7/2"; no profile is involved.
        try {
            val user = userDataManager.user()
            val config = appConfigDataManager.config.first()
            if (user == null || config == null) return@withContext null
            val url = config.apiBaseUrl + "/api/fire/rm/ficha/" + config.apiKey + "/" + user.objectId + "/" + id + "/" + type
            val response = exploreClient.removeContinueWatching(url)
            if (response.isSuccessful) response.body() else null
        } catch (_: Exception) {
            null
        }
    }

    // --- Profile PIN ---

    suspend fun removeProfilePin(pin: String, profileId: Int): UpdateProfileResponse? = withContext(Dispatchers.IO) {
        // profileId is in the path and the pin is passed separately, the same split that
        // loginProfile uses.
        try {
            val user = userDataManager.user()
            val config = appConfigDataManager.config.first()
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
            val profile = userDataManager.selectedProfile.first()
            val config = appConfigDataManager.config.first()
            if (user == null || config == null || profile == null) return@withContext null
            // id and season are both path segments here, whereas movieRequest sends them as
            // arguments; only the profile id travels separately.
            val url = config.apiBaseUrl + "/api/v1/get/link_fast_v2/request/" + config.apiKey + "/" + user.sid + "/" + id + "/" + season
            val response = exploreClient.requestFastAvailability(url, profile.id)
            if (response.isSuccessful) response.body() else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Network calls that fetch a tab, the reward task status and a movie update.
     * Each call reads the current user, profile and app config, builds the request
     * URL and returns the response body, or null when the request is not possible
     * or fails.
     */
    suspend fun tab(tab: String): TabResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val selectedProfile = userDataManager.selectedProfile.first()
                val appConfig = appConfigDataManager.config.first()

                val response = if (user != null && appConfig != null && selectedProfile != null) {
                    val url = "${appConfig.apiBaseUrl}/api/v1/get/tab/${appConfig.apiKey}/${user.sid}"
                    // The tab name is sent as base_tile together with the profile's
                    // displayLanguage, id and flags. With no profile selected, no request is made.
                    exploreClient.tab(
                        nextPage = url,
                        chp_flag = if (selectedProfile.isChildProfile()) 1 else 0,
                        adp_flag = if (selectedProfile.isAdultProfile()) 1 else 0,
                        profile = selectedProfile.id,
                        base_tile = tab,
                        language = selectedProfile.displayLanguage
                    )
                } else null

                // The null check covers the branch where the user, config or profile was missing.
                if (response != null && response.isSuccessful) {
                    response.body()
                } else null
            } catch (e: Exception) {
                null
            }
        }
    }

    suspend fun updateMovie(id: Int, type: Int): MovieUpdateResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.config.first()
                val response = if (user != null && appConfig != null) {
                    // Needs no profile; id and type are path segments.
                    val url = "${appConfig.apiBaseUrl}/api/v1/get/update/ficha/${appConfig.apiKey}/${user.sid}/$id/$type"
                    exploreClient.updateMovie(nextPage = url)
                } else null
                if (response != null && response.isSuccessful) {
                    response.body()
                } else null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Reward status needs the selected profile, whose id is sent with the request; a missing
     * profile gives null without a request.
     */
    suspend fun taskRewardStatus(): CoinsTaskRewardResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val appConfig = appConfigDataManager.config.first()
                val selectedProfile = userDataManager.selectedProfile.first()
                val response = if (user != null && appConfig != null && selectedProfile != null) {
                    val url = "${appConfig.apiBaseUrl}/api/v1/get/coins_reward_task_status/${appConfig.apiKey}/${user.sid}"
                    exploreClient.taskRewardStatus(nextPage = url, profile = selectedProfile.id)
                } else null
                if (response != null && response.isSuccessful) {
                    response.body()
                } else null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The whole UserProfile is passed to the client and its id also ends the path, so the object
     * must carry the id of the profile being updated.
     */
    suspend fun updateProfile(profile: UserProfile): UpdateProfileResponse? =
        withContext(Dispatchers.IO) {
            try {
                // Both lookups return null early through the elvis operator; no selected profile
                // is needed for this call.
                val user = userDataManager.user() ?: return@withContext null
                val config = appConfigDataManager.config.first() ?: return@withContext null

                val path = "${config.apiBaseUrl}/api/v1/get/update_user_profile/${config.apiKey}/${user.sid}/${profile.id}"
                
                val response = exploreClient.updateProfile(path, profile)
                if (response.isSuccessful) {
                    response.body()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    /**
     * The client receives path, password, pin, the reverse of this method's pin, password order;
     * keep the two aligned with the client's signature when editing.
     */
    suspend fun updateProfilePin(pin: String, password: String, profileId: Int): UpdateProfileResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user() ?: return@withContext null
                val config = appConfigDataManager.config.first() ?: return@withContext null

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

    /**
     * profileId ends the path and nothing else is sent, unlike the PIN calls that add a pin or
     * password.
     */
    suspend fun userProfile(profileId: Int): UserProfileResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user() ?: return@withContext null
                val config = appConfigDataManager.config.first() ?: return@withContext null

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

    /**
     * Only apiKey and sid identify the account here, so the list can be fetched before any profile
     * is selected.
     */
    suspend fun userProfiles(): UserProfilesResponse? =
        withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user() ?: return@withContext null
                val config = appConfigDataManager.config.first() ?: return@withContext null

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

/*
 * Sends the player's backend calls (a heartbeat, view registration, saving playback progress and
 * fetching a video link) through VideoLinkClient on the IO dispatcher. Each method first reads the
 * stored user, the first value of the app config flow and, except registerView, the selected
 * profile, and returns null without sending anything when one of them is missing. Each URL joins
 * config.apiBaseUrl, config.apiKey and a user identifier with call-specific segments. Only a
 * successful response gives a result, its body; a null or failed response and any exception caught
 * inside all give null, so callers cannot tell these cases apart.
 */
package com.torritro.dixmax.androidtv.core.network.video

import com.torritro.dixmax.androidtv.core.helpers.decryptVideoAuth
import com.torritro.dixmax.androidtv.core.helpers.deviceName
import com.torritro.dixmax.androidtv.core.helpers.encodeBase64
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.PoolingResponse
import com.torritro.dixmax.androidtv.core.models.VideoAuth
import com.torritro.dixmax.androidtv.core.models.VideoLinkRequest
import com.torritro.dixmax.androidtv.core.models.VideoLinkResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.google.gson.GsonBuilder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class VideoLinkService @Inject constructor(
    private val videoLinkClient: VideoLinkClient,
    private val userDataManager: UserDataManager,
    private val appConfigDataManager: AppConfigDataManager,
) {
    /**
     * Sends the player heartbeat for the current user, device and profile. It returns the parsed
     * body, or null when data is missing or the call fails.
     */
    suspend fun pooling(): PoolingResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val config = appConfigDataManager.config.first()
                val profile = userDataManager.selectedProfile.first()

                if (config == null || user == null || profile == null) {
                    return@withContext null
                }

                val url =
                    "${config.apiBaseUrl}/api/v1/get/heartbeat_player/${config.apiKey}/${user.sid}"

                // The selected profile's id is sent as x-pr-id. The user's sid is already in the URL
                // path.
                videoLinkClient.pooling(
                    url = url,
                    prId = profile.id,
                    deviceId = config.deviceId,
                    deviceName = deviceName()
                )?.let {
                    // A response that is not successful falls through to the null at the end. A
                    // successful one can still return a null body.
                    if (it.isSuccessful) {
                        return@withContext it.body()
                    }
                }
            } catch (_: Exception) {
            }

            null
        }
    }

    /**
     * Unlike the other calls, this one does not need a selected profile. The type goes into the
     * URL path, while id is sent as fileId together with season and episode.
     */
    suspend fun registerView(type: Int, id: Int, season: Int, episode: Int): PoolingResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val config = appConfigDataManager.config.first()

                if (config == null || user == null) {
                    return@withContext null
                }

                val url =
                    "${config.apiBaseUrl}/api/v1/get/view/register_view/${config.apiKey}/${user.sid}/${type}"

                // The device source is always sent as 1.
                videoLinkClient.registerView(
                    url = url,
                    source = 1,
                    season = season,
                    episode = episode,
                    fileId = id,
                )?.let {
                    if (it.isSuccessful) {
                        return@withContext it.body()
                    }
                }
            } catch (_: Exception) {
            }

            null
        }
    }

    /**
     * Saves the watch position and metadata of a Ficha for the selected profile. The URL uses
     * user.objectId, not the sid used by the other calls.
     */
    suspend fun savePlayTime(ficha: Ficha): SavePlayTimeResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                val profile = userDataManager.selectedProfile.first()
                val config = appConfigDataManager.config.first()

                if (user == null || config == null || profile == null) {
                    return@withContext null
                }

                val url =
                    "${config.apiBaseUrl}/api/fire/ficha/${config.apiKey}/${user.objectId}/${ficha.id}/${ficha.type}"

                // Missing numbers default to zero: time to 0L, episode and season to 0. For
                // duration, a durationContinue of 0 or null falls back to durationOriginal, so 0
                // and 5400000 give 5400000. If both are unusable, the !! throws, the catch below
                // swallows it and the method returns null. Shows use episodeTitle and fall back to
                // title; other types always send title. The available flag is sent as the string
                // "1" or "0".
                videoLinkClient.savePlayTime(
                    url = url,
                    prId = profile.id,
                    request = SavePlayTimeRequest(
                        time = ficha.timeMs ?: 0L,
                        watched = ficha.watched,
                        duration =
                            ficha.durationContinue?.takeIf { it != 0L } ?: ficha.durationOriginal!!,
                        cover = ficha.cover,
                        poster = ficha.poster,
                        name = ficha.title,
                        episodeTitle = if (ficha.isTvShow()) ficha.episodeTitle ?: ficha.title else ficha.title,
                        rating = ficha.rating,
                        episode = ficha.episode ?: 0,
                        season = ficha.season ?: 0,
                        available = if(ficha.available) "1" else "0"
                    )
                )?.let {
                    if (it.isSuccessful) {
                        return@withContext it.body()
                    }
                }
            } catch (_: Exception) {
            }

            null
        }
    }

    /**
     * Fetches the stream link for a title. season and episode default to 0 when the content is not
     * an episode.
     */
    suspend fun videoLink(
        id: Int,
        type: Int,
        season: Int = 0,
        episode: Int = 0,
        appSignature: String = ""
    ): VideoLinkResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val hash = GsonBuilder().disableHtmlEscaping().create()
                    .toJson(VideoAuth(decryptVideoAuth(appSignature)))

                val user = userDataManager.user()
                val config = appConfigDataManager.config.first()
                val profile = userDataManager.selectedProfile.first()
                if (user == null || config == null || profile == null) {
                    return@withContext null
                }

                // The endpoint segment comes from config.linkPath rather than a fixed path, and
                // the title type and id are the last two path segments.
                val url =
                    "${config.apiBaseUrl}/api/v1/get/${config.linkPath}/${config.apiKey}/${user.sid}/${type}/${id}"

                videoLinkClient.videoLink(
                    url = url,
                    body = VideoLinkRequest(
                        auth = encodeBase64(hash),
                        season = season,
                        episode = episode,
                        pr = profile.id
                    ),
                    deviceId = config.deviceId,
                    deviceName = deviceName(),
                    source = 1,
                )?.let {
                    if (it.isSuccessful) {
                        return@withContext it.body()
                    }
                }

            } catch (e: Exception) {
            }
            // Reached when the response is null or not successful, or after any caught exception.
            null
        }
    }
}

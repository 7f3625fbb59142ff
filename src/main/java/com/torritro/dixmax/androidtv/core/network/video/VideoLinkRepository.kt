/*
 * Thin layer over VideoLinkService: each method forwards its arguments unchanged and returns the
 * service's nullable result, so null handling stays with callers.
 */
package com.torritro.dixmax.androidtv.core.network.video

import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.PoolingResponse
import com.torritro.dixmax.androidtv.core.models.VideoLinkResponse
import javax.inject.Inject

class VideoLinkRepository @Inject constructor(
    private val api: VideoLinkService
) {

    suspend fun pooling(): PoolingResponse? = api.pooling()

    /**
     * Takes type before id, unlike videoLink, and forwards them in that same order to the service.
     */
    suspend fun registerView(
        type: Int,
        id: Int,
        season: Int,
        episode: Int
    ): PoolingResponse? {
        return api.registerView(type, id, season, episode)
    }

    /**
     * Passes the whole Ficha to the service and returns its nullable reply.
     */
    suspend fun savePlayTime(ficha: Ficha): SavePlayTimeResponse? = api.savePlayTime(ficha)

    /**
     * Argument order matches VideoLinkService.videoLink: id, type, season, episode, then
     * appSignature.
     */
    suspend fun videoLink(
        id: Int,
        type: Int,
        season: Int,
        episode: Int,
        appSignature: String
    ): VideoLinkResponse? = api.videoLink(id, type, season, episode, appSignature)
}

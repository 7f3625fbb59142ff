/*
 * Entry point for the playback network calls: every method forwards straight to
 * VideoLinkRepository with the same argument order and nullable result.
 */
package com.torritro.dixmax.androidtv.core.network.video

import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.PoolingResponse
import com.torritro.dixmax.androidtv.core.models.VideoLinkResponse
import javax.inject.Inject

class VideoLinkUseCase @Inject constructor(
    private val repository: VideoLinkRepository
) {
    suspend fun pooling(): PoolingResponse? = repository.pooling()

    /**
     * Same order as the repository: type, then id. Swapping them still compiles, since both are
     * Int.
     */
    suspend fun registerView(
        type: Int,
        id: Int,
        season: Int,
        episode: Int
    ): PoolingResponse? = repository.registerView(type, id, season, episode)

    suspend fun savePlayTime(ficha: Ficha): SavePlayTimeResponse? = repository.savePlayTime(ficha)

    suspend fun videoLink(
        id: Int,
        type: Int,
        season: Int,
        episode: Int,
        appSignature: String
    ): VideoLinkResponse? = repository.videoLink(id, type, season, episode, appSignature)
}

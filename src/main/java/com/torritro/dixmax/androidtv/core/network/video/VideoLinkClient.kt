/*
 * Retrofit declarations for the playback calls: polling, fetching a video link, registering a view
 * and saving play time. Each call takes an absolute URL built by the caller and returns the raw
 * Response. Depending on the call, its data goes in x- headers, a JSON body, form fields or a
 * query parameter.
 */
package com.torritro.dixmax.androidtv.core.network.video

import com.torritro.dixmax.androidtv.core.models.PoolingResponse
import com.torritro.dixmax.androidtv.core.models.VideoLinkRequest
import com.torritro.dixmax.androidtv.core.models.VideoLinkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface VideoLinkClient {
    @POST
    suspend fun pooling(
        @Url url: String,
        @Header("x-pr-id") prId: Int,
        @Header("x-device-id") deviceId: String,
        @Header("x-device-name") deviceName: String
    ): Response<PoolingResponse>

    @POST
    suspend fun videoLink(
        @Url url: String,
        @Body body: VideoLinkRequest,
        @Header("x-device-id") deviceId: String,
        @Header("x-device-name") deviceName: String,
        @Header("x-device-source") source: Int
    ): Response<VideoLinkResponse>

    /**
     * Form-encoded, so season, episode and fileId are sent as fields; the reply is parsed as
     * PoolingResponse.
     */
    @FormUrlEncoded
    @POST
    suspend fun registerView(
        @Url url: String,
        @Header("x-device-source") source: Int,
        @Field("season") season: Int,
        @Field("episode") episode: Int,
        @Field("fileId") fileId: Int
    ): Response<PoolingResponse>

    @POST
    suspend fun savePlayTime(
        @Url url: String,
        @Query("pr") prId: Int,
        @Body request: SavePlayTimeRequest
    ): Response<SavePlayTimeResponse>
}

package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

/**
 * auth carries the Base64 VideoAuth JSON; pr is the selected profile's id, as in every "pr" query.
 */
data class VideoLinkRequest(
    @SerializedName("auth") val auth: String,
    @SerializedName("season") val season: Int,
    @SerializedName("episode") val episode: Int,
    @SerializedName("pr") val pr: Int,
)

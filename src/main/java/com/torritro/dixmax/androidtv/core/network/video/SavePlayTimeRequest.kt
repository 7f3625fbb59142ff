package com.torritro.dixmax.androidtv.core.network.video

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each serialized name as a key of the savePlayTime request body, the same keys as a
 * continue-watching Ficha.
 */
data class SavePlayTimeRequest(
    @SerializedName("time") val time: Long,
    @SerializedName("visto") val watched: Int,
    @SerializedName("duracion") val duration: Long,
    @SerializedName("fondo") val cover: String,
    @SerializedName("poster") val poster: String,
    @SerializedName("titulo") val episodeTitle: String,
    @SerializedName("title") val name: String,
    @SerializedName("puntuacion") val rating: String,
    @SerializedName("episode") val episode: Int,
    @SerializedName("season") val season: Int,
    @SerializedName("fecha") val fecha: String = "",
    @SerializedName("hasFastServer") val available: String
)

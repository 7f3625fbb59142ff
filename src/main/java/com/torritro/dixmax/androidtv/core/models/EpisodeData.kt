/*
 * Holds one episode mapped by Gson from the JSON keys shown. Gson skips the transient viewed
 * field. Availability, cover URL, quality label and subtitles are recomputed from the raw fields
 * on every access.
 */
package com.torritro.dixmax.androidtv.core.models

import com.torritro.dixmax.androidtv.core.helpers.getResolutionLabel
import com.torritro.dixmax.androidtv.core.plain.Tmdb
import com.google.gson.annotations.SerializedName

data class EpisodeData(
    @SerializedName("id") val id: Int,
    @SerializedName("ficha") val ficha: Int,
    @SerializedName("season") val season: Int,
    @SerializedName("episode") val episode: Int,
    @SerializedName("name") val name: String,
    @SerializedName("sinopsis") val sinopsis: String,
    @SerializedName("cover") val coverId: String?,
    @SerializedName("date") val date: String? = "",
    @SerializedName("episodeText") val episodeText: String,
    @SerializedName("dateText") val dateText: String,
    @SerializedName("episodes") val episodes: Int,
    @SerializedName("fastServer") val fastServer: Int,
    @SerializedName("fast_qualities") val qualities: String,
    @SerializedName("opening_start") val openingStart: Int,
    @SerializedName("opening_end") val openingEnd: Int,
    @SerializedName("ending_start") val endingStart: Int,
    @SerializedName("fastSubtitles") val fastSubtitles: String? = "",
    @Transient val viewed: Boolean = false // Campo no serializado
) {
    /**
     * Only a fastServer value of exactly 1 counts as available; 0, 2 or any other value gives
     * false.
     */
    val available: Boolean get() = fastServer == 1
    /**
     * A null or empty id gives an empty string rather than a bare base URL; "abc" gives
     * Tmdb.CoverEpisode.url followed by "abc".
     */
    val cover: String get() = coverId?.takeIf { it.isNotEmpty() }?.let { Tmdb.CoverEpisode.url + it } ?: ""
    val quality: String get() = getResolutionLabel(qualities)
    
    val subtitles: List<String>
        get() = if (fastSubtitles.isNullOrEmpty()) {
            emptyList()
        } else {
            // Splits on bare commas without trimming, so "es,en" gives ["es","en"] but "es, en"
            // keeps " en" with its leading space.
            fastSubtitles.split(",")
        }
}

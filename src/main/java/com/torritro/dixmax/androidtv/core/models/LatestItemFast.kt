/*
 * Gson-mapped latest item whose getters parse the dotted id and build the cover URL and display
 * title.
 */
package com.torritro.dixmax.androidtv.core.models

import com.torritro.dixmax.androidtv.core.plain.Tmdb
import com.google.gson.annotations.SerializedName

data class LatestItemFast(
    @SerializedName("id") val id: String,
    @SerializedName("fast_qualities") val qualities: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("cover") val coverId: String,
    @SerializedName("title") val dataTitle: String,
    @SerializedName("movieTitle") val movieTitle: String
) {
    val cover: String
        get() = "${Tmdb.CoverEpisode.url}${coverId}"

    // id is "season.episode.ficha"
    val season: Int
        get() = id.split(".")[0].toInt()

    /**
     * Each getter splits id again on every access, so a missing or non-integer part throws.
     */
    val episode: Int
        get() = id.split(".")[1].toInt()

    val ficha: Int
        get() = id.split(".")[2].toInt()

    /**
     * Example: id "2.5.100" gives "T2:E5. " before dataTitle, while a zero season or episode
     * leaves dataTitle unchanged.
     */
    val title: String
        get() = if (isTvShow) "T$season:E$episode. $dataTitle" else dataTitle

    val isTvShow: Boolean
        get() = season > 0 && episode > 0
}

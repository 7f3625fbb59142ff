/*
 * Gson maps the JSON "season" number to id and "episodesList" to episodes.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("season")
    val id: Int,
    @SerializedName("episodesList")
    val episodes: List<Episode>
)

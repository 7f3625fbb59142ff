/*
 * Gson maps the JSON key viewed to the Int watched and episode to data.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class Episode(
    @SerializedName("viewed") val watched: Int,
    @SerializedName("episode") val data: EpisodeData
)

/*
 * Gson model for one season's entry, pairing its season number with the Episode items read from
 * the JSON key episodesList.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import androidx.compose.runtime.internal.StabilityInferred
import com.torritro.dixmax.androidtv.core.models.Episode
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class EpisodesList(
    @SerializedName("season") val season: Int,
    @SerializedName("episodesList") val episodes: List<Episode>,
)

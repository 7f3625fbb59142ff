/*
 * Gson model for the season groups of an episodes reply, with one EpisodesList for each season.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class EpisodesResult(
    @SerializedName("episodes") val seasons: List<EpisodesList>,
)

/*
 * Gson model for an episode-details reply, pairing a numeric code with the EpisodeDetailsResult
 * read from the JSON key result.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class EpisodeDetailsResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: EpisodeDetailsResult,
)

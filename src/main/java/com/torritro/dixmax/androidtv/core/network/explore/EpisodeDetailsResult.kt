/*
 * Gson model for the result object inside an EpisodeDetailsResponse.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import androidx.compose.runtime.internal.StabilityInferred
import com.torritro.dixmax.androidtv.core.models.EpisodeData
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys differ from the property names: info fills episode, viewed fills watched as an
 * Int, and ficha fills movieId.
 */
@StabilityInferred(parameters = 0)
data class EpisodeDetailsResult(
    @SerializedName("info") val episode: EpisodeData,
    @SerializedName("viewed") val watched: Int,
    @SerializedName("ficha") val movieId: Int,
)

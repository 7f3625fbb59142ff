/*
 * Gson model with the same two fields as EpisodesResponse, but as a data class, with generated
 * equals and copy.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class EpisodesResponseDetail(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: EpisodesResult,
)

/*
 * Gson model for an episodes reply holding a code and an EpisodesResult; EpisodesUseCase returns
 * this type.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class EpisodesResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: EpisodesResult,
)

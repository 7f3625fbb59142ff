/*
 * Gson envelope that pairs a numeric status code with a movie's details result.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MovieDetailsResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: MovieDetailsResult
)

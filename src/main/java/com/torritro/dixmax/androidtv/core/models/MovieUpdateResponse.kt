/*
 * Gson envelope that pairs a numeric status code with a MovieUpdateResult message.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MovieUpdateResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: MovieUpdateResult
)

/*
 * Gson reads the status code and a result string for this reply.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MarkSeasonAsWatchedResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: String
)
